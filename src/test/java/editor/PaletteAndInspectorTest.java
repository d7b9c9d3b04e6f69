/*
 * Drives the editor through its Swing components and checks the results in the inspector. Before
 * each test the editor starts with the palette and inspector windows open, and the inspector's
 * JTable is kept for reading and writing properties by name. Palette buttons arm creation tools,
 * and synthetic mouse events sent to the deepest component under a canvas point create, connect
 * and select nodes, edges and labels. The inspector is then read or written with the property name
 * in column 0 and the value in column 1. Swing work goes through edt or run, and waitFor polls a
 * condition there for effects that arrive later, such as page loads or moved widgets.
 */
package editor;

import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import com.tomsawyer.editor.*;
import com.tomsawyer.editor.ui.*;
import com.tomsawyer.editorx.ui.TSEImageNodeUI;

import editor.ui.*;

import java.awt.*;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.*;

import org.junit.Before;
import org.junit.Test;

/** Palette, node and label UIs, command filter, inspector. */
public class PaletteAndInspectorTest extends EditorTestSupport
{
    /**
     * Each test gets fresh values from open. canvas gives the coordinate space for every synthetic
     * mouse event, and table is the first JTable found in the inspector window.
     */
    Tomahawk editor;
    JComponent canvas;
    JTable table;

    @Before
    public void open() throws Exception
    {
        editor = start();
        canvas = editor.getGraphWindow().getCanvas();
        // Both windows are opened by command before the inspector's components are searched for
        // its table.
        command("PALETTE_WINDOW");
        command("INSPECTOR_WINDOW");
        table = find(editor.getInspectorWindow(), JTable.class);
    }

    /**
     * Adapts a Runnable to the Callable that edt takes, with null as its result.
     */
    static void run(final Runnable step) throws Exception
    {
        edt(new Callable<Object>()
        {
            public Object call()
            {
                step.run();
                return null;
            }
        });
    }

    /**
     * Delivers one left-button event to the deepest component under canvas point (x, y), converted
     * into that component's coordinates. Embedded widgets such as a node's JButton therefore
     * receive it directly rather than the canvas. Coordinates are truncated to int. Callers invoke
     * it on the event thread, and the returned component tells which widget took the event.
     */
    Component send(int id, double x, double y)
    {
        Component c = SwingUtilities.getDeepestComponentAt(canvas, (int)x, (int)y);
        Point p = SwingUtilities.convertPoint(canvas, (int)x, (int)y, c);
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, p.x, p.y, 1, false, BUTTON1));
        return c;
    }

    /**
     * Sends press, release and click at one point, in that order, and returns the target of the
     * click event.
     */
    Component click(final double x, final double y) throws Exception
    {
        return edt(new Callable<Component>()
        {
            public Component call()
            {
                send(MOUSE_PRESSED, x, y);
                send(MOUSE_RELEASED, x, y);
                return send(MOUSE_CLICKED, x, y);
            }
        });
    }

    /**
     * Clicks the centre of a node, label or other object; o must be a TSESolidObject or the cast
     * fails.
     */
    Component click(Object o) throws Exception
    {
        return click(((TSESolidObject)o).getCenterX(), ((TSESolidObject)o).getCenterY());
    }

    /**
     * Presses every button in the palette's first content component whose action command equals
     * the argument; with no match nothing happens. For example, "CREATE_NODE_TOOL.button" arms the
     * button-node tool.
     */
    void palette(String command) throws Exception
    {
        for (Component c : ((Container)editor.getPalette().getContentPane().getComponent(0)).getComponents())
            if (c instanceof AbstractButton && command.equals(((AbstractButton)c).getActionCommand())) press((AbstractButton)c);
    }

    /**
     * Clicks (x, y) with the tool for the kind ("" is the plain node tool) and returns the graph's
     * last node. It then returns to the select tool, so later clicks select rather than create.
     */
    TSENode node(String kind, int x, int y) throws Exception
    {
        palette("CREATE_NODE_TOOL" + kind);
        click(x, y);
        command("SELECT_TOOL");
        return (TSENode)lastOf(editor.getGraph().nodes());
    }

    /**
     * Presses over the source's centre and releases over the target's centre with the edge tool,
     * with no drag events between, then takes the graph's last edge.
     */
    TSEEdge edge(String kind, final TSENode from, final TSENode to) throws Exception
    {
        palette("CREATE_EDGE_TOOL" + kind);
        run(new Runnable()
        {
            public void run()
            {
                send(MOUSE_PRESSED, from.getCenterX(), from.getCenterY());
                send(MOUSE_RELEASED, to.getCenterX(), to.getCenterY());
            }
        });
        command("SELECT_TOOL");
        return (TSEEdge)lastOf(editor.getGraph().edges());
    }

    /**
     * Depth-first search that returns c if it matches, else the first match among its descendants
     * in child order, or null. A non-matching c is cast to Container, so it must be one.
     */
    static <T> T find(Component c, Class<T> type)
    {
        if (type.isInstance(c)) return type.cast(c);
        for (Component k : ((Container)c).getComponents())
            if (find(k, type) != null) return find(k, type);
        return null;
    }

    static <T> T component(Object o, Class<T> type)
    {
        // o's UI must be a TSEAnnotatedUI. Its JComponent holds the widgets drawn for the node or
        // label, which the search walks.
        return find(((TSEAnnotatedUI)((TSEObject)o).getUI()).getJComponent(), type);
    }

    /** The last of a list, or of an edge's or node's labels. */
    static Object lastOf(Object o)
    {
        // A List is used as given; otherwise o must be an edge or a node and its label list is
        // used. An empty list makes get(-1) throw.
        List l = o instanceof List ? (List)o : o instanceof TSEEdge ? ((TSEEdge)o).labels() : ((TSENode)o).labels();
        return l.get(l.size() - 1);
    }

    int row(String name)
    {
        // Linear scan of column 0; the result is -1 when the selected object has no such property.
        for (int i = 0; i < table.getRowCount(); i++) if (name.equals(table.getValueAt(i, 0))) return i;
        return -1;
    }

    Object value(final String name) throws Exception
    {
        return edt(new Callable<Object>()
        {
            public Object call()
            {
                // An absent property gives null, which tests use to check that a property is not
                // offered.
                return row(name) < 0 ? null : table.getValueAt(row(name), 1);
            }
        });
    }

    void set(final String name, final Object value) throws Exception
    {
        run(new Runnable()
        {
            public void run()
            {
                // Goes through JTable.setValueAt, which hands the value to the model. An absent
                // name gives row -1.
                table.setValueAt(value, row(name), 1);
            }
        });
    }

    static void waitFor(Callable<Boolean> c) throws Exception
    {
        // Polls on the event thread up to 100 times, 30 ms apart (about 3 s), then asserts once
        // more, so a condition that never holds fails the test.
        for (int i = 0; i < 100 && !edt(c); i++) Thread.sleep(30);
        assertTrue(edt(c));
    }

    static void waitForText(final JEditorPane pane, final String text) throws Exception
    {
        waitFor(new Callable<Boolean>()
        {
            public Boolean call()
            {
                // For an HTML page getText returns the markup, so the text may also match inside
                // tags.
                return pane.getText().contains(text);
            }
        });
    }

    @Test
    public void paletteEntriesAndCommandFilter() throws Exception
    {
        String[] kinds = {"", ".button", ".comboBox", ".image"};
        Class[] uis = {TSENodeUI.class, ExJButtonNodeUI.class, ExJComboBoxNodeUI.class, TSEImageNodeUI.class};
        // The nodes lie on y = 60 at x = 60, 220, 380 and 540, 160 apart, so their clicks do not
        // overlap.
        for (int i = 0; i < 4; i++) assertEquals(uis[i], node(kinds[i], 60 + 160 * i, 60).getUI().getClass());
        TSENode a = node(".buttonLabel", 60, 200), b = node(".checkBoxLabel", 220, 200), c = node(".connector", 380, 200);
        assertEquals("Label", component(lastOf(a), JButton.class).getText());
        // Three edges are built, a→b, b→c and c→a; only the plain one has no label.
        assertTrue(edge("", a, b).labels().isEmpty());
        assertTrue(lastOf(edge(".buttonLabel", b, c)) instanceof ExEdgeLabel);
        assertNotNull(component(lastOf(edge(".checkBoxLabel", c, a)), JCheckBox.class));
        palette("CREATE_EDGE_TOOL");
        run(new Runnable()
        {
            public void run()
            {
                // The press is over node a at (60, 200); the release is later posted over the
                // image node at (540, 60).
                send(MOUSE_PRESSED, 60, 200);
            }
        });
        // The release is queued rather than run through run, so the dialog it raises does not hold
        // up this thread, which must answer it.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                send(MOUSE_RELEASED, 540, 60);
            }
        });
        assertTrue(answerNextDialog(0).contains("refused by the example filter"));
        // Still three edges, so the refused edge was not added.
        assertEquals(3, editor.getGraph().edges().size());
    }

    @Test
    public void nodeUIsAtWork() throws Exception
    {
        TSENode node = node(".button", 100, 80);
        final JButton button = component(node, JButton.class);
        // Before run mode, the click on the button node reaches a component other than its
        // JButton, so it only selects the node.
        assertNotSame(button, click(node));
        set("Name", "Go");
        // Renaming through the inspector changes the button's text.
        assertEquals("Go", button.getText());
        command("MOVE_RIGHT");
        command("MOVE_DONE");
        // MOVE_RIGHT and MOVE_DONE shift the node from x 100 so that the button's centre ends near
        // 110. Polling allows for the widget being moved after the command returns.
        waitFor(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return Math.abs(button.getBounds().getCenterX() - 110) < 1;
            }
        });
        command("RUN_MODE");
        // In run mode the same click lands on the button itself.
        assertSame(button, click(node));

        TSENode combo = node(".comboBox", 300, 80);
        final JComboBox box = component(combo, JComboBox.class);
        // RUN_MODE is sent again, so the next click selects the combo node, whose options the
        // inspector then edits.
        command("RUN_MODE");
        click(combo);
        set("Number of Options", "3");
        // With three options named in sequence, index 2 holds "Option 3".
        assertEquals("Option 3", box.getItemAt(2));
        run(new Runnable()
        {
            public void run()
            {
                box.setSelectedIndex(2);
            }
        });
        set("Number of Options", "2");
        // Cutting to two options while index 2 is selected moves the selection to the last
        // remaining index, 1.
        assertEquals(1, box.getSelectedIndex());
    }

    @Test
    public void browserNodeAtWork() throws Exception
    {
        // Writes a one-link page into a new temporary directory. Its link targets b.html, which is
        // never created.
        final URL url = Files.writeString(Files.createTempDirectory("p").resolve("a.html"), "<a href=b.html>to b</a>").toUri().toURL();
        final TSENode node = node(".browser", 300, 250);
        final JEditorPane pane = component(node, JEditorPane.class);
        click(node);
        set("URL", url.toString());
        set("URL", "bogus");
        // The bogus URL was refused, so the property keeps the first one.
        assertEquals(url.toString(), value("URL"));
        // The title shows the URL once the page has loaded; its text is read only then.
        Callable<Boolean> loaded = new Callable<Boolean>()
        {
            public Boolean call()
            {
                return component(node, JLabel.class).getText().equals(url.toString());
            }
        };
        waitFor(loaded);
        Point link = edt(new Callable<Point>()
        {
            public Point call() throws Exception
            {
                // Canvas point of the start of the text at document offset 2, inside the link;
                // clicks are nudged 1 px right and 4 px down onto the glyphs.
                return SwingUtilities.convertPoint(pane, pane.modelToView2D(2).getBounds().getLocation(), canvas);
            }
        });
        click(link.x + 1, link.y + 4);
        // In edit mode the click does not follow the link, so the node's URL is unchanged.
        assertEquals(url, node.getURL());
        set("Scrollbar Size", "20");
        // The value typed as text reads back as the Integer 20.
        assertEquals(20, value("Scrollbar Size"));
        command("RUN_MODE");
        click(link.x + 1, link.y + 4);
        // In run mode the link is followed; b.html does not exist, so the pane shows an error
        // page.
        assertTrue(node.getURL().toString().endsWith("b.html"));
        waitForText(pane, "Unreachable Resource");
        set("URL", url.toString());
        waitFor(loaded);
        waitForText(pane, "to b");

        double height = node.getHeight();
        // The first JButton found in the node's component is the one that minimizes it.
        JButton minimize = component(node, JButton.class);
        press(minimize);
        // Pressing once shrinks the node below a quarter of its height; pressing again restores it
        // to within half a pixel.
        assertTrue(node.getHeight() < height / 4);
        press(minimize);
        assertEquals(height, node.getHeight(), 0.5);
        run(new Runnable()
        {
            public void run()
            {
                node.resize();
            }
        });
        // resize must keep the restored height.
        assertEquals(height, node.getHeight(), 0.5);
    }

    @Test
    public void checkBoxLabelAtWork() throws Exception
    {
        TSENodeLabel label = (TSENodeLabel)lastOf(node(".checkBoxLabel", 100, 80));
        JCheckBox box = component(label, JCheckBox.class);
        click(label);
        // In edit mode the click selects the label and leaves the box unticked; in run mode it
        // ticks the box.
        assertTrue(label.isSelected() && !box.isSelected());
        command("RUN_MODE");
        click(label);
        assertTrue(box.isSelected());
        TSEObject other = (TSEObject)lastOf(node(".checkBoxLabel", 300, 80));
        // Copying the label's UI carries the ticked state over to the other label's check box.
        other.getUI().copy(label.getUI());
        assertTrue(component(other, JCheckBox.class).isSelected());
    }

    /**
     * Sets the editor's layout style on the event thread; the test compares what the inspector
     * offers under styles 1 and 3.
     */
    void layoutStyle(final int style) throws Exception
    {
        run(new Runnable()
        {
            public void run()
            {
                editor.setLayoutStyle(style);
            }
        });
    }

    @Test
    public void inspectorEditsLayoutProperties() throws Exception
    {
        TSENode a = node(".buttonLabel", 100, 80), b = node(".connector", 300, 80);
        TSEEdge e = edge(".buttonLabel", a, b);
        click(a);
        layoutStyle(1);
        // Under style 1 the node has an Embedded row holding false; under style 3 the row is gone.
        assertEquals(false, value("Embedded"));
        layoutStyle(3);
        assertNull(value("Embedded"));
        set("Constrained", true);
        assertEquals(true, value("Constrained"));

        // (150, 80) lies on the straight edge from a at (100, 80) to b at (300, 80), so the click
        // selects that edge.
        click(150, 80);
        set("Edge Strength", "250");
        set("Edge Strength", "-1");
        // The negative strength was refused, and the accepted 250 reads back as a Double.
        assertEquals(250.0, value("Edge Strength"));

        click(lastOf(a));
        set("Text Color", "bogus");
        // The unparsable colour was refused, leaving black as "#000000".
        assertEquals("#000000", value("Text Color"));
        set("Region", "Center");
        // Center is refused until Orientation is Inside, and is accepted after that.
        assertEquals("Any", value("Region"));
        set("Orientation", "Inside");
        set("Region", "Center");
        assertEquals("Center", value("Region"));
        click(lastOf(e));
        set("Association", "Target");
        assertEquals("Target", value("Association"));
        // Selects the first label of b's first connector, which the ".connector" palette entry
        // supplies.
        click(((TSEConnector)b.connectors().get(0)).labels().get(0));
        set("Region", "Over");
        assertEquals("Over", value("Region"));
    }
}
