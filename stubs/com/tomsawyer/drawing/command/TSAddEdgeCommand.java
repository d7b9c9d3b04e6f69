// Stand-in for the missing com.tomsawyer graph library: the undoable addition of an edge.
package com.tomsawyer.drawing.command;

import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.util.command.TSCommand;

/**
 * Adds an edge, already connected to its nodes, to a graph.
 */
public class TSAddEdgeCommand extends TSCommand
{
    TSEGraph graph;
    TSEEdge edge;

    /** Creates the command that adds the edge to the graph. */
    public TSAddEdgeCommand(TSEGraph graph, TSEEdge edge)
    {
        this.graph = graph;
        this.edge = edge;
    }

    /** Returns the node the edge ends at. */
    public TSENode getTargetNode()
    {
        return edge.getTargetNode();
    }

    protected void doAction()
    {
        graph.addEdge(edge);
    }

    protected void undoAction()
    {
        graph.removeEdge(edge);
    }
}
