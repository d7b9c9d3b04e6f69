// Stand-in for the missing com.tomsawyer graph library: a node, with its labels, connectors, URL
// and an optional child graph that is shown inside it when expanded.
package com.tomsawyer.editor;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * A node of a graph.
 */
public class TSENode extends TSESolidObject
{
    URL url;
    int resizability;
    TSEGraph childGraph;
    boolean expanded;
    List labels = new ArrayList();
    List connectors = new ArrayList();
    double originalWidth, originalHeight;

    /**
     * Creates a node of the default size.
     */
    public TSENode()
    {
        setSize(60, 40);
    }

    protected double getMinimumWidth()
    {
        return 20;
    }

    protected double getMinimumHeight()
    {
        return 20;
    }

    /** Returns the URL of this node. */
    public URL getURL()
    {
        return url;
    }

    /** Sets the URL of this node. */
    public void setURL(URL url)
    {
        this.url = url;
    }

    /** Returns the resizability flags. */
    public int getResizability()
    {
        return resizability;
    }

    /** Sets the resizability flags. */
    public void setResizability(int resizability)
    {
        this.resizability = resizability;
    }

    /** Sets the size of this node. */
    public void setAdjustedSize(double width, double height)
    {
        setSize(width, height);
    }

    /** Sets the size this node returns to when restored. */
    public void setAdjustedOriginalSize(double width, double height)
    {
        originalWidth = width;
        originalHeight = height;
    }

    /** Returns the labels of this node. */
    public List labels()
    {
        return labels;
    }

    /** Adds a label to this node. */
    public void addLabel(TSENodeLabel label)
    {
        label.setOwner(this);
        labels.add(label);
        TSEGraph.inserted(label);
    }

    /** Returns the connectors of this node. */
    public List connectors()
    {
        return connectors;
    }

    /** Adds a connector to this node. */
    public void addConnector(TSEConnector connector)
    {
        connector.setOwner(this);
        connectors.add(connector);
        TSEGraph.inserted(connector);
    }

    /** Returns the child graph of this node, or null. */
    public TSEGraph getChildGraph()
    {
        return childGraph;
    }

    /** Makes the graph the child graph of this node. */
    public void setChildGraph(TSEGraph graph)
    {
        childGraph = graph;
        if (graph != null) graph.setOwner(this);
    }

    /** Returns whether the child graph is shown inside this node. */
    public boolean isExpanded()
    {
        return expanded;
    }

    /** Shows or hides the child graph inside this node. */
    public void setExpanded(boolean expanded)
    {
        this.expanded = expanded;
    }

    /** Returns the edges of this node's graph that end at this node. */
    public List edges()
    {
        List out = new ArrayList();
        if (getOwnerGraph() != null)
        {
            for (Object o : getOwnerGraph().edges())
            {
                TSEEdge e = (TSEEdge)o;
                if (e.getSourceNode() == this || e.getTargetNode() == this) out.add(e);
            }
        }
        return out;
    }

    protected void moved(double dx, double dy)
    {
        for (Object o : labels) moveBy((TSESolidObject)o, dx, dy);
        for (Object o : connectors) moveBy((TSESolidObject)o, dx, dy);
        if (childGraph != null)
        {
            for (Object o : childGraph.nodes()) moveBy((TSESolidObject)o, dx, dy);
        }
    }

    static void moveBy(TSESolidObject o, double dx, double dy)
    {
        o.setCenter(o.getCenterX() + dx, o.getCenterY() + dy);
    }

    protected void collect(List out)
    {
        out.addAll(labels);
        for (Object o : connectors)
        {
            out.add(o);
            ((TSEObject)o).collect(out);
        }
    }
}
