// Stand-in for the missing com.tomsawyer graph library: the plain label UI, the label's text.
package com.tomsawyer.editor.ui;

import com.tomsawyer.editor.TSELabel;
import com.tomsawyer.editor.TSEObject;

/**
 * Draws a label as its text.
 */
public class TSELabelUI extends TSEAnnotatedUI
{
    /** Returns the owner label. */
    public TSELabel getOwnerLabel()
    {
        return (TSELabel)owner;
    }

    /** Makes the label the owner of this UI. */
    public void setOwner(TSELabel label)
    {
        super.setOwnerObject(label);
    }

    public void setOwnerObject(TSEObject owner)
    {
        setOwner((TSELabel)owner);
    }
}
