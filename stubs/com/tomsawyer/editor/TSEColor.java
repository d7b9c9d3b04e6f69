// Stand-in for the missing com.tomsawyer graph library: a color.
package com.tomsawyer.editor;

import java.awt.Color;

/**
 * A color of a graph object.
 */
public class TSEColor
{
    /** Common colors. */
    public static final TSEColor black = new TSEColor(Color.black), white = new TSEColor(Color.white),
        paleGray = new TSEColor(new Color(0xdd, 0xdd, 0xdd));

    Color color;

    /** Wraps the AWT color. */
    public TSEColor(Color color)
    {
        this.color = color;
    }

    /** Returns the AWT color. */
    public Color getColor()
    {
        return color;
    }

    /** Returns the color as "#rrggbb". */
    public String toString()
    {
        return String.format("#%06x", color.getRGB() & 0xffffff);
    }

    /** Reads a color written by toString. */
    public static TSEColor decode(String text)
    {
        return new TSEColor(Color.decode(text));
    }

    public boolean equals(Object o)
    {
        return o instanceof TSEColor && ((TSEColor)o).color.equals(color);
    }

    public int hashCode()
    {
        return color.hashCode();
    }
}
