// Stand-in for the missing com.tomsawyer graph library: a point or line grid drawn on the canvas,
// with snapping to its nearest point.
package com.tomsawyer.editor;

import com.tomsawyer.drawing.geometry.TSConstPoint;

import java.awt.Color;
import java.awt.Graphics2D;

/**
 * A grid of points or lines.
 */
public class TSEGrid
{
    /** Grid types. */
    public static final int POINT = 0, LINE = 1;

    int type;
    double xSpacing = 20, ySpacing = 20;

    /** Creates a grid of the type. */
    public TSEGrid(int type)
    {
        this.type = type;
    }

    /** Returns the horizontal spacing. */
    public double getXSpacing()
    {
        return xSpacing;
    }

    /** Sets the horizontal spacing. */
    public void setXSpacing(double spacing)
    {
        xSpacing = spacing;
    }

    /** Sets the vertical spacing. */
    public void setYSpacing(double spacing)
    {
        ySpacing = spacing;
    }

    /** Returns the grid point nearest to the point. */
    public TSConstPoint getNearestGridPoint(TSConstPoint point)
    {
        return new TSConstPoint(Math.round(point.getX() / xSpacing) * xSpacing,
            Math.round(point.getY() / ySpacing) * ySpacing);
    }

    /** Draws the grid over a device area of the given size. */
    public void draw(Graphics2D g, TSTransform t, int width, int height)
    {
        g.setColor(Color.lightGray);
        double x0 = Math.floor(t.xToWorld(0) / xSpacing) * xSpacing;
        double y0 = Math.floor(t.yToWorld(0) / ySpacing) * ySpacing;
        if (xSpacing * t.getZoom() < 3 || ySpacing * t.getZoom() < 3) return;
        for (double x = x0; t.xToDevice(x) <= width; x += xSpacing)
        {
            if (type == LINE)
            {
                g.drawLine(t.xToDevice(x), 0, t.xToDevice(x), height);
                continue;
            }
            for (double y = y0; t.yToDevice(y) <= height; y += ySpacing)
            {
                g.fillRect(t.xToDevice(x), t.yToDevice(y), 1, 1);
            }
        }
        if (type == LINE)
        {
            for (double y = y0; t.yToDevice(y) <= height; y += ySpacing)
            {
                g.drawLine(0, t.yToDevice(y), width, t.yToDevice(y));
            }
        }
    }
}
