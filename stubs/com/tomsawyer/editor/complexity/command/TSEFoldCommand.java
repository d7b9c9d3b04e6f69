// Stand-in for the missing com.tomsawyer graph library: folds the selected nodes into the child
// graph of a new collapsed node; edges between them go along, edges to other nodes end at the
// new node until it is unfolded.
package com.tomsawyer.editor.complexity.command;

import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSENode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Folds the selection of a graph.
 */
public class TSEFoldCommand extends TSEComplexityCommand
{
    /** What each fold node holds, so that unfolding can reconnect the edges. */
    static Map folds = new WeakHashMap();

    TSEGraph target;
    Fold fold;

    static class Fold
    {
        TSENode folder;
        TSEGraph graph;
        List nodes = new ArrayList(), innerEdges = new ArrayList(), outerEdges = new ArrayList(),
            outerEnds = new ArrayList();

        /** Moves the folded objects into the folder's child graph, or back out of it. */
        void apply(TSEGraph graph, boolean in)
        {
            TSEGraph from = in ? graph : folder.getChildGraph(), to = in ? folder.getChildGraph() : graph;
            if (in) graph.addNode(folder);
            for (Object o : nodes) move(from.nodes(), to.nodes(), o, to);
            for (Object o : innerEdges) move(from.edges(), to.edges(), o, to);
            for (int i = 0; i < outerEdges.size(); i++)
            {
                TSEEdge edge = (TSEEdge)outerEdges.get(i);
                TSENode end = (TSENode)outerEnds.get(i);
                if (edge.getSourceNode() == (in ? end : folder)) edge.setSourceNode(in ? folder : end);
                else edge.setTargetNode(in ? folder : end);
            }
            if (!in) graph.removeNode(folder);
        }

        static void move(List from, List to, Object o, TSEGraph owner)
        {
            from.remove(o);
            to.add(o);
            ((com.tomsawyer.editor.TSEObject)o).setOwner(owner);
        }
    }

    /** Creates the command for the graph's selected nodes. */
    public TSEFoldCommand(TSEGraph graph, boolean redraw)
    {
        super(graph, false);
    }

    protected void doAction()
    {
        if (fold == null)
        {
            target = manager.getMainDisplayGraph();
            List nodes = target.selectedNodes();
            if (nodes.isEmpty()) return;
            fold = new Fold();
            fold.nodes.addAll(nodes);
            fold.graph = target;
            fold.folder = manager.newNode();
            fold.folder.setTag("Folder");
            fold.folder.setChildGraph(manager.newGraph());
            double x = 0, y = 0;
            for (Object o : nodes)
            {
                x += ((TSENode)o).getCenterX() / nodes.size();
                y += ((TSENode)o).getCenterY() / nodes.size();
                ((TSENode)o).setSelected(false);
            }
            TSECollapseCommand.resize(fold.folder, x, y, 60, 40);
            for (Object o : target.edges())
            {
                TSEEdge e = (TSEEdge)o;
                boolean s = nodes.contains(e.getSourceNode()), t = nodes.contains(e.getTargetNode());
                if (s && t) fold.innerEdges.add(e);
                else if (s || t)
                {
                    fold.outerEdges.add(e);
                    fold.outerEnds.add(s ? e.getSourceNode() : e.getTargetNode());
                }
            }
        }
        fold.apply(target, true);
        folds.put(fold.folder, fold);
        changed();
    }

    protected void undoAction()
    {
        if (fold == null) return;
        fold.apply(target, false);
        changed();
    }
}
