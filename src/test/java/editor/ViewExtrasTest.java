/*
 * Checks the editor's secondary views and dialogs. Before each test two nodes are made with the
 * node tool at x 60 and 1500 on y 80, so the graph is wider than the canvas. pixels paints a
 * component into an image and counts one exact colour, dialog polls for a showing JDialog by
 * title, and all gathers every component of a type below a container. With these the tests check
 * the overview's drawing and docking, fill and confirm the drawing preferences, find the printed
 * page in the preview, and read the About and Support dialogs. Dialogs are opened with
 * commandLater so this thread can find and close them.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.tomsawyer.editor.ui.TSEGraphUI;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * Overview and docking, drawing preferences, printing, About and Support.
 */
public class ViewExtrasTest extends EditorTestSupport
{
    Tomahawk editor;

    /** Starts the editor and adds two nodes with the node tool, far apart. */
    @Before
    public void startWithNodes() throws Exception
    {
        editor = start();
        command("CREATE_NODE_TOOL");
        // A press alone at each x creates a node. At x 1500 the second node lies far outside the
        // canvas.
        for (int x : new int[] {60, 1500}) mouse(MouseEvent.MOUSE_PRESSED, x, 80, 0, 1);
        command("SELECT_TOOL");
    }

    /** Paints the component into an image of its size and counts the pixels of the colour. */
    static int pixels(final JComponent c, final Color color) throws Exception
    {
        return edt(new Callable<Integer>()
        {
            public Integer call()
            {
                // A zero-width or zero-height component makes the BufferedImage constructor throw.
                BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_RGB);
                c.paint(image.getGraphics());
                int n = 0;
                for (int x = 0; x < image.getWidth(); x++)
                    for (int y = 0; y < image.getHeight(); y++) if (image.getRGB(x, y) == color.getRGB()) n++;
                return n;
            }
        });
    }

    /** Waits for the showing dialog with the title. */
    static JDialog dialog(final String title) throws Exception
    {
        // Up to 100 tries, 50 ms apart (about 5 s), before the test fails with the title in its
        // message.
        for (int i = 0; i < 100; i++)
        {
            JDialog found = edt(new Callable<JDialog>()
            {
                public JDialog call()
                {
                    for (Window w : Window.getWindows())
                        if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog)w).getTitle())) return (JDialog)w;
                    return null;
                }
            });
            if (found != null) return found;
            Thread.sleep(50);
        }
        throw new AssertionError("no dialog " + title);
    }

    /**
     * Depth-first, each parent before its children. Unlike a single search, it returns every match
     * and never includes root itself.
     */
    static <T> List<T> all(Container root, Class<T> type)
    {
        List<T> found = new ArrayList<T>();
        for (Component c : root.getComponents())
        {
            if (type.isInstance(c)) found.add(type.cast(c));
            if (c instanceof Container) found.addAll(all((Container)c, type));
        }
        return found;
    }

    @Test
    public void overviewOutlinesVisiblePartAndDocks() throws Exception
    {
        // The starting docked state is read first so the test holds either way; DOCKABLE_WINDOWS
        // flips it.
        boolean docked = editor.isDocked();
        command("OVERVIEW_WINDOW");
        final Tomahawk.OverviewWindow overview = editor.getOverviewWindow();
        Callable<Boolean> inEditor = new Callable<Boolean>()
        {
            public Boolean call()
            {
                return SwingUtilities.isDescendingFrom(overview, editor);
            }
        };
        assertEquals(docked, edt(inEditor));
        // the graph is wider than the canvas: the outline of the visible part shows
        assertTrue(pixels(overview, Color.red) > 0);
        // Black pixels show that the nodes themselves are drawn in the overview.
        assertTrue(pixels(overview, Color.black) > 0);

        command("DOCKABLE_WINDOWS");
        assertEquals(!docked, editor.isDocked());
        // After the flip the overview moves into or out of the editor and still shows.
        assertEquals(!docked, edt(inEditor));
        assertTrue(edt(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return overview.isShowing();
            }
        }));
    }

    @Test
    public void drawingPreferencesSetImageUndoablyAndInvisibleDragging() throws Exception
    {
        final File file = File.createTempFile("background", ".png");
        file.deleteOnExit();
        // An 8×8 all-black PNG serves as the background image.
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", file);
        TSEGraphUI ui = (TSEGraphUI)editor.getGraph().getUI();

        // commandLater lets this thread find the dialog while it is showing.
        commandLater("DRAWING_PREFERENCES");
        final JDialog prefs = dialog(Tomahawk.getResources().getStringResource("dialog.drawingPreferences.title"));
        edt(new Callable<Object>()
        {
            public Object call()
            {
                // The first text field takes the image path and every check box is ticked. Setting
                // the option pane's value to OK closes the dialog as its OK button would.
                all(prefs, JTextField.class).get(0).setText(file.getPath());
                for (JCheckBox box : all(prefs, JCheckBox.class)) box.setSelected(true);
                all(prefs, JOptionPane.class).get(0).setValue(JOptionPane.OK_OPTION);
                return null;
            }
        });
        flush();
        assertEquals(file.getPath(), ui.getBackgroundImage().getLocation());
        assertNotNull(ui.getBackgroundImage().getImage());
        assertTrue(ui.isBackgroundImageTiled());
        assertTrue(editor.getGraphWindow().isDrawInvisibleOnDragging());

        command("UNDO");
        // One UNDO removes both the background image and its tiling.
        assertNull(ui.getBackgroundImage());
        assertFalse(ui.isBackgroundImageTiled());
    }

    @Test
    public void previewShowsThePageAsPrinted() throws Exception
    {
        PageFormat format = editor.getPageFormat();
        command("PRINT_PREVIEW");
        JDialog preview = dialog(Tomahawk.getResources().getStringResource("dialog.printPreview.title"));
        JComponent page = null;
        // The page is the first component whose size equals the page format's width and height,
        // truncated to int.
        for (JComponent c : all(preview, JComponent.class))
            if (page == null && c.getWidth() == (int)format.getWidth() && c.getHeight() == (int)format.getHeight()) page = c;
        // both nodes, scaled into the page
        assertTrue(pixels(page, Color.black) > 0);
    }

    @Test
    public void aboutFillsEveryPlaceholderAndSupportReportsUnreachablePage() throws Exception
    {
        commandLater("APP_ABOUT");
        final JDialog about = dialog(Tomahawk.getResources().getStringResource("dialog.about.title"));
        final StringBuilder text = new StringBuilder();
        edt(new Callable<Object>()
        {
            public Object call()
            {
                // Collects each label's text, one per line, then closes the dialog; the labels are
                // searched again afterwards for the icon.
                for (JLabel l : all(about, JLabel.class)) text.append(l.getText()).append('\n');
                about.dispose();
                return null;
            }
        });
        // No "%" may remain, so every placeholder in the About text was filled in, including the
        // Java version and the layout styles.
        assertFalse(text.toString(), text.toString().contains("%"));
        assertTrue(text.toString().contains(System.getProperty("java.version")));
        assertTrue(text.toString().contains(editor.getLayoutServerStyleHeadings()));
        assertNotNull(all(about, JLabel.class).get(0).getIcon());

        command("APP_SUPPORT");
        // The Support dialog is found by the support page's address as its title. The page cannot
        // be loaded, so its pane reports that.
        JDialog support = dialog("http://www.vendor.example/support");
        assertTrue(all(support, JEditorPane.class).get(0).getText().contains("cannot be shown"));
    }
}
