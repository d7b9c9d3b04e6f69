// Stand-in for the missing com.tomsawyer graph library: a solid object whose size follows its UI.
package com.tomsawyer.editor;

import com.tomsawyer.drawing.TSSolidGeometricObject;

/**
 * A solid graph object that can fit its size to what its UI draws.
 */
public abstract class TSESolidObject extends TSSolidGeometricObject
{
    /**
     * Resizes this object to the tight size its UI asks for.
     */
    public void resize()
    {
        if (getUI() != null)
        {
            setSize(Math.max(getUI().getTightWidth(), getMinimumWidth()),
                Math.max(getUI().getTightHeight(), getMinimumHeight()));
        }
    }

    /** Returns the smallest width resize gives. */
    protected double getMinimumWidth()
    {
        return 0;
    }

    /** Returns the smallest height resize gives. */
    protected double getMinimumHeight()
    {
        return 0;
    }
}
