// Stand-in for the missing com.tomsawyer graph library: the base of the tools that handle the
// mouse in a graph window's canvas.
package com.tomsawyer.editor;

import java.awt.Cursor;
import java.awt.Graphics2D;
import java.awt.event.MouseEvent;

/**
 * A tool that takes the canvas' mouse events while it is the window's current tool.
 */
public class TSEWindowTool
{
    TSEGraphWindow graphWindow;

    /** Returns the window of this tool. */
    public TSEGraphWindow getGraphWindow()
    {
        return graphWindow;
    }

    /** Sets the window of this tool. */
    public void setGraphWindow(TSEGraphWindow window)
    {
        graphWindow = window;
    }

    /** Returns the cursor shown while this tool is current. */
    public Cursor getCursor()
    {
        return Cursor.getDefaultCursor();
    }

    /** Handles a mouse press. */
    public void onMousePressed(MouseEvent e)
    {
    }

    /** Handles a mouse drag. */
    public void onMouseDragged(MouseEvent e)
    {
    }

    /** Handles a mouse release. */
    public void onMouseReleased(MouseEvent e)
    {
    }

    /** Returns whether the tool is dragging objects. */
    public boolean isDragging()
    {
        return false;
    }

    /** Ends the current action, if any, without effect. */
    public void cancelAction()
    {
    }

    /** Draws the tool's feedback over the graph. */
    public void paint(Graphics2D g)
    {
    }

    /** Returns the world x of a mouse event. */
    protected double worldX(MouseEvent e)
    {
        return graphWindow.getTransform().xToWorld(e.getX());
    }

    /** Returns the world y of a mouse event. */
    protected double worldY(MouseEvent e)
    {
        return graphWindow.getTransform().yToWorld(e.getY());
    }
}
