// Stand-in for the missing com.tomsawyer graph library: the plain node UI, a filled rectangle with
// a border and the node's text.
package com.tomsawyer.editor.ui;

import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSEObject;
import com.tomsawyer.editor.graphics.TSEGraphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;

/**
 * Draws a node as a rectangle with its text.
 */
public class TSENodeUI extends TSEAnnotatedUI
{
    /** Returns the owner node. */
    public TSENode getOwnerNode()
    {
        return (TSENode)owner;
    }

    /** Makes the node the owner of this UI. */
    public void setOwner(TSENode node)
    {
        super.setOwnerObject(node);
    }

    public void setOwnerObject(TSEObject owner)
    {
        setOwner((TSENode)owner);
    }

    public boolean isTransparentByDefault()
    {
        return false;
    }

    protected void updateTextSize()
    {
        updateTextWidthAndHeight();
    }

    public void draw(TSEGraphics graphics)
    {
        super.draw(graphics);
        if (getJComponent() == null && owner != null)
        {
            Graphics2D g = graphics.getGraphics();
            Rectangle r = graphics.getTransform().boundsToDevice(getOwnerNode().getBounds());
            g.setColor(Color.black);
            g.drawRect(r.x, r.y, r.width, r.height);
        }
    }
}
