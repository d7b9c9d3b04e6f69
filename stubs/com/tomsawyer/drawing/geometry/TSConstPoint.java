// Stand-in for the missing com.tomsawyer graph library: an immutable point.
package com.tomsawyer.drawing.geometry;

/**
 * A point in world coordinates.
 */
public class TSConstPoint
{
    double x, y;

    /**
     * Creates the point (x, y).
     */
    public TSConstPoint(double x, double y)
    {
        this.x = x;
        this.y = y;
    }

    /** Returns the x coordinate. */
    public double getX()
    {
        return x;
    }

    /** Returns the y coordinate. */
    public double getY()
    {
        return y;
    }

    public boolean equals(Object o)
    {
        return o instanceof TSConstPoint && ((TSConstPoint)o).x == x && ((TSConstPoint)o).y == y;
    }

    public int hashCode()
    {
        return Double.hashCode(x) * 31 + Double.hashCode(y);
    }

    public String toString()
    {
        return "(" + x + ", " + y + ")";
    }
}
