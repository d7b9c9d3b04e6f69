// Stand-in for the missing com.tomsawyer graph library: the base of the undoable hide, unhide,
// fold, unfold, collapse and expand commands.
package com.tomsawyer.editor.complexity.command;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.event.TSEvent;
import com.tomsawyer.util.command.TSCommand;

import java.util.ArrayList;
import java.util.List;

/**
 * A command on the selected objects, or on all of them, of a graph manager.
 */
public abstract class TSEComplexityCommand extends TSCommand
{
    TSEGraph graph;
    TSEGraphManager manager;
    boolean all;

    TSEComplexityCommand(TSEGraph graph, boolean all)
    {
        this.graph = graph;
        this.manager = graph.getOwnerGraphManager();
        this.all = all;
    }

    /** Returns the nodes that own a child graph: the selected ones, or all. */
    List parentNodes()
    {
        List out = new ArrayList();
        for (Object g : manager.graphs())
        {
            for (Object n : ((TSEGraph)g).nodes())
            {
                TSENode node = (TSENode)n;
                if (node.getChildGraph() != null && (all || node.isSelected())) out.add(node);
            }
        }
        return out;
    }

    void changed()
    {
        manager.getEventManager().fireEvent(new TSEvent(manager, TSEvent.COMPLEXITY, 1L));
    }
}
