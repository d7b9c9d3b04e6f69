package editor.ui;

import com.tomsawyer.editor.TSEColor;
import com.tomsawyer.editor.TSEFont;
import com.tomsawyer.editor.TSESolidObject;
import com.tomsawyer.editor.ui.TSEJComponentLabelUI;

import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 *  The UI-delegate that draws a label object as a JButton.
 */
public class ExJButtonLabelUI extends TSEJComponentLabelUI {

    /**
     *  Creates a new instance of the JButton component associated with the owner label object.
     */
    public JComponent newJComponent() {
        // The field keeps a typed handle to the button for the setters below. It stays null until
        // this runs, which is why each setter checks it.
        button = new JButton();
        // An explicit cursor stops the button from taking on the cursor of its parent, so the
        // pointer shows the default arrow over it.
        button.setCursor(Cursor.getDefaultCursor());
        return button;
    }

    /**
     *  Sets the text color associated with this owner label object.  
     *
     *  @param textColor the desired text color.
     */
    public void setTextColor(TSEColor textColor) {
        if (button != null) {
            if (textColor != null)
                button.setForeground(textColor.getColor());
            else
                button.setForeground(null);
        }
        // The base class is called even without a button, so the value is still recorded there.
        super.setTextColor(textColor);
    }

    /**
     *  Sets the font used for annotation associated with this owner label object.  
     *
     *  @param tseFont the desired font.
     */
    public void setFont(TSEFont tseFont) {
        if (button != null) {
            if (tseFont != null)
                button.setFont(tseFont.getFont());
            else
                button.setFont(null);
        }
        super.setFont(tseFont);
    }

    /**
     *  Sets the justification for the label associated with this owner label object.  
     *
     *  @param justification the desired justification.
     */
    public void setJustification(int justification) {
        if (button != null) {
            // Only 0, 1 and 2 change the alignment, mapping to RIGHT, CENTER and LEFT in that
            // order. Any other value leaves the button's alignment unchanged but still reaches the
            // base class.
            switch (justification) {
                case 0:
                    button.setHorizontalAlignment(SwingConstants.RIGHT);
                    break;
                case 1:
                    button.setHorizontalAlignment(SwingConstants.CENTER);
                    break;
                case 2:
                    button.setHorizontalAlignment(SwingConstants.LEFT);
                    break;
            }
        }
        super.setJustification(justification);
    }

    /**
     *  Sets the transparency of the JButton associated with the owner label object.  
     *
     *  @param transparent <code>true</code> if the component should be transparent;
     *              <code>false</code> otherwise.
     */
    public void setTransparent(boolean transparent) {
        // A transparent label makes the button non-opaque, so whatever lies behind it shows
        // through.
        if (button != null)
            button.setOpaque(!transparent);
        super.setTransparent(transparent);
    }

    /**
     *  Updates the text size associated with this owner label object. 
     *
     *  The button text is taken from the owner label's tag, and the owner
     *  is resized if it is a solid object.
     */
    protected void updateTextSize() {
        updateTextWidthAndHeight();

        if (button != null && getOwnerLabel() != null) {
            String label = null;
            // A tag that is not a String, including null, clears the button text.
            if (getOwnerLabel().getTag() instanceof String)
                label = (String)getOwnerLabel().getTag();
            button.setText(label);

            // Only solid-object owners are resized. Other owners keep their size after the text
            // changes.
            if (getOwnerLabel() instanceof TSESolidObject)
                getOwnerLabel().resize();
        }
    }

    /**
     *  Returns the default font used for the item object.
     *
     *  @return <code>TSEFont</code>.
     */
    public TSEFont getDefaultFont() {
        return new TSEFont(new Font("Dialog", Font.BOLD, 12));
    }

    /**
     *  Returns <code>false</code>, indicating that an object is not transparent by default.
     *
     *  @return <code>false</code>.
     */
    public boolean isTransparentByDefault() {
        return false;
    }

    /**
     *  Returns a pale gray color as the the default fill color used for filling this item object.
     *
     *  @return <code>TSEColor.paleGray</code>.
     */
    public TSEColor getDefaultFillColor() {
        return TSEColor.paleGray;
    }

    /**
     *  Returns the default minimum size of this component.
     *  The minimum size is used to prevent a component from collapse to an empty
     *  component when its transparency property is set to <code>true</code>.
     *
     *  @return the minimum size.
     *  @see javax.swing.JComponent
     */
    public int getDefaultMinimumJComponentSize() {
        return 10;
    }

    /**
     *  Sets this owner label object's JButton component.
     *
     *  @param newButton the new JButton component.
     *  @see #newJComponent()
     */
    public void setJComponent(JComponent newButton) {
        super.setJComponent(newButton);
        // Re-reads the tag text and resizes once the base class holds the new component.
        updateTextSize();
    }

    /**
     *  The JButton that is drawn onscreen instead of the standard label.
     */
    JButton button;
}
