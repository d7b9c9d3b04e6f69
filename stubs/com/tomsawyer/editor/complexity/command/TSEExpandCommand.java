// Stand-in for the missing com.tomsawyer graph library: expands nodes that own a child graph,
// showing the child graph inside the node.
package com.tomsawyer.editor.complexity.command;

import com.tomsawyer.editor.TSEGraph;

/**
 * Expands the selected nodes with a child graph, or all of them.
 */
public class TSEExpandCommand extends TSECollapseCommand
{
    /** Creates the command for the selected nodes. */
    public TSEExpandCommand(TSEGraph graph, boolean redraw)
    {
        this(graph, redraw, false);
    }

    /** Creates the command for the selected nodes, or for all nodes. */
    public TSEExpandCommand(TSEGraph graph, boolean redraw, boolean all)
    {
        super(graph, redraw, all);
        expand = true;
    }
}
