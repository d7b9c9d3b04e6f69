package editor.ui;

import com.tomsawyer.editor.TSEColor;
import com.tomsawyer.editor.TSEFont;
import com.tomsawyer.editor.TSEObjectUI;
import com.tomsawyer.editor.TSESolidObject;
import com.tomsawyer.editor.ui.TSEJComponentLabelUI;
import com.tomsawyer.util.TSProperty;

import java.awt.Cursor;
import java.awt.Font;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 *  The extended UI-delegate that draws a label object as a JCheckBox.
 */
public class ExJCheckBoxLabelUI extends TSEJComponentLabelUI {

    /**
     *  A single selection check box that can be selected or not.
     */
    JCheckBox checkBox;


    /**
     *  Creates a new instance of the JCheckBox component associated with this UI object.
     */
    public JComponent newJComponent() {
        // The field is null until this runs, so the setters below check it. The explicit default
        // cursor overrides the cursor inherited from the parent.
        checkBox = new JCheckBox();
        checkBox.setCursor(Cursor.getDefaultCursor());
        return checkBox;
    }

    /**
     *  Copies the property values from a <code>TSEObjectUI</code> instance to this one.
     *
     *  @param other the <code>TSEObjectUI</code> object from which the property
     *              values are copied into this instance.
     *  @see TSEObjectUI
     */
    public void copy(TSEObjectUI other) {
        super.copy(other);
        // Throws ClassCastException unless other is also an ExJCheckBoxLabelUI.
        ExJCheckBoxLabelUI objUI = (ExJCheckBoxLabelUI) other;

        // Only the selection state is copied here; the base copy handles everything else. When the
        // other UI has a check box, this UI's check box must already exist.
        if (objUI.checkBox != null)
            checkBox.setSelected(objUI.checkBox.isSelected());
    }

    /**
     *  Sets the text color associated with this UI object.  
     *
     *  @param textColor the desired text color.
     */
    public void setTextColor(TSEColor textColor) {
        if (checkBox != null) {
            if (textColor != null)
                checkBox.setForeground(textColor.getColor());
            else
                checkBox.setForeground(null);
        }
        super.setTextColor(textColor);
    }

    /**
     *  Sets the font used for annotation associated with this UI object.  
     *
     *  @param tseFont the desired font.
     */
    public void setFont(TSEFont tseFont) {
        if (checkBox != null) {
            if (tseFont != null)
                checkBox.setFont(tseFont.getFont());
            else
                checkBox.setFont(null);
        }
        super.setFont(tseFont);
    }

    /**
     *  Sets the justification for the label associated with this UI object.  
     *
     *  @param justification the desired justification.
     */
    public void setJustification(int justification) {
        if (checkBox != null) {
            // 0, 1 and 2 map to RIGHT, CENTER and LEFT. Other values leave the alignment unchanged
            // but still reach the base class.
            switch (justification) {
                case 0:
                    checkBox.setHorizontalAlignment(SwingConstants.RIGHT);
                    break;
                case 1:
                    checkBox.setHorizontalAlignment(SwingConstants.CENTER);
                    break;
                case 2:
                    checkBox.setHorizontalAlignment(SwingConstants.LEFT);
                    break;
            }
        }
        super.setJustification(justification);
    }

    /**
     *  Sets the transparency of the JCheckBox associated with this UI object.  
     *
     *  @param transparent <code>true</code> if the component should be transparent;
     *              <code>false</code> otherwise.
     */
    public void setTransparent(boolean transparent) {
        // Transparent means non-opaque, so the background behind the check box shows through.
        if (checkBox != null)
            checkBox.setOpaque(!transparent);
        super.setTransparent(transparent);
    }

    /**
     *  Updates the text size associated with this UI object. 
     *
     *  The check box text is taken from the owner label's tag, and the owner
     *  is resized if it is a solid object.
     */
    protected void updateTextSize() {
        updateTextWidthAndHeight();

        if (checkBox != null && getOwnerLabel() != null) {
            String label = null;
            // A non-String tag, including null, clears the check box text.
            if (getOwnerLabel().getTag() instanceof String)
                label = (String)getOwnerLabel().getTag();
            checkBox.setText(label);

            if (getOwnerLabel() instanceof TSESolidObject)
                getOwnerLabel().resize();
        }
    }

    /**
     *  Sets this UI object's JCheckBox component.
     *
     *  @param newCheckBox the new JCheckBox component.
     *  @see #newJComponent()
     */
    public void setJComponent(JComponent newCheckBox) {
        super.setJComponent(newCheckBox);
        updateTextSize();
    }

    /**
     *  Adds the new <code>selected</code> property used to specify whether
     *  the check-box is selected.
     * 
     *  @return a list of <code>{@link com.tomsawyer.util.TSProperty}</code>s.
     *  @see javax.swing.JComponent
     */
    public List getProperties() {
        List properties = super.getProperties();
        // The selected entry is only added while a check box exists. A list taken before that
        // carries no selection.
        if (checkBox != null)
            properties.add(new TSProperty(SELECTED, new Boolean(checkBox.isSelected())));
        return properties;
    }

    /**
     *  Sets the property of this label object.
     *
     *  @param property the specified property of this label object.
     *  @see #getProperties()
     */
    public void setProperty(TSProperty property) {
        // SELECTED never reaches the base class. The value is read through toString, so a Boolean
        // or the text "true" in any case selects the box, and any other text clears it. Without a
        // check box the property is dropped.
        if (SELECTED.equals(property.getName())) {
            if (checkBox != null)
                checkBox.setSelected(Boolean.valueOf(property.getValue().toString()).booleanValue());
        } else {
            super.setProperty(property);
        }
    }

    /**
     *  The name of the property that holds the check box selection state.
     */
    public static final String SELECTED = "selected";

    // Default properties
    public int getDefaultMinimumJComponentSize() {
        // A minimum of 10 keeps the component from collapsing to nothing.
        return 10;
    }

    public boolean isTransparentByDefault() {
        // Check boxes are drawn opaque unless set otherwise.
        return false;
    }

    public TSEFont getDefaultFont() {
        return new TSEFont(new Font("Dialog", Font.BOLD, 12));
    }
}
