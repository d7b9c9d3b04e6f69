// Stand-in for the missing com.tomsawyer graph library: hides the selected nodes and edges, and
// the edges at hidden nodes.
package com.tomsawyer.editor.complexity.command;

import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSEObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Hides the selection.
 */
public class TSEHideCommand extends TSEComplexityCommand
{
    List hidden = new ArrayList();

    /** Creates the command for the graph's selection. */
    public TSEHideCommand(TSEGraph graph, boolean redraw)
    {
        super(graph, false);
    }

    protected void doAction()
    {
        hidden.clear();
        for (Object o : manager.selectedNodes())
        {
            hidden.add(o);
            for (Object e : ((TSENode)o).edges()) if (!hidden.contains(e)) hidden.add(e);
        }
        for (Object e : manager.selectedEdges()) if (!hidden.contains(e)) hidden.add(e);
        for (Object o : hidden)
        {
            if (((TSEObject)o).isHidden()) continue;
            ((TSEObject)o).setHidden(true);
            ((TSEObject)o).setSelected(false);
        }
        changed();
    }

    protected void undoAction()
    {
        for (Object o : hidden) ((TSEObject)o).setHidden(false);
        changed();
    }
}
