// Stand-in for the missing com.tomsawyer graph library: a connector, a small attachment point on
// a node that edges may end at, with its labels.
package com.tomsawyer.editor;

import java.util.ArrayList;
import java.util.List;

/**
 * An attachment point on a node.
 */
public class TSEConnector extends TSESolidObject
{
    List labels = new ArrayList();

    /**
     * Creates a connector of the default size.
     */
    public TSEConnector()
    {
        setSize(8, 8);
    }

    /** Returns the node that owns this connector. */
    public TSENode getOwnerNode()
    {
        return (TSENode)getOwner();
    }

    /** Returns the labels of this connector. */
    public List labels()
    {
        return labels;
    }

    /** Adds a label to this connector. */
    public void addLabel(TSEConnectorLabel label)
    {
        label.setOwner(this);
        labels.add(label);
        TSEGraph.inserted(label);
    }

    protected void moved(double dx, double dy)
    {
        for (Object o : labels) TSENode.moveBy((TSESolidObject)o, dx, dy);
    }

    protected void collect(List out)
    {
        out.addAll(labels);
    }
}
