// Stand-in for the missing com.tomsawyer graph library: an edge between two nodes (or their
// connectors), with bends and labels.
package com.tomsawyer.editor;

import com.tomsawyer.drawing.geometry.TSConstPoint;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * An edge of a graph.
 */
public class TSEEdge extends TSEObject
{
    TSENode source, target;
    TSEConnector sourceConnector, targetConnector;
    List bends = new ArrayList();
    List labels = new ArrayList();

    /** Returns the source node. */
    public TSENode getSourceNode()
    {
        return source;
    }

    /** Sets the source node. */
    public void setSourceNode(TSENode node)
    {
        source = node;
    }

    /** Returns the target node. */
    public TSENode getTargetNode()
    {
        return target;
    }

    /** Sets the target node. */
    public void setTargetNode(TSENode node)
    {
        target = node;
    }

    /** Returns the connector the edge leaves from, or null. */
    public TSEConnector getSourceConnector()
    {
        return sourceConnector;
    }

    /** Sets the connector the edge leaves from. */
    public void setSourceConnector(TSEConnector connector)
    {
        sourceConnector = connector;
    }

    /** Returns the connector the edge ends at, or null. */
    public TSEConnector getTargetConnector()
    {
        return targetConnector;
    }

    /** Sets the connector the edge ends at. */
    public void setTargetConnector(TSEConnector connector)
    {
        targetConnector = connector;
    }

    /** Returns an iterator over the bends. */
    public Iterator bendIterator()
    {
        return bends.iterator();
    }

    /** Returns the bends. */
    public List bends()
    {
        return bends;
    }

    /** Replaces the bends by bends at the given points. */
    public void setBendPoints(List points)
    {
        bends.clear();
        for (Object p : points)
        {
            TSEPNode bend = new TSEPNode(((TSConstPoint)p).getX(), ((TSConstPoint)p).getY());
            bend.setOwner(this);
            bends.add(bend);
        }
    }

    /** Returns the labels of this edge. */
    public List labels()
    {
        return labels;
    }

    /** Adds a label to this edge. */
    public void addLabel(TSEEdgeLabel label)
    {
        label.setOwner(this);
        labels.add(label);
        TSEGraph.inserted(label);
    }

    /**
     * Returns the points the edge passes through: its source end, its bends, its target end.
     */
    public List points()
    {
        List out = new ArrayList();
        out.add(sourceConnector != null ? sourceConnector.getCenter() : source.getCenter());
        for (Object b : bends) out.add(((TSEPNode)b).getCenter());
        out.add(targetConnector != null ? targetConnector.getCenter() : target.getCenter());
        return out;
    }

    public boolean isViewable()
    {
        return super.isViewable() && source.isViewable() && target.isViewable();
    }

    protected void collect(List out)
    {
        out.addAll(bends);
        out.addAll(labels);
    }
}
