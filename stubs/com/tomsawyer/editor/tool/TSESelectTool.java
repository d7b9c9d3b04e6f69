// Stand-in for the missing com.tomsawyer graph library: the select tool. A click selects the
// object under the mouse (shift adds to the selection), a drag moves the selection as one
// undoable command, a drag on empty canvas selects the objects in the rectangle, and a right
// click on empty canvas asks for the context menu.
package com.tomsawyer.editor.tool;

import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.editor.TSEObject;
import com.tomsawyer.editor.TSEWindowTool;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * Selects and moves objects.
 */
public class TSESelectTool extends TSEWindowTool
{
    int pressX, pressY, dragX, dragY;
    List moving;
    boolean marquee;

    public void onMousePressed(MouseEvent e)
    {
        pressX = dragX = e.getX();
        pressY = dragY = e.getY();
        TSEObject hit = getGraphWindow().getObjectAt(worldX(e), worldY(e));
        if (SwingUtilities.isRightMouseButton(e) || e.isPopupTrigger())
        {
            if (hit == null) onContextMenu(e);
            return;
        }
        if (hit == null)
        {
            if (!e.isShiftDown()) getGraphWindow().deselectAll(true);
            marquee = true;
            return;
        }
        if (!hit.isSelected())
        {
            if (!e.isShiftDown()) getGraphWindow().deselectAll(false);
            hit.setSelected(true);
            getGraphWindow().getGraphManager().fireSelectionChanged();
        }
        else if (e.isShiftDown())
        {
            hit.setSelected(false);
            getGraphWindow().getGraphManager().fireSelectionChanged();
        }
        moving = getGraphWindow().selectedMovables();
        getGraphWindow().fastRepaint();
    }

    public void onMouseDragged(MouseEvent e)
    {
        dragX = e.getX();
        dragY = e.getY();
        getGraphWindow().fastRepaint();
    }

    public void onMouseReleased(MouseEvent e)
    {
        double zoom = getGraphWindow().getZoomLevel();
        if (moving != null && (dragX != pressX || dragY != pressY) && !moving.isEmpty())
        {
            getGraphWindow().transmitMove(moving, (dragX - pressX) / zoom, (dragY - pressY) / zoom);
        }
        else if (marquee && (dragX != pressX || dragY != pressY))
        {
            Rectangle r = marqueeRectangle();
            for (Object o : getGraphWindow().viewableObjects())
            {
                if (o instanceof TSSolidGeometricObject
                    && r.contains(getGraphWindow().getTransform().boundsToDevice(((TSSolidGeometricObject)o).getBounds())))
                {
                    ((TSEObject)o).setSelected(true);
                }
            }
            getGraphWindow().getGraphManager().fireSelectionChanged();
        }
        cancelAction();
    }

    public void cancelAction()
    {
        moving = null;
        marquee = false;
        if (getGraphWindow() != null) getGraphWindow().fastRepaint();
    }

    public boolean isDragging()
    {
        return moving != null && (dragX != pressX || dragY != pressY);
    }

    Rectangle marqueeRectangle()
    {
        return new Rectangle(Math.min(pressX, dragX), Math.min(pressY, dragY), Math.abs(dragX - pressX), Math.abs(dragY - pressY));
    }

    /**
     * Draws the outlines of the moved selection, or the selection rectangle.
     */
    public void paint(Graphics2D g)
    {
        g.setColor(Color.gray);
        if (isDragging())
        {
            for (Object o : moving)
            {
                Rectangle r = getGraphWindow().getTransform().boundsToDevice(((TSSolidGeometricObject)o).getBounds());
                g.drawRect(r.x + dragX - pressX, r.y + dragY - pressY, r.width, r.height);
            }
        }
        else if (marquee)
        {
            Rectangle r = marqueeRectangle();
            g.drawRect(r.x, r.y, r.width, r.height);
        }
    }

    /**
     * Called for a right click on empty canvas; applications show their context menu here.
     */
    protected void onContextMenu(MouseEvent e)
    {
    }
}
