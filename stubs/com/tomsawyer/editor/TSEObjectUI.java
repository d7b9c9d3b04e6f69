// Stand-in for the missing com.tomsawyer graph library: the base of the UI delegates that draw
// graph objects and carry their visual properties.
package com.tomsawyer.editor;

import com.tomsawyer.editor.graphics.TSEGraphics;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.event.TSEvent;
import com.tomsawyer.util.TSProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Draws its owner object and keeps its visual properties.
 */
public class TSEObjectUI
{
    /** The object this UI draws. */
    protected TSEObject owner;

    /** Returns the object this UI draws. */
    public TSEObject getOwner()
    {
        return owner;
    }

    /** Makes the object the owner of this UI. */
    public void setOwnerObject(TSEObject owner)
    {
        this.owner = owner;
    }

    /** Returns the window showing the owner, or null. */
    public TSEGraphWindow getParentWindow()
    {
        TSEGraphManager manager = owner == null ? null : owner.getOwnerGraphManager();
        return manager == null ? null : manager.getGraphWindow();
    }

    /** Returns the transform from world to window coordinates. */
    public TSTransform getLocalToMainGraphWindowTransform()
    {
        TSEGraphWindow window = getParentWindow();
        return window != null ? window.getTransform() : new TSTransform();
    }

    /** Draws the owner. */
    public void draw(TSEGraphics graphics)
    {
    }

    /** Called when the owner was put into a graph. */
    public void onOwnerInserted()
    {
        addToCanvas();
    }

    /** Puts this UI's component, if any, on the window's canvas. */
    protected void addToCanvas()
    {
    }

    /** Takes this UI's component, if any, off the canvas. */
    protected void removeFromCanvas()
    {
    }

    /** Updates the owner's size after its text changed. */
    protected void updateTextSize()
    {
    }

    /** Sets every property to its default. */
    public void reset()
    {
    }

    /** Copies the properties of another UI of the same kind. */
    public void copy(TSEObjectUI other)
    {
    }

    /** Returns the width the owner needs. */
    public double getTightWidth()
    {
        return 0;
    }

    /** Returns the height the owner needs. */
    public double getTightHeight()
    {
        return 0;
    }

    /** Returns every property of this UI. */
    public List getProperties()
    {
        return new ArrayList();
    }

    /** Returns the properties whose value is not the default. */
    public List getChangedProperties()
    {
        return new ArrayList();
    }

    /** Sets a property from its saved form. */
    public void setProperty(TSProperty property)
    {
    }

    /** Adds the IDs of the inspector properties to the list. */
    public void getInspectorPropertyIDs(List list)
    {
    }

    /** Returns the inspector property of the ID, or null. */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id)
    {
        return null;
    }

    /** Sets the inspector property of the ID; returns nonzero when something changed. */
    public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property)
    {
        return 0;
    }

    /** Tells the listeners that a property of this UI changed. */
    public void firePropertyChangedEvent(String name, Object oldValue, Object newValue)
    {
        TSEGraphManager manager = owner == null ? null : owner.getOwnerGraphManager();
        if (manager != null) manager.getEventManager().fireEvent(new TSEvent(manager, TSEvent.PROPERTY, 1L));
    }
}
