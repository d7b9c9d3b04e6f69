// Stand-in for the missing com.tomsawyer library: reads and writes the general layout options
// (the layout style of a graph, embedded nodes) in the window's input data.
package com.tomsawyer.service.layout.jlayout;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;

/**
 *  A view of the general layout options of one graph.
 */
public class TSGeneralLayoutInputTailor {

    /** Circular layout style. */
    public static final int CIRCULAR = 0;

    /** Orthogonal layout style. */
    public static final int ORTHOGONAL = 1;

    /** Hierarchical layout style, the default. */
    public static final int HIERARCHICAL = 2;

    /** Symmetric layout style. */
    public static final int SYMMETRIC = 3;

    private final TSEAllOptionsServiceInputData data;
    private final TSEGraph graph;

    /**
     *  Creates a view of the options of <code>graph</code> held in <code>data</code>.
     */
    public TSGeneralLayoutInputTailor(TSEAllOptionsServiceInputData data, TSEGraph graph) {
        this.data = data;
        this.graph = graph;
    }

    /**
     *  Returns the layout style of the graph, {@link #HIERARCHICAL} unless set.
     */
    public int getLayoutStyle() {
        return (Integer)this.data.getOption(this.graph, "layoutStyle", HIERARCHICAL);
    }

    /**
     *  Sets the layout style of the graph.
     */
    public void setLayoutStyle(int style) {
        this.data.setOption(this.graph, "layoutStyle", style);
    }

    /**
     *  Returns whether the node is embedded; false unless set.
     */
    public boolean getEmbedded(Object node) {
        return (Boolean)this.data.getOption(node, "embedded", false);
    }

    /**
     *  Sets whether the node is embedded.
     */
    public void setEmbedded(Object node, boolean embedded) {
        this.data.setOption(node, "embedded", embedded);
    }
}
