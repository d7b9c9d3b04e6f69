// Stand-in for the missing com.tomsawyer graph library: the base of every graph object (graphs,
// nodes, edges, labels, connectors, bends): owner, UI, text, selection and hidden state.
package com.tomsawyer.editor;

import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;

import java.util.List;

/**
 * A graph object with an owner, a UI delegate that draws it, a text (its tag), and selection
 * and hidden flags.
 */
public abstract class TSEObject
{
    /** The inspector property of an object's text. */
    public static final TSEInspectorPropertyID NAME_ID = new TSEInspectorPropertyID("Name", String.class);

    Object owner;
    TSEObjectUI ui;
    Object tag;
    boolean selected;
    boolean hidden;

    /**
     * Returns the owner: the graph manager, graph, node or edge that holds this object.
     */
    public Object getOwner()
    {
        return owner;
    }

    /**
     * Sets the owner of this object.
     */
    public void setOwner(Object owner)
    {
        this.owner = owner;
    }

    /**
     * Returns the graph manager this object belongs to, or null.
     */
    public TSEGraphManager getOwnerGraphManager()
    {
        if (owner instanceof TSEGraphManager) return (TSEGraphManager)owner;
        return owner instanceof TSEObject ? ((TSEObject)owner).getOwnerGraphManager() : null;
    }

    /**
     * Returns the graph this object lies in, or null.
     */
    public TSEGraph getOwnerGraph()
    {
        if (owner instanceof TSEGraph) return (TSEGraph)owner;
        return owner instanceof TSEObject ? ((TSEObject)owner).getOwnerGraph() : null;
    }

    /**
     * Returns the UI delegate of this object.
     */
    public TSEObjectUI getUI()
    {
        return ui;
    }

    /**
     * Sets the UI delegate of this object and makes this object its owner.
     */
    public void setUI(TSEObjectUI ui)
    {
        if (this.ui != null && this.ui != ui) this.ui.removeFromCanvas();
        this.ui = ui;
        if (ui != null) ui.setOwnerObject(this);
    }

    /**
     * Returns the text (or other user object) of this object.
     */
    public Object getTag()
    {
        return tag;
    }

    /**
     * Sets the text of this object and lets its UI resize it.
     */
    public void setTag(Object tag)
    {
        this.tag = tag;
        if (ui != null) ui.updateTextSize();
    }

    /**
     * Returns the text of this object, or an empty string.
     */
    public String getText()
    {
        return tag == null ? "" : tag.toString();
    }

    /** Returns whether this object is selected. */
    public boolean isSelected()
    {
        return selected;
    }

    /** Selects or deselects this object. */
    public void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    /** Returns whether this object is hidden. */
    public boolean isHidden()
    {
        return hidden;
    }

    /** Hides or shows this object. */
    public void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }

    /**
     * Returns whether this object is drawn: it and its owners are not hidden, and its graph is
     * the displayed graph or an expanded child graph inside it.
     */
    public boolean isViewable()
    {
        if (hidden) return false;
        if (owner instanceof TSEObject) return ((TSEObject)owner).isViewable();
        return true;
    }

    /**
     * Adds the objects this one owns (labels, connectors, bends) to the list.
     */
    protected void collect(List out)
    {
    }

    /**
     * Adds the IDs of this object's inspector properties to the list.
     */
    public void getInspectorPropertyIDs(List list)
    {
        if (ui != null) ui.getInspectorPropertyIDs(list);
    }

    /**
     * Returns the inspector property of the given ID, or null.
     */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id)
    {
        return ui != null ? ui.getInspectorProperty(id) : null;
    }

    /**
     * Sets the inspector property of the given ID; returns nonzero when something changed.
     */
    public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property)
    {
        return ui != null ? ui.setInspectorProperty(id, property) : 0;
    }
}
