// Stand-in for the missing com.tomsawyer graph library: the edge creation tool. A press on a node
// (or connector) and a release on another transmits a TSAddEdgeCommand for a new edge, drawn by
// a copy of the tool's edge UI, optionally carrying a label.
package com.tomsawyer.editor.tool;

import com.tomsawyer.drawing.command.TSAddEdgeCommand;
import com.tomsawyer.editor.TSEConnector;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEEdgeLabel;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSELabel;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSEObject;
import com.tomsawyer.editor.TSEWindowTool;
import com.tomsawyer.editor.ui.TSEEdgeUI;
import com.tomsawyer.editor.ui.TSELabelUI;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

/**
 * Creates edges between nodes.
 */
public class TSECreateEdgeTool extends TSEWindowTool
{
    TSEEdgeUI edgeUI = new TSEEdgeUI();
    TSELabelUI labelUI;
    TSEObject source;
    int pressX, pressY, dragX, dragY;

    /** Gives new edges one label drawn by a copy of the UI; null gives none. */
    public void setLabelUI(TSELabelUI ui)
    {
        labelUI = ui;
    }

    public Cursor getCursor()
    {
        return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    }

    /** Returns the node or connector at the mouse, or null. */
    TSEObject endAt(MouseEvent e)
    {
        TSEObject hit = getGraphWindow().getObjectAt(worldX(e), worldY(e));
        while (hit instanceof TSELabel) hit = (TSEObject)hit.getOwner();
        return hit instanceof TSENode || hit instanceof TSEConnector ? hit : null;
    }

    static TSENode nodeOf(TSEObject end)
    {
        return end instanceof TSEConnector ? ((TSEConnector)end).getOwnerNode() : (TSENode)end;
    }

    public void onMousePressed(MouseEvent e)
    {
        source = endAt(e);
        pressX = dragX = e.getX();
        pressY = dragY = e.getY();
    }

    public void onMouseDragged(MouseEvent e)
    {
        dragX = e.getX();
        dragY = e.getY();
        getGraphWindow().fastRepaint();
    }

    public void onMouseReleased(MouseEvent e)
    {
        TSEObject target = endAt(e);
        if (source != null && target != null && target != source
            && nodeOf(source).getOwnerGraph() == nodeOf(target).getOwnerGraph())
        {
            TSEGraphManager manager = getGraphWindow().getGraphManager();
            TSEEdge edge = manager.newEdge();
            TSECreateNodeTool.setUICopy(edge, edgeUI);
            edge.setSourceNode(nodeOf(source));
            edge.setTargetNode(nodeOf(target));
            if (source instanceof TSEConnector) edge.setSourceConnector((TSEConnector)source);
            if (target instanceof TSEConnector) edge.setTargetConnector((TSEConnector)target);
            if (labelUI != null)
            {
                TSEEdgeLabel label = manager.newEdgeLabel();
                TSECreateNodeTool.setUICopy(label, labelUI);
                label.setTag("Label");
                edge.addLabel(label);
                label.setCenter((edge.getSourceNode().getCenterX() + edge.getTargetNode().getCenterX()) / 2,
                    (edge.getSourceNode().getCenterY() + edge.getTargetNode().getCenterY()) / 2);
            }
            getGraphWindow().transmit(new TSAddEdgeCommand(nodeOf(source).getOwnerGraph(), edge));
        }
        cancelAction();
    }

    public void cancelAction()
    {
        source = null;
        if (getGraphWindow() != null) getGraphWindow().fastRepaint();
    }

    /** Draws the line from the source to the mouse. */
    public void paint(Graphics2D g)
    {
        if (source == null) return;
        g.setColor(Color.gray);
        g.drawLine(pressX, pressY, dragX, dragY);
    }
}
