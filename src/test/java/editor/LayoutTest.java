/*
 * Checks layout features on one fixed drawing of six labelled nodes and eight labelled edges: the
 * style chosen in the properties dialog, each Layout menu operation running as one undoable
 * command under the wait cursor, random layout, the licence message of incremental layout, and
 * alignment constraints kept through a layout. drawing() turns the place of every object into one
 * string, so comparing strings before and after shows whether a layout or an UNDO moved anything.
 */
package editor;

import static org.junit.Assert.*;

import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.editor.*;
import com.tomsawyer.service.layout.jlayout.TSGeneralLayoutInputTailor;
import com.tomsawyer.util.command.TSCommand;
import com.tomsawyer.util.command.TSCommandListener;

import java.awt.*;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.util.*;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.*;

import org.junit.Test;

/**
 * Layout properties, the Layout menu, random and incremental
 * layout, layout constraints.
 */
public class LayoutTest extends EditorTestSupport
{
    /**
     * Canvas positions of the six nodes, two rows of three; build and drag refer to nodes by their
     * index here.
     */
    static final int[][] AT = {{100, 100}, {250, 100}, {400, 100}, {100, 250}, {250, 250}, {400, 250}};

    /**
     * Each test instance starts its own editor.
     */
    Tomahawk editor = start();

    /** Presses the mouse on the canvas at the place of node i and releases it at node j's. */
    static void drag(int i, int j, int modifiers) throws Exception
    {
        // k takes i and then j + 6: values below 6 give a press and the rest a release, and k % 6
        // picks the node; e.g. drag(1, 4, 0) presses at (250, 100) and releases at (250, 250).
        for (int k : new int[] {i, j + 6})
            mouse(k < 6 ? MouseEvent.MOUSE_PRESSED : MouseEvent.MOUSE_RELEASED, AT[k % 6][0], AT[k % 6][1],
                modifiers | MouseEvent.BUTTON1_DOWN_MASK, MouseEvent.BUTTON1);
    }

    /** Draws six labelled nodes and eight labelled edges with the palette's tools. */
    static List<TSENode> build() throws Exception
    {
        command("CREATE_NODE_TOOL.buttonLabel");
        // Pressing and releasing at the same place is a click, which makes one node.
        for (int i = 0; i < 6; i++) drag(i, i, 0);
        command("CREATE_EDGE_TOOL.buttonLabel");
        // Each code holds the source index in its tens and the target in its units: 1 joins node 0
        // to node 1, 45 node 4 to node 5, and 4 node 0 to node 4.
        for (int e : new int[] {1, 12, 3, 14, 25, 34, 45, 4}) drag(e / 10, e % 10, 0);
        // The select tool makes later clicks select nodes rather than make new ones.
        command("SELECT_TOOL");
        return edt(new Callable<List<TSENode>>()
        {
            public List<TSENode> call()
            {
                return new ArrayList<TSENode>(Tomahawk.getInstance().getGraph().nodes());
            }
        });
    }

    /** Returns the places of every node, label and edge point. */
    static String drawing() throws Exception
    {
        return edt(new Callable<String>()
        {
            public String call()
            {
                StringBuilder s = new StringBuilder();
                // Edges add their point lists and every other object its centre, so every other
                // object must be a solid geometric object.
                for (Object o : Tomahawk.getInstance().getGraphManager().objects())
                    s.append(o instanceof TSEEdge ? ((TSEEdge)o).points() : ((TSSolidGeometricObject)o).getCenter());
                return s.toString();
            }
        });
    }

    /** Waits for the modal layout properties dialog and returns its style combo box. */
    static JComboBox styles() throws Exception
    {
        // The style combo box is taken to be the second component of the dialog's message panel.
        return (JComboBox)((JPanel)showing(JOptionPane.class).getMessage()).getComponent(1);
    }

    @Test
    public void layoutPropertiesDialogSetsTheGraphsStyle() throws Exception
    {
        // Queued, because the modal dialog would otherwise block the test thread.
        commandLater("LAYOUT_PROPERTIES");
        final JComboBox box = styles();
        edt(new Callable<Object>()
        {
            public Object call()
            {
                // The default style must be Hierarchical; after picking Circular and pressing OK,
                // the graph's input data must carry the circular style.
                assertEquals("Hierarchical", box.getSelectedItem());
                box.setSelectedItem("Circular");
                return null;
            }
        });
        answerNextDialog(JOptionPane.OK_OPTION);
        assertEquals(TSGeneralLayoutInputTailor.CIRCULAR, (int)edt(new Callable<Integer>()
        {
            public Integer call()
            {
                return new TSGeneralLayoutInputTailor(editor.getServiceInputData(editor.getGraphWindow()), editor.getGraph()).getLayoutStyle();
            }
        }));
    }

    @Test
    public void layoutMenuOperationsAreEachOneUndoableCommandUnderTheWaitCursor() throws Exception
    {
        build();
        String before = drawing();
        final List<Integer> cursors = new ArrayList<Integer>();
        edt(new Callable<Object>()
        {
            public Object call()
            {
                editor.getGraphWindow().addCommandListener(new TSCommandListener()
                {
                    public int listen(TSCommand command)
                    {
                        // Records the cursor type each time a command passes through the window,
                        // so one WAIT_CURSOR entry per operation shows a single command run under
                        // the wait cursor.
                        cursors.add(editor.getCursor().getType());
                        return 0;
                    }
                });
                return null;
            }
        });
        // The menu at index 4 is expected to be the Layout menu.
        JMenu menu = editor.getJMenuBar().getMenu(4);
        assertEquals("Layout", menu.getText());
        int operations = 0;
        for (Component item : menu.getMenuComponents())
        {
            String command = item instanceof JMenuItem ? ((JMenuItem)item).getActionCommand() : "";
            // one layout style stands for the four
            if (!command.startsWith("APPLY_OPERATION") || command.matches(".*1000\\.[123]")) continue;
            operations++;
            press((JMenuItem)item);
            // The item's command is the assertion message, so a failure names the operation.
            assertNotEquals(command, before, drawing());
            assertEquals(Arrays.asList(Cursor.WAIT_CURSOR), cursors);
            assertEquals(Cursor.DEFAULT_CURSOR, editor.getCursor().getType());
            cursors.clear();
            command("UNDO");
            // One UNDO must bring back exactly the drawing from before the operation.
            assertEquals(command, before, drawing());
        }
        assertEquals(3, operations);
    }

    @Test
    public void randomLayoutIsUndoableAndIncrementalLayoutNeedsALicence() throws Exception
    {
        build();
        String before = drawing();
        // Incremental layout must answer with the licence error text from the resources and leave
        // the drawing as it was.
        assertEquals(Tomahawk.getResources().getStringResource("dialog.licenseError.message"), answerDialog("INCREMENTAL_LAYOUT", 0));
        assertEquals(before, drawing());
        command("RANDOM_LAYOUT");
        assertNotEquals(before, drawing());
        command("UNDO");
        assertEquals(before, drawing());
    }

    @Test
    public void constraintsDialogAlignsSelectedNodesThroughLayouts() throws Exception
    {
        final List<TSENode> nodes = build();
        // Sent with command, which waits on the event thread, so the constraints window does not
        // block the test.
        command("CONSTRAINT_WINDOW");
        Container pane = edt(new Callable<Container>()
        {
            public Container call()
            {
                return editor.constraintsDialog.getContentPane();
            }
        });
        // The dialog's list sits in a scroll pane first, and the button panel second, with add at
        // index 0 and remove at index 1.
        final JList list = (JList)((JScrollPane)pane.getComponent(0)).getViewport().getView();
        final JPanel buttons = (JPanel)pane.getComponent(1);
        JButton add = (JButton)buttons.getComponent(0);
        // no selection: no constraint
        press(add);
        // Adding with no nodes selected must create no constraint.
        assertEquals(0, list.getModel().getSize());
        // Shift-clicks select node 0 and node 5, which the list names "Node 1" and "Node 6".
        drag(0, 0, InputEvent.SHIFT_DOWN_MASK);
        drag(5, 5, InputEvent.SHIFT_DOWN_MASK);
        press(add);
        edt(new Callable<Object>()
        {
            public Object call()
            {
                assertEquals("Align: Node 1 Node 6", list.getModel().getElementAt(0));
                assertEquals(Arrays.asList(Arrays.asList(nodes.get(0), nodes.get(5))), editor.getConstraints());
                return null;
            }
        });
        // a second row, which layouts put at the height of the first
        drag(1, 1, 0);
        drag(4, 4, InputEvent.SHIFT_DOWN_MASK);
        press(add);
        // After the layout each constrained pair must share a Y coordinate, and no two nodes may
        // overlap: their centres must be apart by at least half their summed widths in X or half
        // their summed heights in Y.
        command("APPLY_OPERATION.1000.1");
        assertEquals(nodes.get(0).getCenterY(), nodes.get(5).getCenterY(), 0.01);
        assertEquals(nodes.get(1).getCenterY(), nodes.get(4).getCenterY(), 0.01);
        for (TSENode a : nodes)
            for (TSENode b : nodes)
                assertTrue(a == b || Math.abs(a.getCenterX() - b.getCenterX()) >= (a.getWidth() + b.getWidth()) / 2
                    || Math.abs(a.getCenterY() - b.getCenterY()) >= (a.getHeight() + b.getHeight()) / 2);
        edt(new Callable<Object>()
        {
            public Object call()
            {
                // Removing the first constraint must leave only the pair of node 1 and node 4.
                list.setSelectedIndex(0);
                ((JButton)buttons.getComponent(1)).doClick();
                assertEquals(1, list.getModel().getSize());
                assertEquals(Arrays.asList(Arrays.asList(nodes.get(1), nodes.get(4))), editor.getConstraints());
                return null;
            }
        });
    }
}
