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
}
