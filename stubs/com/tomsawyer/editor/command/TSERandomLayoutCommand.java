// Stand-in for the missing com.tomsawyer graph library: an undoable random placement of the
// displayed graph's nodes.
package com.tomsawyer.editor.command;

import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEEdgeLabel;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSENode;

import java.util.ArrayList;
import java.util.Random;

/**
 * Moves each node of the displayed graph to a random place and straightens the edges.
 */
public class TSERandomLayoutCommand extends TSEGeometryCommand
{
    /** Creates the command for the graph manager. */
    public TSERandomLayoutCommand(TSEGraphManager graphManager)
    {
        super(graphManager, null);
    }

    protected void change()
    {
        Random random = new Random();
        int n = graphManager.getMainDisplayGraph().numberOfNodes();
        double side = 100 * Math.ceil(Math.sqrt(n + 1)) + 100;
        for (Object o : graphManager.getMainDisplayGraph().nodes())
        {
            ((TSENode)o).setCenter(random.nextDouble() * side, random.nextDouble() * side);
        }
        for (Object o : graphManager.getMainDisplayGraph().edges())
        {
            TSEEdge e = (TSEEdge)o;
            e.setBendPoints(new ArrayList());
            // edge labels go to the middle of their straightened edge
            for (Object l : e.labels()) ((TSEEdgeLabel)l).setCenter((e.getSourceNode().getCenterX() + e.getTargetNode().getCenterX()) / 2,
                (e.getSourceNode().getCenterY() + e.getTargetNode().getCenterY()) / 2);
        }
    }
}
