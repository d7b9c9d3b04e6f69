// Stand-in for the missing com.tomsawyer graph library: a bend (path node) of an edge.
package com.tomsawyer.editor;

import com.tomsawyer.drawing.TSSolidGeometricObject;

/**
 * A bend point of an edge.
 */
public class TSEPNode extends TSSolidGeometricObject
{
    /**
     * Creates a bend at (x, y).
     */
    public TSEPNode(double x, double y)
    {
        setSize(6, 6);
        setCenter(x, y);
    }
}
