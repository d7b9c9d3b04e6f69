// Stand-in for the missing com.tomsawyer graph library: unfolds fold nodes made by
// TSEFoldCommand, putting their nodes and edges back.
package com.tomsawyer.editor.complexity.command;

import com.tomsawyer.editor.TSEGraph;

import java.util.ArrayList;
import java.util.List;

/**
 * Unfolds the selected fold nodes, or all of them.
 */
public class TSEUnfoldCommand extends TSEComplexityCommand
{
    List unfolded = new ArrayList();

    /** Creates the command for the selected fold nodes. */
    public TSEUnfoldCommand(TSEGraph graph, boolean redraw)
    {
        this(graph, redraw, false);
    }

    /** Creates the command for the selected fold nodes, or for all of them. */
    public TSEUnfoldCommand(TSEGraph graph, boolean redraw, boolean all)
    {
        super(graph, all);
    }

    protected void doAction()
    {
        unfolded.clear();
        for (Object o : parentNodes())
        {
            TSEFoldCommand.Fold fold = (TSEFoldCommand.Fold)TSEFoldCommand.folds.get(o);
            if (fold == null) continue;
            fold.apply(fold.graph, false);
            unfolded.add(fold);
        }
        changed();
    }

    protected void undoAction()
    {
        for (Object o : unfolded)
        {
            ((TSEFoldCommand.Fold)o).apply(((TSEFoldCommand.Fold)o).graph, true);
        }
        changed();
    }
}
