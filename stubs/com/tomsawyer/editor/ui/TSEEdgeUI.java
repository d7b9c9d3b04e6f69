// Stand-in for the missing com.tomsawyer graph library: the plain edge UI, a line through the
// edge's bends with an arrow head at the target.
package com.tomsawyer.editor.ui;

import com.tomsawyer.drawing.geometry.TSConstPoint;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEObjectUI;
import com.tomsawyer.editor.TSTransform;
import com.tomsawyer.editor.graphics.TSEGraphics;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.util.List;

/**
 * Draws an edge.
 */
public class TSEEdgeUI extends TSEObjectUI
{
    public void draw(TSEGraphics graphics)
    {
        TSEEdge edge = (TSEEdge)owner;
        Graphics2D g = graphics.getGraphics();
        TSTransform t = graphics.getTransform();
        List points = edge.points();
        g.setColor(Color.black);
        for (int i = 1; i < points.size(); i++)
        {
            TSConstPoint a = (TSConstPoint)points.get(i - 1), b = (TSConstPoint)points.get(i);
            g.drawLine(t.xToDevice(a.getX()), t.yToDevice(a.getY()), t.xToDevice(b.getX()), t.yToDevice(b.getY()));
        }
        TSConstPoint a = (TSConstPoint)points.get(points.size() - 2), b = (TSConstPoint)points.get(points.size() - 1);
        Rectangle2D end = edge.getTargetConnector() != null ? edge.getTargetConnector().getBounds() : edge.getTargetNode().getBounds();
        double dx = b.getX() - a.getX(), dy = b.getY() - a.getY(), len = Math.hypot(dx, dy);
        if (len == 0) return;
        // the arrow tip lies where the last segment enters the target's bounds
        double s = Math.min(Math.abs(dx) > 0 ? end.getWidth() / 2 / Math.abs(dx) : 1e9,
            Math.abs(dy) > 0 ? end.getHeight() / 2 / Math.abs(dy) : 1e9);
        double tipX = b.getX() - dx * Math.min(s, 1), tipY = b.getY() - dy * Math.min(s, 1);
        double ux = dx / len * 8, uy = dy / len * 8;
        int[] xs = {t.xToDevice(tipX), t.xToDevice(tipX - ux - uy / 2), t.xToDevice(tipX - ux + uy / 2)};
        int[] ys = {t.yToDevice(tipY), t.yToDevice(tipY - uy + ux / 2), t.yToDevice(tipY - uy - ux / 2)};
        g.fillPolygon(xs, ys, 3);
    }
}
