// Stand-in for the missing com.tomsawyer library: reads and writes the symmetric layout options
// (constrained nodes, desired edge lengths) in the window's input data.
package com.tomsawyer.service.layout.jlayout;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;

/**
 *  A view of the symmetric layout options.
 */
public class TSSymmetricLayoutInputTailor {

    private final TSEAllOptionsServiceInputData data;

    /**
     *  Creates a view of the options of <code>graph</code> held in <code>data</code>.
     */
    public TSSymmetricLayoutInputTailor(TSEAllOptionsServiceInputData data, TSEGraph graph) {
        this.data = data;
    }

    /**
     *  Returns whether the node is constrained; false unless set.
     */
    public boolean getConstrained(Object node) {
        return (Boolean)this.data.getOption(node, "constrained", false);
    }

    /**
     *  Sets whether the node is constrained.
     */
    public void setConstrained(Object node, boolean constrained) {
        this.data.setOption(node, "constrained", constrained);
    }

    /**
     *  Returns the desired length of the edge; 100 unless set.
     */
    public double getDesiredLength(Object edge) {
        return (Double)this.data.getOption(edge, "desiredLength", 100.0);
    }

    /**
     *  Sets the desired length of the edge.
     */
    public void setDesiredLength(Object edge, double length) {
        this.data.setOption(edge, "desiredLength", length);
    }
}
