// Stand-in for the missing com.tomsawyer graph library: the paste tool, which the licence manager
// guards: a click pastes the kept nodes there.
package com.tomsawyer.editor.tool;

import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSEWindowTool;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;

import java.awt.event.MouseEvent;
import java.util.List;

/**
 * Pastes the nodes kept by copy or cut where the user clicks.
 */
public class TSEPasteTool extends TSEWindowTool
{
    /** Creates the tool for the window's layout options. */
    public TSEPasteTool(TSEAllOptionsServiceInputData inputData)
    {
    }

    public void onMousePressed(MouseEvent e)
    {
        List nodes = TSEGraphWindow.getClipboard();
        if (nodes.isEmpty()) return;
        TSENode first = (TSENode)nodes.get(0);
        getGraphWindow().paste(nodes, worldX(e) - first.getCenterX(), worldY(e) - first.getCenterY());
        getGraphWindow().switchTool(getGraphWindow().getDefaultTool());
    }
}
