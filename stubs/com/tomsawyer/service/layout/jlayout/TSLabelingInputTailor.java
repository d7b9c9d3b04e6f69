// Stand-in for the missing com.tomsawyer library: reads and writes the labeling options
// (region, association, orientation and location of labels) in the window's input data.
package com.tomsawyer.service.layout.jlayout;

import com.tomsawyer.editor.TSEConnectorLabel;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;

/**
 *  A view of the labeling options. Every default is the "any" choice, except the
 *  node label orientation, which is outside (1).
 */
public class TSLabelingInputTailor {

    private final TSEAllOptionsServiceInputData data;

    /**
     *  Creates a view of the labeling options held in <code>data</code>.
     */
    public TSLabelingInputTailor(TSEAllOptionsServiceInputData data) {
        this.data = data;
    }

    /**
     *  Returns the region of the label: above 0, below 1, left 2, right 3; "any" is 5
     *  for connector labels (where 4 is over) and 4 for other labels.
     */
    public int getRegion(Object label) {
        return (Integer)this.data.getOption(label, "region",
            label instanceof TSEConnectorLabel ? 5 : 4);
    }

    /**
     *  Sets the region of the label.
     */
    public void setRegion(Object label, int region) {
        this.data.setOption(label, "region", region);
    }

    /**
     *  Returns the association of the edge label: source 0, center 1, target 2, any 3.
     */
    public int getAssociation(Object edgeLabel) {
        return (Integer)this.data.getOption(edgeLabel, "association", 3);
    }

    /**
     *  Sets the association of the edge label.
     */
    public void setAssociation(Object edgeLabel, int association) {
        this.data.setOption(edgeLabel, "association", association);
    }

    /**
     *  Returns the orientation of the node label: inside 0, outside 1 (the default).
     */
    public int getOrientation(Object nodeLabel) {
        return (Integer)this.data.getOption(nodeLabel, "orientation", 1);
    }

    /**
     *  Sets the orientation of the node label.
     */
    public void setOrientation(Object nodeLabel, int orientation) {
        this.data.setOption(nodeLabel, "orientation", orientation);
    }

    /**
     *  Returns the location of the node label: top 0, center 1, bottom 2, any 3,
     *  left 4, right 5.
     */
    public int getLocation(Object nodeLabel) {
        return (Integer)this.data.getOption(nodeLabel, "location", 3);
    }

    /**
     *  Sets the location of the node label.
     */
    public void setLocation(Object nodeLabel, int location) {
        this.data.setOption(nodeLabel, "location", location);
    }
}
