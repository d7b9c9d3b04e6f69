package editor.ui;

import com.tomsawyer.editor.TSEColor;
import com.tomsawyer.editor.TSEFont;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSEObjectUI;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.editor.inspector.TSENumericInspectorProperty;
import com.tomsawyer.editor.ui.TSEAnnotatedUI;
import com.tomsawyer.editor.ui.TSEJComponentNodeUI;
import com.tomsawyer.util.TSProperty;
import com.tomsawyer.util.TSSystem;

import editor.Tomahawk;

import java.awt.Cursor;
import java.awt.Font;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JComponent;

/**
 *  The extended UI-delegate that draws a node object as a JComboBox.
 */
public class ExJComboBoxNodeUI extends TSEJComponentNodeUI {

    /**
     *  The property ID for the number of options available in the drop down box.
     */
    public static TSEInspectorPropertyID OPTION_NUMBER_ID = new TSEInspectorPropertyID(
        Tomahawk.getResources().getStringResource("string.Number_of_Options"),
        Integer.class);


    /**
     *  The template for option names in inspector property IDs.
     */
    public static final String OPTION_NAME_TEMPLATE =
        Tomahawk.getResources().getStringResource("string.Option_%X%");

    /**
     *  The name of the property that holds the value of the text of the ComboBox.
     */
    public static final String STRING = "string";

    /**
     *  The name of the property that holds the index of the selected text of the
     *  ComboBox.
     */
    public static final String SELECTED_STRING_INDEX = "selectedStringIndex";


    /**
     *  A multi-state combo-box and its corresponding properties.
     */
    JComboBox comboBox;

    /**
     *  The JComboBox to create this drop down box.
     */
    public JComponent newJComponent() {
        // The field is null until this runs, so every method below checks it. The explicit default
        // cursor overrides the one inherited from the parent.
        comboBox = new JComboBox();
        comboBox.setCursor(Cursor.getDefaultCursor());
        return comboBox;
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
        // Throws ClassCastException unless other is also an ExJComboBoxNodeUI.
        ExJComboBoxNodeUI objUI = (ExJComboBoxNodeUI) other;

        // Copy the options and the selection of the other combo box.

        if (objUI.comboBox != null) {
            // Items are appended as new strings to whatever this combo box already holds, so any
            // existing options stay in front. This combo box must exist whenever the other one
            // does.
            for (int i = 0; i < objUI.comboBox.getItemCount(); i++)
                comboBox.addItem(new String(objUI.comboBox.getItemAt(i).toString()));
            comboBox.setSelectedIndex(objUI.comboBox.getSelectedIndex());
        }
    }

    /**
     *  Sets the text color associated with this UI object.  
     *
     *  @param textColor the desired text color.
     */
    public void setTextColor(TSEColor textColor) {
        if (comboBox != null) {
            if (textColor != null)
                comboBox.setForeground(textColor.getColor());
            else
                comboBox.setForeground(null);
        }
        super.setTextColor(textColor);
    }

    /**
     *  Sets the font used for annotation associated with this UI object.  
     *
     *  @param tseFont the desired font.
     */
    public void setFont(TSEFont tseFont) {
        if (comboBox != null) {
            if (tseFont != null)
                comboBox.setFont(tseFont.getFont());
            else
                comboBox.setFont(null);
        }
        super.setFont(tseFont);
    }

    /**
     *  Returns the <code>List</code> of properties that are changed in the owner object.
     * 
     *  @return the <code>List</code> of properties that are changed in the owner object.
     */
    public List getChangedProperties() {
        List changedProperties = super.getChangedProperties();
        if (comboBox != null) {
            // Each option is written as its own STRING property, followed by one
            // SELECTED_STRING_INDEX. setProperty accepts this form as well as the single-list form
            // from getProperties.
            for (int i = 0; i < comboBox.getItemCount(); i++)
                changedProperties.add(new TSProperty(STRING, new String(comboBox.getItemAt(i).toString())));
            changedProperties.add(new TSProperty(SELECTED_STRING_INDEX, new Integer(comboBox.getSelectedIndex())));
        }
        return changedProperties;
    }

    /**
     *  Gets all the properties that include the text of the comboBox options
     *  and the currently selected item's index.
     * 
     *  @return a <code>List</code> of properties associated with this node object.
     */
    public List getProperties() {
        List properties = super.getProperties();
        if (comboBox != null) {
            List list = new LinkedList();
            for (int i = 0; i < comboBox.getItemCount(); i++)
                list.add(comboBox.getItemAt(i).toString());

            // All options travel as one STRING property holding a list. It is added before the
            // index so that applying the properties in order adds the options before one is
            // selected.
            properties.add(new TSProperty(STRING, list));
            properties.add(new TSProperty(SELECTED_STRING_INDEX, new Integer(comboBox.getSelectedIndex())));
        }
        return properties;
    }

    /**
     *  Sets the property loaded for this node object.
     *
     *  @param property the property to sets for this node object.
     *  @see #getProperties()
     */
    public void setProperty(TSProperty property) {
        if (STRING.equals(property.getName())) {
            if (comboBox != null) {
                Object value = property.getValue();
                // STRING always appends and never replaces, so applying the same property twice
                // duplicates the options.
                if (value instanceof List) {
                    Iterator listIter = ((List)value).iterator();
                    while (listIter.hasNext())
                        addItemToComboBox(listIter.next().toString());
                } else
                    addItemToComboBox(value.toString());
            }
        } else if (SELECTED_STRING_INDEX.equals(property.getName())) {
            // The value must read as an integer, or parseInt throws. An index at or past the item
            // count is ignored, which is why STRING must be applied first. An index of -1 clears
            // the selection.
            int selectedIndex = Integer.parseInt(property.getValue().toString());
            if (comboBox != null && comboBox.getItemCount() > selectedIndex) {
                Integer oldIndex = new Integer(comboBox.getSelectedIndex());
                comboBox.setSelectedIndex(selectedIndex);
                // The event reports the old index as an Integer and the new value exactly as the
                // property held it.
                firePropertyChangedEvent(SELECTED_STRING_INDEX, oldIndex, property.getValue());
            }
        } else {
            super.setProperty(property);
        }
    }

    /**
     *  Adds a item into the drop down box associated with the node object.
     * 
     *  @param value  the new value to be added into the ComboBox of this node object.
     */
    private void addItemToComboBox(String value) {
        comboBox.addItem(value);
        // Each added item fires its own change event, with no old value.
        firePropertyChangedEvent(STRING, null, value);
    }

    /**
     *  Returns the default minimum size of this component.
     *
     *  @return the minimum size.
     */
    public int getDefaultMinimumJComponentSize() {
        return 10;
    }

    /**
     *  Returns the default value for the transparency flag of an object.
     *
     *  @return <code>true</code>.
     */
    public boolean isTransparentByDefault() {
        // Unlike the other delegates, combo boxes are transparent by default.
        return true;
    }

    /**
     *  Returns <code>true</code> if this node object's label is editable, or <code>false</code> otherwise.
     *
     *  @return <code>false</code>.
     */
    public boolean isAnnotationEditable() { return false; }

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
        if (newNode != null && (newNode.getResizability() & 0x1000000) == 0)
            newNode.setResizability(3);

    }

    /**
     *  Creates a name with specified option number.
     * 
     *  @param optionNumber the available option number in the drop down list.
     *  @return the String represents the option name.
     */
    protected String buildOptionName(int optionNumber) {
        // Option names are one-based. Java adds optionNumber and 1 before concatenating the empty
        // string, so 0 becomes "1" and 9 becomes "10".
        return TSSystem.replace(OPTION_NAME_TEMPLATE, "%X%", optionNumber + 1 + "");
    }

    /**
     *  Stores the unique identifiers for the inspector properties of this node object.
     *
     *  @param propertiesList the list in which the identifiers are to be stored.
     */
    public void getInspectorPropertyIDs(List propertiesList) {
        // Add the number of options.
        propertiesList.add(OPTION_NUMBER_ID);

        // Add the options themselves.
        if (comboBox != null) {
            // Option IDs are built from the option's index. getInspectorProperty and
            // setInspectorProperty rebuild them the same way and find options by ID equality, so
            // all three must stay in step.
            for (int c = 0; c < comboBox.getItemCount(); c++)
                propertiesList.add(new TSEInspectorPropertyID(buildOptionName(c), String.class));
        }

        // The removals must follow the super call, because the base class is what adds these two
        // IDs.
        super.getInspectorPropertyIDs(propertiesList);
        // Remove unused properties
        propertiesList.remove(TSENode.NAME_ID);
        propertiesList.remove(TSEAnnotatedUI.JUSTIFICATION_ID);
    }

    /**
     *  Gets the inspector property with the specified identifier.
     *
     *  @param id  the specified inspector property identifier.
     *  @return a <code>TSEInspectorProperty</code>.
     */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id) {
        // The inspector limits the option count to the range 1 to 99.
        if (comboBox != null) {
            // Number of options property
            if (id.equals(OPTION_NUMBER_ID))
                return new TSENumericInspectorProperty(
                    new Integer(comboBox.getItemCount()),
                    new Integer(1), new Integer(99));

            // An option
            for (int c = 0; c < comboBox.getItemCount(); c++) {
                if (id.equals(
                        new TSEInspectorPropertyID(buildOptionName(c), String.class)))
                    return new TSEInspectorProperty(comboBox.getItemAt(c));
            }
        }

        // If we reach here, the caller requested a property we didn't create.
        return super.getInspectorProperty(id);
    }

    /**
     *  Sets the inspector property.
     *
     *  @param id  the specified inspector property identifier.
     *  @param newValue the specified inspector property value.
     *  @return a flag indicating that the object changed and therefore needs refreshing.
     */
    public int setInspectorProperty(TSEInspectorPropertyID id,
            TSEInspectorProperty newValue) {
        if (comboBox != null) {
            if (id.equals(OPTION_NUMBER_ID)) {
                // Change the number of options.  Make a copy of the current
                // drop down box options
                int nbOptions = ((Integer)newValue.getValue()).intValue();
                // The new list is sized to the requested count. Existing options are kept up to
                // that count, and extra slots get default names. Going from 2 options to 4 keeps
                // the first two and names slots 2 and 3 with "3" and "4". Going from 4 to 2 drops
                // the last two.
                Object[] oldOptions = new Object[nbOptions];
                int itemCount = comboBox.getItemCount();
                for (int c = 0; c < nbOptions; c++) {
                    if (c < itemCount)
                        oldOptions[c] = comboBox.getItemAt(c);
                    else
                        oldOptions[c] = buildOptionName(c);
                }
                // The selection is read before removeAllItems clears it, and it is later clamped
                // to the new last index. A selection of 3 with 2 options left becomes 1, and -1
                // stays -1.
                int selectedIndex = comboBox.getSelectedIndex();

                // Remove all the existing options.
                if (comboBox.getItemCount() > 0)
                    comboBox.removeAllItems();

                // Add the number of options requested by the user.
                for (int c = 0; c < nbOptions; c++)
                    comboBox.addItem(oldOptions[c]);

                // Set the selectedIndex as the original selectedIndex or
                // the largest index in the drop down box according to the old
                // selectedIndex value.
                comboBox.setSelectedIndex(Math.min(selectedIndex, nbOptions - 1));

                // Make sure the comboBox is still the right size.
                ((TSENode)getOwner()).resize();

                // A count change returns 2 and an option edit returns 1. Any other id returns
                // whatever the base class gives.
                return 2;

            } else {
                for (int c = 0; c < comboBox.getItemCount(); c++) {
                    if (id.equals(new TSEInspectorPropertyID(buildOptionName(c), String.class))) {
                        String newOption = (String)newValue.getValue();
                        // Removing the selected item moves the selection, so it is saved and
                        // restored afterwards. The replacement goes back in at the same index, so
                        // option order and IDs do not change.
                        int selectedIndex = comboBox.getSelectedIndex();

                        // replace old value at index c with newOption.
                        comboBox.removeItemAt(c);
                        comboBox.insertItemAt(newOption, c);

                        comboBox.setSelectedIndex(selectedIndex);

                        // Make sure the comboBox is still the right size.
                        ((TSENode)getOwner()).resize();

                        return 1;
                    }
                }
            }
        }

        // If we reach here, the caller wants to set a property we didn't create.
        return super.setInspectorProperty(id, newValue);
    }
}
