/*
 * Starts the editor with an app.title argument and checks its starting state in one pass on the
 * event thread. The frame takes the argument's title, and the menu bar has seven menus. The zoom
 * combo box sits inside the editor, and the status line shows the select tool's status resource.
 * There is one graph window, its tool is an ExSelectTool, and its graph has no nodes.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import editor.tool.ExSelectTool;

import java.util.concurrent.Callable;

import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 * The editor starts with its menus, tool bars, zoom combo box, status
 * line and one empty graph, and a name=value argument overrides a resource.
 */
public class StartTest extends EditorTestSupport
{
    @Test
    public void startsWithMainWindowAndArgumentOverridesResource() throws Exception
    {
        final Tomahawk editor = start("app.title=Custom Title");
        edt(new Callable<Object>()
        {
            public Object call()
            {
                assertEquals("Custom Title", editor.frame.getTitle());
                assertEquals(7, editor.getJMenuBar().getMenuCount());
                assertTrue(SwingUtilities.isDescendingFrom(editor.getZoomComboBox(), editor));
                assertEquals(Tomahawk.getResources().getStringResource("tools.select.status"), editor.getStatusLine().getText());
                assertEquals(1, editor.getGraphWindows().size());
                assertTrue(editor.getGraphWindow().getCurrentTool() instanceof ExSelectTool);
                assertEquals(0, editor.getGraphManager().numberOfNodes());
                return null;
            }
        });
    }
}
