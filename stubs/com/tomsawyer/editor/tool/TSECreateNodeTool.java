// Stand-in for the missing com.tomsawyer graph library: the node creation tool. A click adds a
// node drawn by a copy of the tool's node UI, optionally with a label and a labelled connector,
// through an undoable command.
package com.tomsawyer.editor.tool;

import com.tomsawyer.drawing.command.TSAddNodeCommand;
import com.tomsawyer.editor.TSEConnector;
import com.tomsawyer.editor.TSEConnectorLabel;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSENodeLabel;
import com.tomsawyer.editor.TSEObject;
import com.tomsawyer.editor.TSEObjectUI;
import com.tomsawyer.editor.TSEWindowTool;
import com.tomsawyer.editor.ui.TSEAnnotatedUI;
import com.tomsawyer.editor.ui.TSELabelUI;
import com.tomsawyer.editor.ui.TSENodeUI;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import javax.swing.SwingUtilities;

/**
 * Creates nodes where the user clicks.
 */
public class TSECreateNodeTool extends TSEWindowTool
{
    TSENodeUI nodeUI = new TSENodeUI();
    TSELabelUI labelUI, connectorLabelUI;

    /** Sets the UI new nodes get a copy of. */
    public void setNodeUI(TSENodeUI ui)
    {
        nodeUI = ui;
    }

    /** Gives new nodes one label drawn by a copy of the UI; null gives none. */
    public void setLabelUI(TSELabelUI ui)
    {
        labelUI = ui;
    }

    /** Gives new nodes a connector with a label drawn by a copy of the UI; null gives none. */
    public void setConnectorLabelUI(TSELabelUI ui)
    {
        connectorLabelUI = ui;
    }

    public Cursor getCursor()
    {
        return Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR);
    }

    public void onMousePressed(MouseEvent e)
    {
        if (!SwingUtilities.isLeftMouseButton(e)) return;
        TSEGraphManager manager = getGraphWindow().getGraphManager();
        TSENode node = manager.newNode();
        node.setCenter(worldX(e), worldY(e));
        setUICopy(node, nodeUI);
        String text = nodeUI.getDefaultText();
        node.setTag(text != null ? text : "Node " + (manager.getMainDisplayGraph().numberOfNodes() + 1));
        if (labelUI != null)
        {
            TSENodeLabel label = manager.newNodeLabel();
            setUICopy(label, labelUI);
            label.setTag("Label");
            node.addLabel(label);
            label.setCenter(node.getCenterX(), node.getCenterY() + node.getHeight() / 2 + label.getHeight() / 2 + 2);
        }
        if (connectorLabelUI != null)
        {
            TSEConnector connector = manager.newConnector();
            node.addConnector(connector);
            connector.setCenter(node.getCenterX() + node.getWidth() / 2, node.getCenterY());
            TSEConnectorLabel label = manager.newConnectorLabel();
            setUICopy(label, connectorLabelUI);
            label.setTag("Connector");
            connector.addLabel(label);
            label.setCenter(connector.getCenterX() + label.getWidth() / 2 + 6, connector.getCenterY());
        }
        getGraphWindow().transmit(new TSAddNodeCommand(manager.getMainDisplayGraph(), node));
    }

    /**
     * Gives the object a new UI of the prototype's class with the prototype's properties.
     */
    public static void setUICopy(TSEObject object, TSEObjectUI prototype)
    {
        try
        {
            TSEObjectUI ui = (TSEObjectUI)prototype.getClass().getDeclaredConstructor().newInstance();
            object.setUI(ui);
            if (prototype instanceof TSEAnnotatedUI) ui.copy(prototype);
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
