package editor.ui;

import com.tomsawyer.editor.TSEColor;
import com.tomsawyer.editor.TSEFont;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.ui.TSEJComponentNodeUI;

import editor.Tomahawk;

import java.awt.Cursor;
import java.awt.Font;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.SwingConstants;

/**
 *  The UI-delegate that draws a node object as a JButton.
 */
public class ExJButtonNodeUI extends TSEJComponentNodeUI {

    /**
     *  Creates a new instance of the JButton component associated with the owner node object.
     */
    public JComponent newJComponent() {
        // The field is null until this runs, so every setter below guards on it.
        button = new JButton();
        // An explicit cursor keeps the default arrow over the button instead of the cursor
        // inherited from its parent.
        button.setCursor(Cursor.getDefaultCursor());
        return button;
    }

    /**
     *  Sets the text color associated with this owner node object.  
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
        // The base class is called even when there is no button, so the value is still recorded.
        super.setTextColor(textColor);
    }

    /**
     *  Sets the font used for annotation associated with this owner node object.  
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
     *  Sets the justification for the label associated with this owner node object.  
     *
     *  @param justification the desired justification.
     */
    public void setJustification(int justification) {
        if (button != null) {
            // 0, 1 and 2 map to RIGHT, CENTER and LEFT. Other values leave the button's alignment
            // unchanged but are still passed to the base class.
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
     *  Sets the transparency of the JButton associated with the owner node object.  
     *
     *  @param transparent <code>true</code> if the component should be transparent;
     *              <code>false</code> otherwise.
     */
    public void setTransparent(boolean transparent) {
        // Transparent means non-opaque, so the node's surroundings show through the button.
        if (button != null)
            button.setOpaque(!transparent);
        super.setTransparent(transparent);
    }

    /**
     *  Updates the text size associated with this owner node object. 
     *
     *  The button text is taken from the owner node's tag, and the owner
     *  node is resized.
     */
    protected void updateTextSize() {
        updateTextWidthAndHeight();

        if (button != null && getOwnerNode() != null) {
            String label = null;
            // A non-String tag, including null, clears the button text.
            if (getOwnerNode().getTag() instanceof String)
                label = (String)getOwnerNode().getTag();
            button.setText(label);

            // The owner is always a node, so it is resized unconditionally to fit the new text.
            getOwnerNode().resize();
        }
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
     *  Sets this owner node object's JButton component.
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
     *  Returns the default text used for this node object when it is created.
     * 
     *  @return the default text.
     */
    public String getDefaultText() {
        return Tomahawk.getResources().getString("string.Untitled");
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
     *  Sets a new owner node object for this UI. 
     *  Unless the new owner node already has the 0x1000000 resizability flag,
     *  its resizability is set to 3.
     *
     *  @param newNode the new node owner of this UI.
     *
     *  @see TSEJComponentNodeUI#setOwner(TSENode)
     */
    public void setOwner(TSENode newNode) {
        super.setOwner(newNode);
        // This runs after the base class has taken the node. A node whose resizability already has
        // bit 0x1000000 set keeps its resizability. Any other node has it replaced by 3. A null
        // owner is left alone.
        if (newNode != null && (newNode.getResizability() & 0x1000000) == 0)
            newNode.setResizability(3);

    }

    /**
     *  The JButton that is drawn onscreen instead of the standard label.
     */
    JButton button;
}
