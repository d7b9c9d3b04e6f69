// Stand-in for the missing com.tomsawyer graph library: collapses nodes that own a child graph,
// hiding the child graph and giving the node back its own size.
package com.tomsawyer.editor.complexity.command;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSENode;

import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Collapses the selected nodes with a child graph, or all of them.
 */
public class TSECollapseCommand extends TSEComplexityCommand
{
    boolean expand;
    List changedNodes = new ArrayList(), oldBounds = new ArrayList();

    /** Creates the command for the selected nodes. */
    public TSECollapseCommand(TSEGraph graph, boolean redraw)
    {
        this(graph, redraw, false);
    }

    /** Creates the command for the selected nodes, or for all nodes. */
    public TSECollapseCommand(TSEGraph graph, boolean redraw, boolean all)
    {
        super(graph, all);
    }

    protected void doAction()
    {
        changedNodes.clear();
        oldBounds.clear();
        for (Object o : parentNodes())
        {
            TSENode node = (TSENode)o;
            if (node.isExpanded() == expand) continue;
            changedNodes.add(node);
            oldBounds.add(node.getBounds());
            node.setExpanded(expand);
            Rectangle2D b = expand ? childBounds(node) : null;
            if (b != null) resize(node, b.getCenterX(), b.getCenterY(), b.getWidth() + 20, b.getHeight() + 20);
            else if (!expand) node.setSize(60, 40);
        }
        changed();
    }

    protected void undoAction()
    {
        for (int i = 0; i < changedNodes.size(); i++)
        {
            TSENode node = (TSENode)changedNodes.get(i);
            Rectangle2D b = (Rectangle2D)oldBounds.get(i);
            node.setExpanded(!expand);
            resize(node, b.getCenterX(), b.getCenterY(), b.getWidth(), b.getHeight());
        }
        changed();
    }

    /** Sets the node's bounds without moving its child graph. */
    static void resize(TSENode node, double x, double y, double w, double h)
    {
        TSEGraph child = node.getChildGraph();
        node.setChildGraph(null);
        node.setCenter(x, y);
        node.setSize(w, h);
        node.setChildGraph(child);
    }

    static Rectangle2D childBounds(TSENode node)
    {
        Rectangle2D b = null;
        for (Object o : node.getChildGraph().nodes())
        {
            Rectangle2D r = ((TSENode)o).getBounds();
            b = b == null ? r : b.createUnion(r);
        }
        return b;
    }
}
