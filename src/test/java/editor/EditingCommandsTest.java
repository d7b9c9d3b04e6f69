/*
 * Drives the editor as a user would, through command strings, mouse and key events, to check tool
 * switching, undo and redo, zoom limits, scrolling, run mode, grid drawing and snapping, and the
 * gated commands that only answer with a licence message. Every step runs on the event thread
 * through the helpers of EditorTestSupport, and results are read back there through edt. Each test
 * gets its own editor from the field initializer, because JUnit makes a new instance per test
 * method, and the support class disposes every window afterwards.
 */
package editor;

import static java.awt.event.MouseEvent.*;
import static org.junit.Assert.*;

import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.drawing.geometry.TSConstPoint;
import com.tomsawyer.editor.*;
import com.tomsawyer.editor.tool.TSECreateEdgeTool;
import com.tomsawyer.editor.tool.TSECreateNodeTool;
import com.tomsawyer.util.command.TSCommand;

import java.awt.Component;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.*;
import java.util.concurrent.Callable;

import javax.swing.*;

import org.junit.Test;

/** Tools, undo, zoom, scroll, run mode, grid, licensed commands. */
public class EditingCommandsTest extends EditorTestSupport
{
    /**
     * Runs once per test instance: start calls Tomahawk.main and returns Tomahawk.getInstance().
     */
    Tomahawk ed = start();
    /**
     * w and c are captured once, while the mouse and key helpers look up the current window on
     * each call, so the two agree only while this stays the current window.
     */
    TSEGraphWindow w = ed.getGraphWindow();
    JComponent c = w.getCanvas();

    /**
     * Splits on single spaces and sends each command in order; an empty list still sends one empty
     * command, since "".split(" ") gives one empty string.
     */
    void commands(String list) throws Exception
    {
        for (String command : list.split(" ")) command(command);
    }

    /**
     * A zero-length drag with the node tool is a click; drag returns the graph's last node, taken
     * to be the one just made.
     */
    TSENode node(int x, int y) throws Exception
    {
        return drag("CREATE_NODE_TOOL", x, y, x, y);
    }

    /**
     * Compares the centre as an "x,y" string so a failure shows both coordinates; both sides print
     * as doubles, e.g. "170.0,140.0", and must match exactly.
     */
    void at(TSSolidGeometricObject o, double x, double y)
    {
        assertEquals(x + "," + y, o.getCenterX() + "," + o.getCenterY());
    }

    @Test
    public void toolsSelectMoveNextToolAbort() throws Exception
    {
        // Moving with an empty graph and no selection is expected to leave nothing to undo.
        commands("MOVE_LEFT MOVE_DONE");
        assertFalse(w.canUndo());
        TSENode a = node(100, 100);
        node(300, 200);
        drag("CREATE_EDGE_TOOL", 100, 100, 300, 200);
        // Dragging with the select tool from node a's centre; if this moves a by (50, 30) to (150,
        // 130), the final check at (170, 140) means each MOVE_RIGHT or MOVE_DOWN shifts by 10: 150
        // + 2 * 10 = 170 and 130 + 10 = 140.
        drag("SELECT_TOOL", 100, 100, 150, 130);
        // Presses mouse button 3 on empty canvas; the check that follows expects the first entry
        // of the menu selection path to be a popup, that is, the context menu is open.
        mouse(MOUSE_PRESSED, 600, 50, 0, 3);
        assertTrue(edt(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return MenuSelectionManager.defaultManager().getSelectedPath()[0] instanceof JPopupMenu;
            }
        }));
        for (String next : "NEXT_TOOL_SET NEXT_TOOL NEXT_STATE".split(" "))
        {
            command(next);
            // The != acts as an exclusive or: after NEXT_TOOL_SET and NEXT_STATE the tool must be
            // the node tool, and after NEXT_TOOL it must not be.
            assertTrue(w.getCurrentTool() instanceof TSECreateNodeTool != next.equals("NEXT_TOOL"));
        }
        command("CREATE_NODE_TOOL");
        edt(new Callable<Object>()
        {
            public Object call()
            {
                // Clicks the NEXT_TOOL item of the menu at index 3, so the command goes through a
                // real menu item rather than straight to the actions.
                for (Component item : ed.getJMenuBar().getMenu(3).getMenuComponents())
                    if (item instanceof JMenuItem && "NEXT_TOOL".equals(((JMenuItem)item).getActionCommand())) ((JMenuItem)item).doClick(0);
                return null;
            }
        });
        assertTrue(w.getCurrentTool() instanceof TSECreateEdgeTool);
        // Pressing on node (300, 200), pressing Escape and releasing on node (100, 100) would draw
        // a second edge; the edge count staying at 1 shows that Escape aborts the drag.
        mouse(MOUSE_PRESSED, 300, 200, 0, 1);
        key(0, KeyEvent.VK_ESCAPE);
        mouse(MOUSE_RELEASED, 100, 100, 0, 1);
        assertEquals(1, w.getGraph().edges().size());
        // UNDO followed by REDO must leave a where the moves put it.
        commands("MOVE_RIGHT MOVE_RIGHT MOVE_DOWN MOVE_DONE UNDO REDO");
        at(a, 170, 140);
        assertTrue(ed.isChanged(w));
    }

    @Test
    public void undoRedoAndClearHistory() throws Exception
    {
        node(100, 100);
        // button with true reads whether the showing button of a command is enabled.
        assertTrue(button("UNDO", true) && !button("REDO", true));
        command("UNDO");
        assertTrue(button("REDO", true) && w.getGraph().nodes().isEmpty());
        command("REDO");
        // Option index 0 equals JOptionPane's YES and OK value; after clearing the history, undo
        // is expected to be disabled.
        answerDialog("CLEAR_HISTORY", 0);
        assertFalse(button("UNDO", true));
        edt(new Callable<Object>()
        {
            public Object call()
            {
                w.transmit(new TSCommand()
                {
                    int runs;
                    // runs++ > 0 is false on the first call, when runs goes from 0 to 1, so the
                    // command succeeds when transmitted and throws a NullPointerException when
                    // redone after the UNDO below; the test then expects a dialog whose message
                    // mentions "redone".
                    protected void doAction() { if (runs++ > 0) throw null; }
                    protected void undoAction() {}
                });
                return null;
            }
        });
        command("UNDO");
        assertTrue(answerDialog("REDO", 0).contains("redone"));
    }

    void select(final JComboBox combo, final String item) throws Exception
    {
        edt(new Callable<Object>()
        {
            public Object call()
            {
                // Selecting on the event thread lets the combo box's action listeners run there as
                // they would for a user.
                combo.setSelectedItem(item);
                return null;
            }
        });
    }

    @Test
    public void zoomComboDialogLimitsAndFit() throws Exception
    {
        final JComboBox combo = ed.getZoomComboBox();
        node(100, 100);
        node(700, 500);
        command("ZOOM.150");
        assertEquals("150%", combo.getSelectedItem());
        // The plain item "50", without a percent sign, is expected to set zoom level 0.5.
        select(combo, "50");
        assertEquals(0.5, w.getZoomLevel(), 0);
        // Thirty zoom steps up and sixty down are expected to stop at the limits 400% and 5%.
        for (int i = 0; i < 30; i++) command("ZOOM_IN");
        assertEquals("400%", combo.getSelectedItem());
        for (int i = 0; i < 60; i++) command("ZOOM_OUT");
        assertEquals("5%", combo.getSelectedItem());
        for (String bad : new String[] {"900", "abc"})
        {
            // "900" lies above the limit and "abc" is no number; each is expected to raise a
            // second dialog that names the range 5.0 to 400.0, which is then dismissed.
            answerDialog("ZOOM_CUSTOM", bad);
            assertTrue(answerNextDialog(0).contains("5.0 and 400.0"));
        }
        select(combo, "Fit In Window");
        double fit = w.getZoomLevel();
        // The graph bounds, turned into device coordinates by the window's transform, must lie
        // inside the canvas's visible rectangle.
        assertTrue(c.getVisibleRect().contains(w.getTransform().boundsToDevice(w.getGraphBounds())));
        commands("AUTO_FIT ZOOM.100");
        // A node far outside the view is expected to push the zoom below the earlier fit, so auto
        // fit is expected to stay on after ZOOM.100.
        node(1500, 1200);
        assertTrue(w.getZoomLevel() < fit);
    }

    @Test
    public void scrollRefreshAndRunMode() throws Exception
    {
        commands("SCROLL_RIGHT SCROLL_DOWN SCROLL_DOWN");
        key(InputEvent.CTRL_DOWN_MASK, KeyEvent.VK_UP);
        // The expected origin (20, 20) fits one step of 20 in each direction, once Ctrl+Up takes
        // back one of the two downward steps.
        assertEquals("20.0,20.0", w.getTransform().getOriginX() + "," + w.getTransform().getOriginY());
        command("RUN_MODE");
        // button with false reads whether the button is selected, which here shows the run-mode
        // toggle state.
        assertTrue(w.isInRunMode() && button("RUN_MODE", false));
        command("RUN_MODE");
        assertFalse(button("RUN_MODE", false));
    }

    boolean inked(int x, int y) throws Exception
    {
        // Paints the canvas into an off-screen image on the event thread; a pixel counts as inked
        // when getRGB does not give -1, which is opaque white.
        final BufferedImage image = new BufferedImage(c.getWidth(), c.getHeight(), 1);
        edt(new Callable<Object>()
        {
            public Object call()
            {
                c.paint(image.getGraphics());
                return null;
            }
        });
        return image.getRGB(x, y) != -1;
    }

    @Test
    public void gridTypeSizeAndSnap() throws Exception
    {
        command("GRID_TYPE.line");
        assertTrue(inked(20, 10));
        command("GRID_TYPE.none");
        assertFalse(inked(20, 20));
        commands("GRID_TYPE.point GRID_SIZE.50");
        // With a point grid of size 50, a dot is expected at (50, 50) and none at (20, 20).
        assertTrue(inked(50, 50) && !inked(20, 20));
        for (String bad : new String[] {"0", "abc"})
        {
            answerDialog("GRID_SIZE_CUSTOM", bad);
            // "0" and "abc" must each be refused with a message that contains "greater than zero".
            assertTrue(answerNextDialog(0).contains("greater than zero"));
        }
        answerDialog("GRID_SIZE_CUSTOM", "20");
        // The label node tool gives a, at (33, 47), the label that is snapped below.
        final TSENode a = drag("CREATE_NODE_TOOL.buttonLabel", 33, 47, 33, 47);
        node(300, 300);
        final TSEEdge e = drag("CREATE_EDGE_TOOL", 33, 47, 300, 300);
        final TSSolidGeometricObject label = (TSSolidGeometricObject)a.labels().get(0);
        TSSolidGeometricObject bend = edt(new Callable<TSSolidGeometricObject>()
        {
            public TSSolidGeometricObject call()
            {
                e.setBendPoints(Arrays.asList(new TSConstPoint(113, 187)));
                // Node, edge and label are all selected, so SNAP_TO_GRID acts on each of them.
                for (TSEObject o : Arrays.asList(a, e, label)) o.setSelected(true);
                return (TSSolidGeometricObject)e.bends().get(0);
            }
        });
        command("SNAP_TO_GRID");
        // With grid size 20, each coordinate is expected to go to the nearest multiple: 33 and 47
        // both become 40, and the bend at (113, 187) becomes (120, 180).
        at(a, 40, 40);
        at(bend, 120, 180);
        assertEquals(0, label.getCenterY() % 20, 0);
        // A single UNDO is expected to bring a back to (33, 47), so the snap is one command.
        command("UNDO");
        at(a, 33, 47);
    }

    void run(final String method, final TSEObject... selected) throws Exception
    {
        edt(new Callable<Object>()
        {
            public Object call() throws Exception
            {
                w.deselectAll(false);
                for (TSEObject o : selected) o.setSelected(true);
                ed.setChanged(false);
                // Calls the public no-argument method of that name on the actions; an unknown name
                // makes getMethod throw, and edt rethrows that on the test thread.
                TomahawkActions.class.getMethod(method).invoke(ed.getActions());
                // The changed flag was cleared before the call, so this shows that the method
                // itself marked the window changed.
                assertTrue(ed.isChanged(w));
                return null;
            }
        });
    }

    @Test
    public void licenceErrorAndComplexityMethods() throws Exception
    {
        for (String gated : ("ZOOM_TOOL PAN_TOOL INTERACTIVE_ZOOM_TOOL EDGE_NAVIGATION_TOOL CUT_GRAPH COPY_GRAPH"
            + " PASTE_GRAPH DUPLICATE_GRAPH DELETE_SELECTED CLEAR_ALL SELECT_ALL SELECT_NODES SELECT_EDGES SELECT_LABELS"
            + " GOTO_PARENT HIDE_SELECTED UNHIDE_ALL FOLD_SELECTED UNFOLD_SELECTED UNFOLD_ALL"
            + " COLLAPSE_SELECTED EXPAND_SELECTED COLLAPSE_ALL EXPAND_ALL").split(" "))
            assertEquals(gated, "This feature is not licensed.", answerDialog(gated, 0));
        TSENode a = node(100, 100), b = node(250, 100);
        node(400, 100);
        TSEEdge ab = drag("CREATE_EDGE_TOOL", 100, 100, 250, 100), bc = drag("CREATE_EDGE_TOOL", 250, 100, 400, 100);
        // Hiding node a must also hide its edge ab, but not bc.
        run("hideSelected", a);
        assertTrue(!a.isViewable() && !ab.isViewable() && bc.isViewable());
        run("unhideAll");
        assertTrue(a.isViewable() && ab.isViewable());
        // This UNDO undoes unhideAll, so a is hidden again.
        command("UNDO");
        assertFalse(a.isViewable());
        run("foldSelected", a, b);
        // Folding a and b makes the fold node the source of bc, and its child graph holds edge ab.
        TSENode f = bc.getSourceNode();
        assertEquals(Arrays.asList(ab), f.getChildGraph().edges());
        command("UNDO");
        assertSame(b, bc.getSourceNode());
        command("REDO");
        run("expandSelected", f);
        assertTrue(f.isExpanded() && b.isViewable());
        command("UNDO");
        // Undoing the expand collapses f and hides b again.
        assertFalse(f.isExpanded() || b.isViewable());
        command("REDO");
        run("unfoldSelected", f);
        assertSame(b, bc.getSourceNode());
        command("UNDO");
        // unfoldAll runs after the UNDO has folded f again, and it must give back b as bc's
        // source.
        run("unfoldAll");
        assertTrue(b.isViewable() && b == bc.getSourceNode());
    }
}
