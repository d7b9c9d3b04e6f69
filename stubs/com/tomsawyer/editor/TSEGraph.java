// Stand-in for the missing com.tomsawyer graph library: a graph of nodes and edges; a graph owned
// by a node is that node's child graph.
package com.tomsawyer.editor;

import com.tomsawyer.event.TSEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A graph: its nodes and the edges between them.
 */
public class TSEGraph extends TSEObject
{
    List nodes = new ArrayList();
    List edges = new ArrayList();

    /** Returns the nodes. */
    public List nodes()
    {
        return nodes;
    }

    /** Returns the edges. */
    public List edges()
    {
        return edges;
    }

    /** Returns the number of nodes. */
    public int numberOfNodes()
    {
        return nodes.size();
    }

    /** Adds the node to this graph. */
    public void addNode(TSENode node)
    {
        node.setOwner(this);
        nodes.add(node);
        inserted(node);
    }

    /** Removes the node and its edges from this graph. */
    public void removeNode(TSENode node)
    {
        for (Object e : node.edges()) removeEdge((TSEEdge)e);
        nodes.remove(node);
        removed(node);
    }

    /** Adds the edge to this graph. */
    public void addEdge(TSEEdge edge)
    {
        edge.setOwner(this);
        edges.add(edge);
        inserted(edge);
    }

    /** Removes the edge from this graph. */
    public void removeEdge(TSEEdge edge)
    {
        edges.remove(edge);
        removed(edge);
    }

    /** Returns whether this graph is the child graph of a node. */
    public boolean isChildGraph()
    {
        return getOwner() instanceof TSENode;
    }

    /** Returns the node that owns this child graph, or null. */
    public TSENode getParentNode()
    {
        return isChildGraph() ? (TSENode)getOwner() : null;
    }

    public boolean isViewable()
    {
        return !isChildGraph() || getParentNode().isExpanded() && getParentNode().isViewable();
    }

    /** Deselects every object of this graph. */
    public void deselectAll()
    {
        for (Object o : objects()) ((TSEObject)o).setSelected(false);
        setSelected(false);
        if (getOwnerGraphManager() != null) getOwnerGraphManager().fireSelectionChanged();
    }

    /** Returns the selected nodes. */
    public List selectedNodes()
    {
        return selected(nodes);
    }

    /** Returns the selected edges. */
    public List selectedEdges()
    {
        return selected(edges);
    }

    static List selected(List list)
    {
        List out = new ArrayList();
        for (Object o : list) if (((TSEObject)o).isSelected()) out.add(o);
        return out;
    }

    /**
     * Returns the nodes and edges of this graph with everything they own (labels, connectors,
     * bends), not the content of child graphs.
     */
    public List objects()
    {
        List out = new ArrayList();
        for (Object o : nodes)
        {
            out.add(o);
            ((TSEObject)o).collect(out);
        }
        for (Object o : edges)
        {
            out.add(o);
            ((TSEObject)o).collect(out);
        }
        return out;
    }

    /**
     * Tells the UIs of the object and what it owns that it is in a graph now.
     */
    static void inserted(TSEObject object)
    {
        List all = new ArrayList();
        all.add(object);
        object.collect(all);
        for (Object o : all)
        {
            TSEObjectUI ui = ((TSEObject)o).getUI();
            if (ui != null) ui.onOwnerInserted();
        }
        fire(object, 1L);
    }

    /**
     * Takes the components of the object and what it owns off the canvas.
     */
    static void removed(TSEObject object)
    {
        List all = new ArrayList();
        all.add(object);
        object.collect(all);
        for (Object o : all)
        {
            TSEObjectUI ui = ((TSEObject)o).getUI();
            if (ui != null) ui.removeFromCanvas();
        }
        fire(object, 2L);
    }

    static void fire(TSEObject object, long type)
    {
        TSEGraphManager manager = object.getOwnerGraphManager();
        if (manager != null) manager.getEventManager().fireEvent(new TSEvent(manager, TSEvent.GRAPH, type));
    }
}
