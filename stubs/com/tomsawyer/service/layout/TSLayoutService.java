// Stand-in for the missing com.tomsawyer library's layout server: lays out, routes and labels the
// displayed graph, handing the layout work to JGraphX. It needs no window (the RMI service uses it).
package com.tomsawyer.service.layout;

import com.mxgraph.layout.hierarchical.mxHierarchicalLayout;
import com.mxgraph.layout.mxCircleLayout;
import com.mxgraph.layout.mxFastOrganicLayout;
import com.mxgraph.layout.mxGraphLayout;
import com.mxgraph.model.mxGeometry;
import com.mxgraph.util.mxPoint;
import com.mxgraph.view.mxGraph;
import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.drawing.geometry.TSConstPoint;
import com.tomsawyer.editor.TSEConnector;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSELabel;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.layout.jlayout.TSGeneralLayoutInputTailor;
import com.tomsawyer.service.layout.jlayout.TSLabelingInputTailor;
import com.tomsawyer.service.layout.jlayout.TSSymmetricLayoutInputTailor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs layout, routing and labeling on the displayed graph of a graph manager.
 */
public class TSLayoutService
{
    /** Operation: moves the nodes in a layout style. */
    public static final int LAYOUT = 1000;

    /** Operation: gives every edge orthogonal bends. */
    public static final int ROUTING = 1001;

    /** Operation: places every label on the side its options name. */
    public static final int LABELING = 1002;

    // Placement modes along one axis (see at): -2/2 outside before/after, -1/1 inside at the
    // start/end, 0 centered. Indexed by region: above, below, left, right, over.
    static final int[] REGION_X = {0, 0, -2, 2, 0};
    static final int[] REGION_Y = {-2, 2, 0, 0, 0};

    /** Gap between a label and what it labels. */
    static final double GAP = 2;

    /** Returns the names of the layout styles; the index is the style. */
    public static String[] getStyleNames()
    {
        return new String[] {"Circular", "Orthogonal", "Hierarchical", "Symmetric"};
    }

    /**
     * Runs the operation on the displayed graph of the manager, changing its drawing in place.
     *
     * @param manager   the graph manager
     * @param data      the layout options of its objects and the constraints of its graphs
     * @param operation LAYOUT, ROUTING or LABELING
     * @param style     for LAYOUT, the layout style (an index of getStyleNames())
     */
    public static void apply(TSEGraphManager manager, TSEAllOptionsServiceInputData data, int operation, int style)
    {
        TSEGraph graph = manager.getMainDisplayGraph();
        if (operation == LAYOUT)
        {
            layout(graph, data, style);
            alignConstraints(graph, data);
        }
        if (operation == ROUTING || operation == LAYOUT && style == TSGeneralLayoutInputTailor.ORTHOGONAL) route(graph);
        // edge labels do not follow their edges, so they are placed again after the edges change
        placeLabels(graph, data, operation != LABELING);
    }

    /**
     * Copies the nodes that are not hidden, and the edges between them, into a JGraphX graph, lays
     * it out and moves the nodes to the result, keeping the drawing's top left corner. Edges lose
     * their bends, except that a hierarchical layout keeps the bends JGraphX routed.
     */
    static void layout(TSEGraph graph, TSEAllOptionsServiceInputData data, int style)
    {
        mxGraph mx = new mxGraph();
        Object parent = mx.getDefaultParent();
        Map<TSENode, Object> nodes = new LinkedHashMap<>();
        Map<TSEEdge, Object> edges = new LinkedHashMap<>();
        TSSymmetricLayoutInputTailor symmetric = new TSSymmetricLayoutInputTailor(data, graph);
        double left = Double.MAX_VALUE, top = Double.MAX_VALUE, length = 0;
        mx.getModel().beginUpdate();
        for (Object o : graph.nodes())
        {
            TSENode n = (TSENode)o;
            if (n.isHidden()) continue;
            double x = n.getCenterX() - n.getWidth() / 2, y = n.getCenterY() - n.getHeight() / 2;
            nodes.put(n, mx.insertVertex(parent, null, null, x, y, n.getWidth(), n.getHeight()));
            left = Math.min(left, x);
            top = Math.min(top, y);
        }
        for (Object o : graph.edges())
        {
            TSEEdge e = (TSEEdge)o;
            Object source = nodes.get(e.getSourceNode()), target = nodes.get(e.getTargetNode());
            if (e.isHidden() || source == null || target == null) continue;
            edges.put(e, mx.insertEdge(parent, null, null, source, target));
            length += symmetric.getDesiredLength(e);
        }
        mx.getModel().endUpdate();
        if (nodes.isEmpty()) return;
        mxGraphLayout layout;
        if (style == TSGeneralLayoutInputTailor.CIRCULAR) layout = new mxCircleLayout(mx);
        else if (style == TSGeneralLayoutInputTailor.SYMMETRIC)
        {
            // the force constant is the one edge length the layout aims at: the mean desired length
            mxFastOrganicLayout organic = new mxFastOrganicLayout(mx);
            if (!edges.isEmpty()) organic.setForceConstant(length / edges.size());
            layout = organic;
        }
        else layout = new mxHierarchicalLayout(mx);
        layout.execute(parent);

        double newLeft = Double.MAX_VALUE, newTop = Double.MAX_VALUE;
        for (Object cell : nodes.values())
        {
            newLeft = Math.min(newLeft, mx.getModel().getGeometry(cell).getX());
            newTop = Math.min(newTop, mx.getModel().getGeometry(cell).getY());
        }
        double dx = left - newLeft, dy = top - newTop;
        for (Map.Entry<TSENode, Object> entry : nodes.entrySet())
        {
            mxGeometry g = mx.getModel().getGeometry(entry.getValue());
            entry.getKey().setCenter(g.getCenterX() + dx, g.getCenterY() + dy);
        }
        for (Map.Entry<TSEEdge, Object> entry : edges.entrySet())
        {
            List<mxPoint> points = mx.getModel().getGeometry(entry.getValue()).getPoints();
            List<TSConstPoint> bends = new ArrayList<>();
            if (style == TSGeneralLayoutInputTailor.HIERARCHICAL && points != null)
            {
                for (mxPoint p : points)
                {
                    TSConstPoint bend = new TSConstPoint(p.getX() + dx, p.getY() + dy);
                    if (bends.isEmpty() || !bend.equals(bends.get(bends.size() - 1))) bends.add(bend);
                }
            }
            entry.getKey().setBendPoints(bends);
        }
    }

    /**
     * Enforces the graph's layout constraints. Each constraint is a list of nodes to be aligned
     * horizontally: all of them get their average center y, keep their order from left to right
     * and are pushed right, past each other and past any other node they would overlap there;
     * the edges at them lose their bends.
     */
    static void alignConstraints(TSEGraph graph, TSEAllOptionsServiceInputData data)
    {
        for (Object constraint : data.getConstraints(graph))
        {
            List<TSENode> nodes = new ArrayList<>((List<TSENode>)constraint);
            nodes.retainAll(graph.nodes());
            Collections.sort(nodes, new Comparator<TSENode>()
            {
                public int compare(TSENode a, TSENode b)
                {
                    return Double.compare(a.getCenterX(), b.getCenterX());
                }
            });
            double y = 0, right = -Double.MAX_VALUE;
            for (TSENode n : nodes) y += n.getCenterY() / nodes.size();
            for (TSENode n : nodes)
            {
                double x = Math.max(n.getCenterX(), right + 20 + n.getWidth() / 2);
                for (int i = 0; i < graph.nodes().size(); i++)
                {
                    TSENode m = (TSENode)graph.nodes().get(i);
                    if (m != n && Math.abs(m.getCenterX() - x) < (m.getWidth() + n.getWidth()) / 2 + 20
                        && Math.abs(m.getCenterY() - y) < (m.getHeight() + n.getHeight()) / 2)
                    {
                        // past m, then every node is checked again
                        x = m.getCenterX() + m.getWidth() / 2 + 20 + n.getWidth() / 2;
                        i = -1;
                    }
                }
                n.setCenter(x, y);
                right = x + n.getWidth() / 2;
                for (Object e : n.edges()) ((TSEEdge)e).setBendPoints(new ArrayList());
            }
        }
    }

    /**
     * Gives every edge two bends, so that it runs orthogonally from its source end (node or
     * connector center) to its target end: a vertical, horizontal, vertical path when the ends lie
     * further apart vertically, else horizontal, vertical, horizontal. Aligned ends need no bend.
     */
    static void route(TSEGraph graph)
    {
        for (Object o : graph.edges())
        {
            TSEEdge e = (TSEEdge)o;
            e.setBendPoints(new ArrayList());
            List<TSConstPoint> points = e.points(), bends = new ArrayList<>();
            TSConstPoint s = points.get(0), t = points.get(1);
            boolean vertical = Math.abs(t.getY() - s.getY()) >= Math.abs(t.getX() - s.getX());
            double x = (s.getX() + t.getX()) / 2, y = (s.getY() + t.getY()) / 2;
            if (s.getX() != t.getX() && s.getY() != t.getY())
            {
                bends.add(vertical ? new TSConstPoint(s.getX(), y) : new TSConstPoint(x, s.getY()));
                bends.add(vertical ? new TSConstPoint(t.getX(), y) : new TSConstPoint(x, t.getY()));
            }
            e.setBendPoints(bends);
        }
    }

    /** Places the labels of the graph (only the edge labels if asked) by their options. */
    static void placeLabels(TSEGraph graph, TSEAllOptionsServiceInputData data, boolean edgeLabelsOnly)
    {
        TSLabelingInputTailor tailor = new TSLabelingInputTailor(data);
        for (Object o : graph.edges())
        {
            TSEEdge e = (TSEEdge)o;
            for (Object l : e.labels())
            {
                // any association is the center, any region is above
                int association = tailor.getAssociation(l), region = tailor.getRegion(l);
                TSConstPoint p = edgePoint(e, association);
                if (region > 3) region = 0;
                place((TSELabel)l, p.getX(), p.getY(), 0, 0, REGION_X[region], REGION_Y[region]);
            }
        }
        if (edgeLabelsOnly) return;
        for (Object o : graph.nodes())
        {
            TSENode n = (TSENode)o;
            for (Object l : n.labels()) placeNodeLabel((TSELabel)l, n, tailor);
            for (Object c : n.connectors())
            {
                for (Object l : ((TSEConnector)c).labels())
                {
                    // regions: above 0, below 1, left 2, right 3, over 4; any (5) is right
                    int region = tailor.getRegion(l);
                    if (region > 4) region = 3;
                    place((TSELabel)l, (TSEConnector)c, REGION_X[region], REGION_Y[region]);
                }
            }
        }
    }

    /**
     * Places a node label. Outside (orientation 1): the region names the side (above 0, below 1,
     * left 2, right 3; any is below, or above for location top) and the location the alignment
     * along it (top 0, bottom 2, left 4, right 5, else centered). Inside (0): the region gives the
     * horizontal place (left 2, right 3, else center) and the location the vertical one.
     */
    static void placeNodeLabel(TSELabel label, TSENode node, TSLabelingInputTailor tailor)
    {
        int region = tailor.getRegion(label), location = tailor.getLocation(label);
        int alongX = location == 4 ? -1 : location == 5 ? 1 : 0;
        int alongY = location == 0 ? -1 : location == 2 ? 1 : 0;
        if (tailor.getOrientation(label) == 1)
        {
            if (region > 3) region = location == 0 ? 0 : 1;
            int mx = REGION_X[region], my = REGION_Y[region];
            place(label, node, mx == 0 ? alongX : mx, my == 0 ? alongY : my);
        }
        else
        {
            place(label, node, region == 2 ? -1 : region == 3 ? 1 : 0, alongY);
        }
    }

    /**
     * Returns the point of the edge its label is associated with: near the source end (0), near
     * the target end (2) or halfway along the edge (else).
     */
    static TSConstPoint edgePoint(TSEEdge e, int association)
    {
        List<TSConstPoint> points = e.points();
        if (association == 2) Collections.reverse(points);
        double[] lengths = new double[points.size()];
        double total = 0;
        for (int i = 1; i < points.size(); i++)
        {
            TSConstPoint a = points.get(i - 1), b = points.get(i);
            total += lengths[i] = Math.hypot(b.getX() - a.getX(), b.getY() - a.getY());
        }
        TSENode end = association == 2 ? e.getTargetNode() : e.getSourceNode();
        double d = total / 2;
        if (association == 0 || association == 2) d = Math.min(d, Math.max(end.getWidth(), end.getHeight()) / 2 + 10);
        int i = 1;
        for (; i < points.size() - 1 && d > lengths[i]; i++) d -= lengths[i];
        TSConstPoint a = points.get(i - 1), b = points.get(i);
        double f = lengths[i] == 0 ? 0 : Math.min(d / lengths[i], 1);
        return new TSConstPoint(a.getX() + f * (b.getX() - a.getX()), a.getY() + f * (b.getY() - a.getY()));
    }

    static void place(TSELabel label, TSSolidGeometricObject owner, int mx, int my)
    {
        place(label, owner.getCenterX(), owner.getCenterY(), owner.getWidth(), owner.getHeight(), mx, my);
    }

    /** Centers the label by the mode on each axis relative to the box (center, width, height). */
    static void place(TSELabel label, double cx, double cy, double width, double height, int mx, int my)
    {
        label.setCenter(at(cx, width, label.getWidth(), mx), at(cy, height, label.getHeight(), my));
    }

    /**
     * Returns a label's center on one axis: mode 0 centered on the box, -1/1 inside at its
     * start/end, -2/2 outside before/after it.
     */
    static double at(double center, double size, double labelSize, int mode)
    {
        double half = Math.abs(mode) == 1 ? size / 2 - labelSize / 2 : size / 2 + labelSize / 2 + GAP;
        return mode == 0 ? center : center + Math.signum(mode) * half;
    }
}
