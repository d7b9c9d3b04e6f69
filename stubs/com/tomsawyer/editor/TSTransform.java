// Stand-in for the missing com.tomsawyer graph library: maps world coordinates to window
// coordinates through a zoom level and the world point shown at the window's top left corner.
package com.tomsawyer.editor;

import java.awt.Rectangle;
import java.awt.geom.Rectangle2D;

/**
 * World to device coordinate transform.
 */
public class TSTransform
{
    double zoom = 1, originX, originY;

    /** Creates the identity transform. */
    public TSTransform()
    {
    }

    /** Creates a transform with the given zoom level and world origin. */
    public TSTransform(double zoom, double originX, double originY)
    {
        this.zoom = zoom;
        this.originX = originX;
        this.originY = originY;
    }

    /** Returns the zoom level. */
    public double getZoom()
    {
        return zoom;
    }

    /** Returns the world x shown at the left edge. */
    public double getOriginX()
    {
        return originX;
    }

    /** Returns the world y shown at the top edge. */
    public double getOriginY()
    {
        return originY;
    }

    /** Converts a world x to a device x. */
    public int xToDevice(double x)
    {
        return (int)Math.round((x - originX) * zoom);
    }

    /** Converts a world y to a device y. */
    public int yToDevice(double y)
    {
        return (int)Math.round((y - originY) * zoom);
    }

    /** Converts a device x to a world x. */
    public double xToWorld(int x)
    {
        return x / zoom + originX;
    }

    /** Converts a device y to a world y. */
    public double yToWorld(int y)
    {
        return y / zoom + originY;
    }

    /** Converts world bounds to device bounds. */
    public Rectangle boundsToDevice(Rectangle2D r)
    {
        int x = xToDevice(r.getX()), y = yToDevice(r.getY());
        return new Rectangle(x, y, xToDevice(r.getMaxX()) - x, yToDevice(r.getMaxY()) - y);
    }
}
