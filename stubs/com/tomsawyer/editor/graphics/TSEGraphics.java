// Stand-in for the missing com.tomsawyer graph library: the graphics a UI draws on, with the
// transform from world to device coordinates.
package com.tomsawyer.editor.graphics;

import com.tomsawyer.editor.TSTransform;

import java.awt.Graphics2D;

/**
 * A Java2D graphics with its world to device transform.
 */
public class TSEGraphics
{
    Graphics2D graphics;
    TSTransform transform;

    /** Wraps the graphics with the transform. */
    public TSEGraphics(Graphics2D graphics, TSTransform transform)
    {
        this.graphics = graphics;
        this.transform = transform;
    }

    /** Returns the Java2D graphics. */
    public Graphics2D getGraphics()
    {
        return graphics;
    }

    /** Returns the transform. */
    public TSTransform getTransform()
    {
        return transform;
    }
}
