// Stand-in for the missing com.tomsawyer graph library: a font.
package com.tomsawyer.editor;

import java.awt.Font;

/**
 * A font of a graph object's text.
 */
public class TSEFont
{
    Font font;

    /** Wraps the AWT font. */
    public TSEFont(Font font)
    {
        this.font = font;
    }

    /** Returns the AWT font. */
    public Font getFont()
    {
        return font;
    }

    /** Returns the font as "name-style-size", the form Font.decode reads. */
    public String toString()
    {
        String style = font.isBold() ? (font.isItalic() ? "BOLDITALIC" : "BOLD") : (font.isItalic() ? "ITALIC" : "PLAIN");
        return font.getName() + "-" + style + "-" + font.getSize();
    }

    /** Reads a font written by toString. */
    public static TSEFont decode(String text)
    {
        return new TSEFont(Font.decode(text));
    }

    public boolean equals(Object o)
    {
        return o instanceof TSEFont && ((TSEFont)o).font.equals(font);
    }

    public int hashCode()
    {
        return font.hashCode();
    }
}
