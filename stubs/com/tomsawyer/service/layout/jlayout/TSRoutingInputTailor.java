// Stand-in for the missing com.tomsawyer library: reads and writes the routing options
// (nodes whose size or position stays fixed) in the window's input data.
package com.tomsawyer.service.layout.jlayout;

import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;

/**
 *  A view of the routing options of a graph manager.
 */
public class TSRoutingInputTailor {

    private final TSEAllOptionsServiceInputData data;

    /**
     *  Creates a view of the routing options held in <code>data</code>.
     */
    public TSRoutingInputTailor(TSEAllOptionsServiceInputData data) {
        this.data = data;
    }

    /**
     *  Returns the graph manager of the input data.
     */
    public TSEGraphManager getGraphManager() {
        return this.data.getGraphManager();
    }

    /**
     *  Returns whether routing keeps the node's size; false unless set.
     */
    public boolean getFixedSize(Object node) {
        return (Boolean)this.data.getOption(node, "fixedSize", false);
    }

    /**
     *  Sets whether routing keeps the node's size.
     */
    public void setFixedSize(Object node, boolean fixed) {
        this.data.setOption(node, "fixedSize", fixed);
    }

    /**
     *  Returns whether routing keeps the node's position; false unless set.
     */
    public boolean getFixedPosition(Object node) {
        return (Boolean)this.data.getOption(node, "fixedPosition", false);
    }

    /**
     *  Sets whether routing keeps the node's position.
     */
    public void setFixedPosition(Object node, boolean fixed) {
        this.data.setOption(node, "fixedPosition", fixed);
    }
}
