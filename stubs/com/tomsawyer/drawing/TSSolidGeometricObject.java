// Stand-in for the missing com.tomsawyer graph library: an object with a center and a size
// (nodes, labels, connectors, bends).
package com.tomsawyer.drawing;

import com.tomsawyer.drawing.geometry.TSConstPoint;
import com.tomsawyer.editor.TSEObject;

import java.awt.geom.Rectangle2D;

/**
 * A graph object with a rectangular extent given by its center, width and height.
 */
public abstract class TSSolidGeometricObject extends TSEObject
{
    double centerX, centerY, width, height;

    /** Returns the center. */
    public TSConstPoint getCenter()
    {
        return new TSConstPoint(centerX, centerY);
    }

    /** Moves the center to the given point. */
    public void setCenter(TSConstPoint point)
    {
        setCenter(point.getX(), point.getY());
    }

    /** Moves the center to (x, y); objects attached to this one move along. */
    public void setCenter(double x, double y)
    {
        double dx = x - centerX, dy = y - centerY;
        centerX = x;
        centerY = y;
        moved(dx, dy);
    }

    /**
     * Called after this object moved by (dx, dy).
     */
    protected void moved(double dx, double dy)
    {
    }

    /** Returns the x coordinate of the center. */
    public double getCenterX()
    {
        return centerX;
    }

    /** Returns the y coordinate of the center. */
    public double getCenterY()
    {
        return centerY;
    }

    /** Returns the width. */
    public double getWidth()
    {
        return width;
    }

    /** Returns the height. */
    public double getHeight()
    {
        return height;
    }

    /** Sets the size, keeping the center. */
    public void setSize(double width, double height)
    {
        this.width = width;
        this.height = height;
    }

    /** Returns the bounds. */
    public Rectangle2D.Double getBounds()
    {
        return new Rectangle2D.Double(centerX - width / 2, centerY - height / 2, width, height);
    }
}
