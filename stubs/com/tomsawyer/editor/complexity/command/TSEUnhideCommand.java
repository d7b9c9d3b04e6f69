// Stand-in for the missing com.tomsawyer graph library: shows every hidden object again.
package com.tomsawyer.editor.complexity.command;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Unhides all hidden objects.
 */
public class TSEUnhideCommand extends TSEComplexityCommand
{
    List shown = new ArrayList();

    /** Creates the command for the graph's manager. */
    public TSEUnhideCommand(TSEGraph graph, boolean redraw)
    {
        super(graph, true);
    }

    protected void doAction()
    {
        shown.clear();
        for (Object o : manager.objects())
        {
            if (((TSEObject)o).isHidden())
            {
                shown.add(o);
                ((TSEObject)o).setHidden(false);
            }
        }
        changed();
    }

    protected void undoAction()
    {
        for (Object o : shown) ((TSEObject)o).setHidden(true);
        changed();
    }
}
