// Stand-in for the missing com.tomsawyer graph library: the undoable addition of a node.
package com.tomsawyer.drawing.command;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.util.command.TSCommand;

/**
 * Adds a node, with its labels and connectors, to a graph.
 */
public class TSAddNodeCommand extends TSCommand
{
    TSEGraph graph;
    TSENode node;

    /** Creates the command that adds the node to the graph. */
    public TSAddNodeCommand(TSEGraph graph, TSENode node)
    {
        this.graph = graph;
        this.node = node;
    }

    protected void doAction()
    {
        graph.addNode(node);
    }

    protected void undoAction()
    {
        graph.removeNode(node);
    }
}
