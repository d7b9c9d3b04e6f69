// Stand-in for the missing com.tomsawyer graph library: the plain node UI, a filled rectangle with
// a border and the node's text; its inspector shows the node's URL next to its name.
package com.tomsawyer.editor.ui;

import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSEObject;
import com.tomsawyer.editor.graphics.TSEGraphics;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Draws a node as a rectangle with its text.
 */
public class TSENodeUI extends TSEAnnotatedUI
{
    /** The inspector property of the node's URL, as text. */
    public static final TSEInspectorPropertyID URL_ID = new TSEInspectorPropertyID("URL", String.class);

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

    /** Sets the owner node's URL. */
    public void setURL(URL url)
    {
        getOwnerNode().setURL(url);
    }

    public void getInspectorPropertyIDs(List list)
    {
        super.getInspectorPropertyIDs(list);
        list.add(list.indexOf(TSEObject.NAME_ID) + 1, URL_ID);
    }

    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id)
    {
        if (!id.equals(URL_ID)) return super.getInspectorProperty(id);
        return new TSEInspectorProperty(getOwnerNode().getURL() == null ? "" : getOwnerNode().getURL().toString());
    }

    /** Sets the URL through setURL; a malformed URL throws IllegalArgumentException. */
    public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property)
    {
        if (!id.equals(URL_ID)) return super.setInspectorProperty(id, property);
        try
        {
            setURL(new URL(String.valueOf(property.getValue())));
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(e);
        }
        firePropertyChangedEvent(id.getName(), null, property.getValue());
        return 1;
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
