// Stand-in for the missing com.tomsawyer graph library: shows a child graph's parent graph in
// the window.
package com.tomsawyer.editor.command;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.util.command.TSCommand;

/**
 * Makes the parent graph of the given child graph the displayed graph.
 */
public class TSEViewParentGraphCommand extends TSCommand
{
    TSEGraphWindow window;
    TSEGraph graph;

    /** Creates the command for the window and the displayed child graph. */
    public TSEViewParentGraphCommand(TSEGraphWindow window, TSEGraph graph)
    {
        this.window = window;
        this.graph = graph;
    }

    protected void doAction()
    {
        window.getGraphManager().setMainDisplayGraph(graph.getParentNode().getOwnerGraph());
        window.drawGraph();
    }

    protected void undoAction()
    {
        window.getGraphManager().setMainDisplayGraph(graph);
        window.drawGraph();
    }
}
