// Stand-in for the missing com.tomsawyer graph library: the graph UI, which draws the graph's
// background image, tiled or not.
package com.tomsawyer.editor.ui;

import com.tomsawyer.editor.TSEImage;
import com.tomsawyer.editor.TSEObjectUI;

import java.awt.Graphics2D;
import java.awt.Image;

/**
 * Keeps and draws the background of a graph.
 */
public class TSEGraphUI extends TSEObjectUI
{
    TSEImage backgroundImage;
    boolean backgroundImageTiled;
    int backgroundImageStyle;

    /** Returns the background image, or null. */
    public TSEImage getBackgroundImage()
    {
        return backgroundImage;
    }

    /** Sets the background image. */
    public void setBackgroundImage(TSEImage image)
    {
        backgroundImage = image;
    }

    /** Returns whether the background image is tiled. */
    public boolean isBackgroundImageTiled()
    {
        return backgroundImageTiled;
    }

    /** Sets whether the background image is tiled. */
    public void setBackgroundImageTiled(boolean tiled)
    {
        backgroundImageTiled = tiled;
    }

    /** Returns the background image style. */
    public int getBackgroundImageStyle()
    {
        return backgroundImageStyle;
    }

    /** Sets the background image style. */
    public void setBackgroundImageStyle(int style)
    {
        backgroundImageStyle = style;
    }

    /** Draws the background image over a device area of the given size. */
    public void drawBackground(Graphics2D g, int width, int height)
    {
        Image image = backgroundImage == null ? null : backgroundImage.getImage();
        if (image == null) return;
        int w = image.getWidth(null), h = image.getHeight(null);
        if (!backgroundImageTiled || w <= 0 || h <= 0)
        {
            g.drawImage(image, 0, 0, null);
            return;
        }
        for (int x = 0; x < width; x += w)
        {
            for (int y = 0; y < height; y += h) g.drawImage(image, x, y, null);
        }
    }
}
