// Stand-in for the missing com.tomsawyer graph library: the base of node UIs shown as a Swing
// component on the canvas.
package com.tomsawyer.editor.ui;

import javax.swing.JComponent;

/**
 * A node UI whose node is shown by a Swing component.
 */
public abstract class TSEJComponentNodeUI extends TSENodeUI
{
    /** Creates the component that shows the node. */
    public abstract JComponent newJComponent();

    /** Makes the node the owner and fits the node to the component. */
    public void setOwner(com.tomsawyer.editor.TSENode node)
    {
        super.setOwner(node);
        if (node != null) node.resize();
    }
}
