// Stand-in for the missing com.tomsawyer graph library: the image node UI, which draws a node as
// an image (a blank placeholder unless one is set).
package com.tomsawyer.editorx.ui;

import com.tomsawyer.editor.TSEImage;
import com.tomsawyer.editor.graphics.TSEGraphics;
import com.tomsawyer.editor.ui.TSENodeUI;
import com.tomsawyer.util.TSProperty;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.List;

/**
 * Draws a node as an image.
 */
public class TSEImageNodeUI extends TSENodeUI
{
    TSEImage image;

    public void draw(TSEGraphics graphics)
    {
        Graphics2D g = graphics.getGraphics();
        Rectangle r = graphics.getTransform().boundsToDevice(getOwnerNode().getBounds());
        if (image != null && image.getImage() != null)
        {
            g.drawImage(image.getImage(), r.x, r.y, r.width, r.height, null);
        }
        else
        {
            g.setColor(Color.white);
            g.fillRect(r.x, r.y, r.width, r.height);
            g.setColor(Color.gray);
            g.drawRect(r.x, r.y, r.width, r.height);
        }
    }

    public List getChangedProperties()
    {
        List list = super.getChangedProperties();
        if (image != null) list.add(new TSProperty("image", image.getLocation()));
        return list;
    }

    public void setProperty(TSProperty property)
    {
        if ("image".equals(property.getName())) image = new TSEImage(String.valueOf(property.getValue()));
        else super.setProperty(property);
    }
}
