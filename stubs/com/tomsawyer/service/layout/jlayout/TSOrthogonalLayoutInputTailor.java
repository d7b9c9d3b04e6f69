// Stand-in for the missing com.tomsawyer library: reads and writes the orthogonal layout options
// (attachment sides of nodes and edge ends) in the window's input data.
package com.tomsawyer.service.layout.jlayout;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;

/**
 *  A view of the orthogonal layout options. Sides are bit flags: left 1, right 2,
 *  bottom 4, top 8; any side is 15, the default.
 */
public class TSOrthogonalLayoutInputTailor {

    /** Any side: left, right, bottom and top together. */
    private static final int ANY_SIDE = 15;

    private final TSEAllOptionsServiceInputData data;

    /**
     *  Creates a view of the options of <code>graph</code> held in <code>data</code>.
     */
    public TSOrthogonalLayoutInputTailor(TSEAllOptionsServiceInputData data, TSEGraph graph) {
        this.data = data;
    }

    /**
     *  Returns the sides of the node edges may attach to.
     */
    public int getAttachmentSide(Object node) {
        return (Integer)this.data.getOption(node, "attachmentSide", ANY_SIDE);
    }

    /**
     *  Sets the sides of the node edges may attach to.
     */
    public void setAttachmentSide(Object node, int side) {
        this.data.setOption(node, "attachmentSide", side);
    }

    /**
     *  Returns the sides of its source node the edge may attach to.
     */
    public int getSourceAttachmentSide(Object edge) {
        return (Integer)this.data.getOption(edge, "sourceAttachmentSide", ANY_SIDE);
    }

    /**
     *  Sets the sides of its source node the edge may attach to.
     */
    public void setSourceAttachmentSide(Object edge, int side) {
        this.data.setOption(edge, "sourceAttachmentSide", side);
    }

    /**
     *  Returns the sides of its target node the edge may attach to.
     */
    public int getTargetAttachmentSide(Object edge) {
        return (Integer)this.data.getOption(edge, "targetAttachmentSide", ANY_SIDE);
    }

    /**
     *  Sets the sides of its target node the edge may attach to.
     */
    public void setTargetAttachmentSide(Object edge, int side) {
        this.data.setOption(edge, "targetAttachmentSide", side);
    }
}
