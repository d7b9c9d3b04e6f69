/*
 * Exercises graph files and several graph windows: saving and reopening with custom node UIs and
 * their changed properties, the prompts of save, revert, close and exit, export, import, image
 * saving, a bad load, and moving between tabbed and internal-frame windows. Modal choosers and
 * option panes are handled from the test thread: commandLater queues the command, showing polls
 * until the dialog appears, and the answer is then set on the event thread, so no dialog can block
 * the test. Every file lives in a temporary folder made for each test.
 */
package editor;

import static org.junit.Assert.*;

import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSEObject;
import com.tomsawyer.editor.ui.TSEAnnotatedUI;
import com.tomsawyer.util.TSProperty;

import editor.ui.*;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.imageio.ImageIO;
import javax.swing.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Graph files (new, open, save, revert, close, import, export,
 * image, exit) and several graph windows.
 */
public class GraphFilesTest extends EditorTestSupport
{
    /**
     * JUnit creates this folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * JOptionPane's option values, passed to answerDialog as the button to choose.
     */
    static final int YES = JOptionPane.YES_OPTION, NO = JOptionPane.NO_OPTION, CANCEL = JOptionPane.CANCEL_OPTION;

    /**
     * Each test instance starts its own editor.
     */
    Tomahawk editor = start();

    /** Clicks with the palette entry's tool at (x, y) and returns the new node. */
    static TSENode add(String tool, int x, int y) throws Exception
    {
        // A zero-length drag is a click; drag returns the graph's last node.
        return drag(tool, x, y, x, y);
    }

    /** Sends the command and answers its file chooser with the file (null cancels). */
    static void choose(String command, final File file) throws Exception
    {
        // The command is queued rather than sent with edt, because the modal chooser would block
        // invokeAndWait until it closed.
        commandLater(command);
        // showing polls up to 200 times at 50 ms intervals, about ten seconds, before failing.
        final JFileChooser fc = showing(JFileChooser.class);
        edt(new Callable<Object>()
        {
            public Object call()
            {
                fc.setSelectedFile(file);
                // A null file cancels the chooser; otherwise the file is set first so that
                // approving reports it.
                if (file != null) fc.approveSelection();
                else fc.cancelSelection();
                return null;
            }
        });
        // Lets the work queued once the chooser closes finish before the caller checks the result.
        flush();
    }

    /** Returns the Swing component of the object's UI. */
    static JComponent comp(Object object)
    {
        // Casts to the annotated UI, so an object whose UI is of another type throws
        // ClassCastException.
        return ((TSEAnnotatedUI)((TSEObject)object).getUI()).getJComponent();
    }

    /**
     * Reads editor state on the event thread, as the following helpers also do.
     */
    int windows() throws Exception
    {
        return edt(new Callable<Integer>()
        {
            public Integer call()
            {
                return editor.getGraphWindows().size();
            }
        });
    }

    ExGraphWindow current() throws Exception
    {
        return edt(new Callable<ExGraphWindow>()
        {
            public ExGraphWindow call()
            {
                return editor.currentWindow;
            }
        });
    }

    @Test
    public void savedFileOpensWithUIsAndChangedProperties() throws Exception
    {
        add("CREATE_NODE_TOOL.button", 80, 80);
        final TSENode combo = add("CREATE_NODE_TOOL.comboBox", 250, 80);
        final TSENode browser = add("CREATE_NODE_TOOL.browser", 200, 250);
        final TSENode labelled = add("CREATE_NODE_TOOL.checkBoxLabel", 420, 80);
        final File file = tmp.newFile("g.xml");
        edt(new Callable<Object>()
        {
            public Object call()
            {
                // Three STRING properties give the items a, b and c, and index "2" picks the
                // third; the reopened box must show 3 items with index 2 selected.
                for (String s : new String[] {"a", "b", "c"}) combo.getUI().setProperty(new TSProperty(ExJComboBoxNodeUI.STRING, s));
                combo.getUI().setProperty(new TSProperty(ExJComboBoxNodeUI.SELECTED_STRING_INDEX, "2"));
                browser.getUI().setProperty(new TSProperty(ExJEditorPaneNodeUI.SCROLLBARSIZE, "17"));
                ((JCheckBox)comp(labelled.labels().get(0))).setSelected(true);
                assertTrue(editor.title(editor.currentWindow).startsWith("*"));
                // saveGraph returns true on success and clears the * mark.
                assertTrue(editor.saveGraph(editor.currentWindow, file, false));
                assertFalse(editor.title(editor.currentWindow).startsWith("*"));
                assertNotNull(editor.openGraph(file));
                // After openGraph, getGraph is expected to give the newly opened graph, with its
                // nodes in the order they were made.
                List nodes = editor.getGraph().nodes();
                assertEquals(4, nodes.size());
                assertTrue(((TSENode)nodes.get(0)).getUI() instanceof ExJButtonNodeUI);
                JComboBox box = (JComboBox)comp(nodes.get(1));
                assertEquals(3, box.getItemCount());
                assertEquals(2, box.getSelectedIndex());
                assertEquals(17, ((ExJEditorPaneNodeUI)((TSENode)nodes.get(2)).getUI()).getScrollBarSize());
                // Positions survive the round trip to within 0.01.
                assertEquals(browser.getCenterX(), ((TSENode)nodes.get(2)).getCenterX(), 0.01);
                Object label = ((TSENode)nodes.get(3)).labels().get(0);
                assertTrue(((JCheckBox)comp(label)).isSelected());
                assertEquals(file.getName(), editor.title(editor.currentWindow));
                assertTrue(editor.currentWindow.getZoomLevel() > 0.5);
                return null;
            }
        });
    }

    String title() throws Exception
    {
        return edt(new Callable<String>()
        {
            public String call()
            {
                return editor.title(editor.currentWindow);
            }
        });
    }

    int nodes() throws Exception
    {
        return edt(new Callable<Integer>()
        {
            public Integer call()
            {
                return editor.getGraph().numberOfNodes();
            }
        });
    }

    @Test
    public void saveAsksForFileFirstThenRevertReloadsIt() throws Exception
    {
        add("CREATE_NODE_TOOL", 100, 100);
        File file = new File(tmp.getRoot(), "a.xml");
        // A cancelled save chooser leaves the graph untitled and still marked changed.
        choose("SAVE_GRAPH", null);
        assertTrue(title().startsWith("*Untitled"));
        choose("SAVE_GRAPH", file);
        assertEquals("a.xml", title());
        add("CREATE_NODE_TOOL", 200, 100);
        assertEquals("*a.xml", title());
        // Revert reloads the saved single-node graph and clears the changed mark.
        command("REVERT_GRAPH");
        assertEquals(1, nodes());
        assertEquals("a.xml", title());
        add("CREATE_NODE_TOOL", 200, 100);
        // With the file no longer a graph, revert must show an error naming the file and leave
        // both nodes, the changed mark and the undo history in place.
        Files.writeString(file.toPath(), "not a graph");
        assertTrue(answerDialog("REVERT_GRAPH", 0).contains("a.xml"));
        assertEquals(2, nodes());
        assertTrue(title().startsWith("*") && current().canUndo());
        choose("SAVE_GRAPH_AS", new File(tmp.getRoot(), "b.xml"));
        assertEquals("b.xml", title());
    }

    @Test
    public void closeAsksToSaveChangedGraphs() throws Exception
    {
        add("CREATE_NODE_TOOL", 100, 100);
        // CANCEL keeps the window open and NO closes it without saving; with no window left,
        // ZOOM_IN is expected to be disabled until NEW_GRAPH makes one.
        answerDialog("CLOSE_GRAPH", CANCEL);
        assertEquals(1, windows());
        answerDialog("CLOSE_GRAPH", NO);
        assertEquals(0, windows());
        assertFalse(button("ZOOM_IN", true));
        command("NEW_GRAPH");
        assertTrue(button("ZOOM_IN", true));
        command("NEW_GRAPH");
        command("NEW_GRAPH");
        // After three NEW_GRAPH commands, closing all the others leaves one window.
        command("CLOSE_ALL_GRAPHS_BUT_THIS");
        assertEquals(1, windows());
        final File file = tmp.newFile("c.xml");
        edt(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // Saving directly gives the window a file, so YES at the close-all prompt writes
                // the new node into it.
                return editor.saveGraph(editor.currentWindow, file, false);
            }
        });
        add("CREATE_NODE_TOOL", 100, 100);
        answerDialog("CLOSE_ALL_GRAPHS", YES);
        assertEquals(0, windows());
        assertTrue(Files.readString(file.toPath()).contains("<node"));
    }

    @Test
    public void exportImportAndImageUseChosenFiles() throws Exception
    {
        add("CREATE_NODE_TOOL.button", 100, 100);
        File file = new File(tmp.getRoot(), "e.xml"), png = new File(tmp.getRoot(), "e.png");
        choose("EXPORT_GRAPH", file);
        assertTrue(file.exists());
        // Export writes the file but leaves the graph untitled and changed, so the exported file
        // does not become the graph's file.
        assertTrue(title().startsWith("*Untitled"));
        choose("IMPORT_GRAPH", null);
        assertEquals(1, nodes());
        choose("IMPORT_GRAPH", file);
        // Importing adds the file's single node to the current graph, making 2; the cancelled
        // import before it added none.
        assertEquals(2, nodes());
        choose("SAVE_GRAPH_AS_IMAGE", png);
        BufferedImage im = ImageIO.read(png);
        // the button node's component is painted too: its blue shading shows
        boolean blue = false;
        // Walks every pixel in row-major order: i % width is the column and i / width the row.
        for (int i = 0; i < im.getWidth() * im.getHeight(); i++)
        {
            int p = im.getRGB(i % im.getWidth(), i / im.getWidth());
            // A pixel counts as blue when its red byte is more than 20 below its blue byte; for
            // 0x3050C0, red 48 < 192 - 20, so it counts.
            if ((p >> 16 & 255) < (p & 255) - 20) blue = true;
        }
        assertTrue(blue);
    }

    @Test
    public void badOrCancelledOpenMakesNoWindow() throws Exception
    {
        File bad = tmp.newFile("bad.xml");
        // The edge points at sources and targets that no node defines; the load must fail with a
        // message naming bad.xml.
        Files.writeString(bad.toPath(), "<graph><edge source='9' target='8'/></graph>");
        choose("LOAD_GRAPH", null);
        assertEquals(1, windows());
        choose("LOAD_GRAPH", bad);
        assertTrue(answerNextDialog(0).contains("bad.xml"));
        // Neither the cancelled load nor the failed one adds a window to the one made at start.
        assertEquals(1, windows());
    }

    @Test
    public void exitAsksForChangedGraphsAndCancelKeepsRunning() throws Exception
    {
        add("CREATE_NODE_TOOL", 100, 100);
        // The exit prompt must list the changed graph "Untitled 1", and CANCEL must keep its
        // window open.
        assertTrue(answerDialog("APP_EXIT", CANCEL).contains("Untitled 1"));
        assertEquals(1, windows());
    }

    @Test
    public void windowsSwitchStyleAndNextAndMarkChanges() throws Exception
    {
        Object first = current();
        command("NEW_GRAPH");
        assertNotSame(first, current());
        // With two windows, NEXT_WINDOW goes back to the first.
        command("NEXT_WINDOW");
        assertSame(first, current());
        assertEquals("Untitled 1", edt(new Callable<String>()
        {
            public String call()
            {
                return editor.tabs.getTitleAt(0);
            }
        }));
        // Switching the window style is expected to drop the tabs and put both graphs into
        // internal frames on the desktop.
        command("TABBED_WINDOWS");
        final TSENode node = add("CREATE_NODE_TOOL", 100, 100);
        edt(new Callable<Object>()
        {
            public Object call()
            {
                node.setSelected(true);
                return null;
            }
        });
        // Shift+Right is expected to move the selected node from x 100 to 110.
        key(KeyEvent.SHIFT_DOWN_MASK, KeyEvent.VK_RIGHT);
        edt(new Callable<Object>()
        {
            public Object call()
            {
                assertEquals(110, node.getCenterX(), 0);
                assertNull(editor.tabs);
                assertEquals(2, editor.desktop.getAllFrames().length);
                // The node added after the switch marks the current window's frame title with *.
                assertEquals("*Untitled 1", ((JInternalFrame)SwingUtilities.getAncestorOfClass(JInternalFrame.class, editor.currentWindow)).getTitle());
                return null;
            }
        });
    }
}
