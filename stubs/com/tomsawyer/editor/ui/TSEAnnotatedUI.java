// Stand-in for the missing com.tomsawyer graph library: the base of the UIs that show text (node
// and label UIs): font, text color, fill color, justification, transparency, and the optional
// Swing component that sits on the canvas at the owner's bounds.
package com.tomsawyer.editor.ui;

import com.tomsawyer.editor.TSEColor;
import com.tomsawyer.editor.TSEFont;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSEObject;
import com.tomsawyer.editor.TSEObjectUI;
import com.tomsawyer.editor.TSESolidObject;
import com.tomsawyer.editor.TSTransform;
import com.tomsawyer.editor.graphics.TSEGraphics;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.editor.inspector.TSEKeyValueInspectorProperty;
import com.tomsawyer.util.TSProperty;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.font.FontRenderContext;
import java.awt.geom.Rectangle2D;
import java.util.List;

import javax.swing.JComponent;

/**
 * A UI that draws its owner's text, or shows a Swing component in its place.
 */
public class TSEAnnotatedUI extends TSEObjectUI
{
    /** Inspector property IDs of the base properties. */
    public static final TSEInspectorPropertyID FONT_ID = new TSEInspectorPropertyID("Font", String.class),
        TEXT_COLOR_ID = new TSEInspectorPropertyID("Text Color", String.class),
        JUSTIFICATION_ID = new TSEInspectorPropertyID("Justification", Integer.class);

    TSEFont font;
    TSEColor textColor, fillColor;
    int justification;
    boolean transparent;
    double textWidth, textHeight;
    JComponent jComponent;

    /**
     * Creates the UI with its default properties.
     */
    public TSEAnnotatedUI()
    {
        reset();
    }

    public void reset()
    {
        setFont(getDefaultFont());
        setTextColor(TSEColor.black);
        fillColor = getDefaultFillColor();
        setJustification(1);
        setTransparent(isTransparentByDefault());
    }

    public void copy(TSEObjectUI other)
    {
        TSEAnnotatedUI o = (TSEAnnotatedUI)other;
        setFont(o.getFont());
        setTextColor(o.getTextColor());
        fillColor = o.fillColor;
        setJustification(o.getJustification());
        setTransparent(o.isTransparent());
    }

    /** Returns the font. */
    public TSEFont getFont()
    {
        return font;
    }

    /** Sets the font. */
    public void setFont(TSEFont font)
    {
        this.font = font;
        updateTextSize();
    }

    /** Returns the text color. */
    public TSEColor getTextColor()
    {
        return textColor;
    }

    /** Sets the text color. */
    public void setTextColor(TSEColor color)
    {
        textColor = color;
    }

    /** Returns the justification: 0 right, 1 center, 2 left. */
    public int getJustification()
    {
        return justification;
    }

    /** Sets the justification. */
    public void setJustification(int justification)
    {
        this.justification = justification;
    }

    /** Returns whether the background is not filled. */
    public boolean isTransparent()
    {
        return transparent;
    }

    /** Sets whether the background is not filled. */
    public void setTransparent(boolean transparent)
    {
        this.transparent = transparent;
    }

    /** Returns the default font. */
    public TSEFont getDefaultFont()
    {
        return new TSEFont(new Font("Dialog", Font.PLAIN, 12));
    }

    /** Returns the text a new owner gets, or null. */
    public String getDefaultText()
    {
        return null;
    }

    /** Returns the default fill color. */
    public TSEColor getDefaultFillColor()
    {
        return TSEColor.white;
    }

    /** Returns whether the background is unfilled by default. */
    public boolean isTransparentByDefault()
    {
        return true;
    }

    /** Measures the owner's text in the font. */
    protected void updateTextWidthAndHeight()
    {
        String text = owner == null ? "" : owner.getText();
        Rectangle2D r = font.getFont().getStringBounds(text.length() == 0 ? " " : text,
            new FontRenderContext(null, true, true));
        textWidth = text.length() == 0 ? 0 : r.getWidth();
        textHeight = r.getHeight();
    }

    protected void updateTextSize()
    {
        updateTextWidthAndHeight();
        if (owner instanceof TSESolidObject) ((TSESolidObject)owner).resize();
    }

    /** Returns the margin around the text or component. */
    public int getMarginSize()
    {
        return 4;
    }

    public double getTightWidth()
    {
        double w = jComponent != null ? jComponent.getPreferredSize().width : textWidth;
        return Math.max(w + 2 * getMarginSize(), getMinimumJComponentSize());
    }

    public double getTightHeight()
    {
        double h = jComponent != null ? jComponent.getPreferredSize().height : textHeight;
        return Math.max(h + 2 * getMarginSize(), getMinimumJComponentSize());
    }

    // Swing component support.

    /** Creates the component shown for the owner; null for a drawn UI. */
    public JComponent newJComponent()
    {
        return null;
    }

    /** Returns the component, or null. */
    public JComponent getJComponent()
    {
        return jComponent;
    }

    /** Sets the component and gives it this UI's properties. */
    public void setJComponent(JComponent component)
    {
        removeFromCanvas();
        jComponent = component;
        setFont(font);
        setTextColor(textColor);
        setJustification(justification);
        setTransparent(transparent);
        if (owner != null && owner.getOwnerGraph() != null) addToCanvas();
    }

    public void setOwnerObject(TSEObject owner)
    {
        super.setOwnerObject(owner);
        if (owner != null && jComponent == null)
        {
            JComponent component = newJComponent();
            if (component != null) setJComponent(component);
        }
        updateTextSize();
    }

    /** Returns the smallest size of the component. */
    public int getMinimumJComponentSize()
    {
        return getDefaultMinimumJComponentSize();
    }

    /** Returns the default smallest size of the component. */
    public int getDefaultMinimumJComponentSize()
    {
        return 0;
    }

    protected void addToCanvas()
    {
        TSEGraphWindow window = getParentWindow();
        if (jComponent != null && window != null && jComponent.getParent() != window.getCanvas())
        {
            window.getCanvas().add(jComponent, Integer.valueOf(0));
            updateLocationFromOwner(window.getTransform());
            updateSizeFromOwner(window.getTransform());
        }
    }

    protected void removeFromCanvas()
    {
        if (jComponent != null && jComponent.getParent() != null)
        {
            java.awt.Container parent = jComponent.getParent();
            parent.remove(jComponent);
            parent.repaint();
        }
    }

    /** Sets the owner's size to what this UI needs. */
    public void updateOwnerSize(TSTransform transform)
    {
        if (owner instanceof TSESolidObject) ((TSESolidObject)owner).setSize(getTightWidth(), getTightHeight());
    }

    /** Places the component at the owner's location. */
    public void updateLocationFromOwner(TSTransform transform)
    {
        updateSizeFromOwner(transform);
    }

    /** Gives the component the owner's size, less the margin. */
    public void updateSizeFromOwner(TSTransform transform)
    {
        if (jComponent == null || !(owner instanceof TSESolidObject)) return;
        Rectangle r = transform.boundsToDevice(((TSESolidObject)owner).getBounds());
        int m = (int)Math.round(getMarginSize() * transform.getZoom());
        r.grow(-m, -m);
        if (!r.equals(jComponent.getBounds()))
        {
            jComponent.setBounds(r);
            jComponent.validate();
        }
        jComponent.setVisible(owner.isViewable());
    }

    /**
     * Draws the background (unless transparent) and the text, or keeps the component in place.
     */
    public void draw(TSEGraphics graphics)
    {
        if (!(owner instanceof TSESolidObject)) return;
        if (jComponent != null)
        {
            updateSizeFromOwner(graphics.getTransform());
            return;
        }
        Graphics2D g = graphics.getGraphics();
        Rectangle r = graphics.getTransform().boundsToDevice(((TSESolidObject)owner).getBounds());
        if (!transparent)
        {
            g.setColor(fillColor.getColor());
            g.fillRect(r.x, r.y, r.width, r.height);
        }
        drawText(g, r, graphics.getTransform().getZoom());
    }

    /** Draws the owner's text in the rectangle, justified. */
    protected void drawText(Graphics2D g, Rectangle r, double zoom)
    {
        String text = owner.getText();
        if (text.length() == 0) return;
        Font f = font.getFont();
        g.setFont(f.deriveFont((float)(f.getSize2D() * zoom)));
        g.setColor(textColor.getColor());
        int w = g.getFontMetrics().stringWidth(text);
        int m = (int)(getMarginSize() * zoom);
        int x = justification == 2 ? r.x + m : justification == 0 ? r.x + r.width - m - w : r.x + (r.width - w) / 2;
        g.drawString(text, x, r.y + (r.height + g.getFontMetrics().getAscent() - g.getFontMetrics().getDescent()) / 2);
    }

    // Saved properties.

    public List getProperties()
    {
        List list = super.getProperties();
        list.add(new TSProperty("font", font.toString()));
        list.add(new TSProperty("textColor", textColor.toString()));
        list.add(new TSProperty("fillColor", fillColor.toString()));
        list.add(new TSProperty("justification", Integer.valueOf(justification)));
        list.add(new TSProperty("transparent", Boolean.valueOf(transparent)));
        return list;
    }

    public List getChangedProperties()
    {
        List list = super.getChangedProperties();
        if (!font.equals(getDefaultFont())) list.add(new TSProperty("font", font.toString()));
        if (!textColor.equals(TSEColor.black)) list.add(new TSProperty("textColor", textColor.toString()));
        if (!fillColor.equals(getDefaultFillColor())) list.add(new TSProperty("fillColor", fillColor.toString()));
        if (justification != 1) list.add(new TSProperty("justification", Integer.valueOf(justification)));
        if (transparent != isTransparentByDefault()) list.add(new TSProperty("transparent", Boolean.valueOf(transparent)));
        return list;
    }

    public void setProperty(TSProperty property)
    {
        String name = property.getName(), value = String.valueOf(property.getValue());
        if ("font".equals(name)) setFont(TSEFont.decode(value));
        else if ("textColor".equals(name)) setTextColor(TSEColor.decode(value));
        else if ("fillColor".equals(name)) fillColor = TSEColor.decode(value);
        else if ("justification".equals(name)) setJustification(Integer.parseInt(value));
        else if ("transparent".equals(name)) setTransparent(Boolean.valueOf(value).booleanValue());
    }

    // Inspector properties: the owner's text (name), font, text color, justification.

    public void getInspectorPropertyIDs(List list)
    {
        list.add(TSEObject.NAME_ID);
        list.add(FONT_ID);
        list.add(TEXT_COLOR_ID);
        list.add(JUSTIFICATION_ID);
    }

    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id)
    {
        if (id.equals(TSEObject.NAME_ID)) return new TSEInspectorProperty(owner.getText());
        if (id.equals(FONT_ID)) return new TSEInspectorProperty(font.toString());
        if (id.equals(TEXT_COLOR_ID)) return new TSEInspectorProperty(textColor.toString());
        if (id.equals(JUSTIFICATION_ID))
        {
            TSEKeyValueInspectorProperty p = new TSEKeyValueInspectorProperty(Integer.valueOf(justification));
            p.put("Left", Integer.valueOf(2));
            p.put("Center", Integer.valueOf(1));
            p.put("Right", Integer.valueOf(0));
            return p;
        }
        return null;
    }

    public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property)
    {
        String value = String.valueOf(property.getValue());
        if (id.equals(TSEObject.NAME_ID)) owner.setTag(value);
        else if (id.equals(FONT_ID)) setFont(TSEFont.decode(value));
        else if (id.equals(TEXT_COLOR_ID)) setTextColor(TSEColor.decode(value));
        else if (id.equals(JUSTIFICATION_ID)) setJustification(Integer.parseInt(value));
        else return 0;
        firePropertyChangedEvent(id.getName(), null, property.getValue());
        return 1;
    }
}
