// Stand-in for the missing com.tomsawyer graph library: the base of label UIs shown as a Swing
// component on the canvas.
package com.tomsawyer.editor.ui;

import javax.swing.JComponent;

/**
 * A label UI whose label is shown by a Swing component.
 */
public abstract class TSEJComponentLabelUI extends TSELabelUI
{
    /** Creates the component that shows the label. */
    public abstract JComponent newJComponent();

    /** Adds the component's own properties (those past the base ones) to the changed ones. */
    public java.util.List getChangedProperties()
    {
        java.util.List list = super.getChangedProperties(), all = getProperties();
        list.addAll(all.subList(super.getProperties().size(), all.size()));
        return list;
    }
}
