package editor;

import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSEImage;
import com.tomsawyer.editor.TSELocalization;
import com.tomsawyer.util.TSSystem;

import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ListResourceBundle;
import java.util.MissingResourceException;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.GrayFilter;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.JToggleButton;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;

/**
 * This is an abstract base class for application resource files.  It provides
 * utility methods to:
 *
 * <ul>
 * <li>Automatically create menu bars, tool bars and popup menus.</li>
 * <li>Find specific entries into the resource file by their name index.</li>
 * <li>Retrieve resources as Object, String or Icon.</li>
 * <li>Specify a parameter reader from where parameters appearing in the
 *     resource file would be read</li>
 * </ul>
 */

public abstract class ExResourceBundle extends ListResourceBundle
{
    /**
     * List of buttons specific to the application created by
     * populateToolbar() and populateMenu().
     */
    Vector appButtons = new Vector(90,10);
    
    /**
     * Parameter reader from which values would be obtained first, then from
     * the bundle file if needed.
     */
    ExParameterReader reader;
    
    /**
     * Hashtable of button groups which create the radio buttons for the
     * set values of their group.
     */
    Hashtable radioControllers = new Hashtable(11, 0.9f);
    
    /**
     * Hashtable of popup menus associated with their respective index.
     */
    Hashtable popupMenus = new Hashtable(10);
    
/**
 * Returns the number of elements contained in the resource file.  Each element
 * corresponds to an individual complete resource.  In other words, an array of
 * object is counted as 1 element although it might contain many entries.
 */
    public int size()
    {
        return getContents().length;
    }

/**
 * Retrieves an object resource.  The resource is expected to be an array of
 * object and called the "key" argument must match the 1st element of this
 * array.
 * @param key key to the array in the resource file.
 */
    public Object getObjectResource(String key)
    {
        Object o = null;
        
        try
        {
            o = getObject(key);
        }
        catch (MissingResourceException e)     // absent => null is returned
        {
        }
        
        return o;
    }

/**
 * Retrieves a string resource.  The resource is expected to be an array of
 * string and called the "key" argument must match the 1st element of this
 * array.
 * @param key key to the array in the resource file.
 */
    public String getStringResource(String key)
    {
        String value = null;
        
        if (reader != null) value = reader.getParameter(key);

        if (value == null)
        {
            try
            {
                value = getString(key);
            }
            catch (MissingResourceException e)
            {
                // absent => null is returned
            }
        }
        
        return value;
    }

/**
 * Retrieves a resource containing an image filename with entries relative to
 * the package containing the class passed as a reference.  The resource is
 * expected to be an array of string and called the "key" argument must match
 * the 1st element of this array.
 *
 * @param key key to the array in the resource file.
 */
    public ImageIcon getIconResource(String key, Class resourceClass)
    {
        ImageIcon icon = null;
        String stringResource = getStringResource(key);
        
        if (stringResource != null)
        {
            Image image = TSEImage.loadImage(
                resourceClass, stringResource);
            
            if (image != null) icon = new ImageIcon(image);
        }

        return icon;
    }

/**
 * Retrieves the key (the 1st element, index 0) of the entry at the specified
 * position in the resource file.
 *
 * @param index array index in the resource file.
 */
    public Object getKeyAt(int index)
    {
        return getContents()[index][0];
    }

/**
 * Retrieves the value (the 2nd element, index 1) of the entry at the specified
 * position in the resource file.
 *
 * @param index array index in the resource file.
 */
    public Object getValueAt(int index)
    {
        return getContents()[index][1];
    }

/**
 * Locates the first key starting with the given name and returns its index
 * position (starting from 0), or the number of entries plus one if none is
 * found.
 * @param key array name to search for.  This is a resource container, not the
 * string contained in the array.
 */
    public int locate(String key)
    {
        Object[][] contents = getContents();
        
        for (int i=0; i<contents.length; i++)
        {
            if ( ((String)contents[i][0]).startsWith(key) ) return i;
        }
        
        return contents.length + 1;
    }

/**
 * Specifies the parameter reader containing parameters which will be looked at
 * before resources from the file are.
 *
 * @param reader the parameter reader where (name,value) pairs might be found.
 */
    public void setParameterReader(ExParameterReader reader)
    {
        this.reader = reader;
    }

/**
 * Creates the menu bar and menus of the application.
 *
 * @param  l  ActionListener to be added to each menu item.
 */
    public JMenuBar createMenuBar(ActionListener l)
    {
        JMenuBar mainMenu = new JMenuBar();
        int i = locate("menu");
        JMenu menu;
        String text;
        
        while (i < size())
        {
            text = (String)getValueAt(i);
            if (text == null || text.length() <= 0) break;
            
		menu = new JMenu(text);
            i++;

            text = (String)getValueAt(i);
            if (text != null) menu.setMnemonic(text.charAt(0));
		mainMenu.add(menu);
            i = populateMenu(menu, i+1, l);
        }
        TSELocalization.setComponentOrientation(mainMenu);
        return mainMenu;
    }

/**
 * Creates the tool bars with their content for the application.  The name
 * of the tool bar determines which tool bar to create.  Tool bar entries
 * follow right after.
 *
 * @param  name  name of the toolbar to be created.
 * @param  l  ActionListener to be added to each button item.
 */
    public JToolBar createToolBar(String name, ActionListener l)
    {
        int i = locate(name);
        
        if (i >= size()) return null;
        
        JToolBar toolbar = new JToolBar();
        
        toolbar.setFloatable("true".equals(getStringResource(name+".floatable")));
        
        if ("vertical".equals(getStringResource(name+".orientation")))
        {
            toolbar.setLayout(new BoxLayout(toolbar, BoxLayout.Y_AXIS));
        }
        populateToolbar(toolbar, i+1, l);
        
        TSELocalization.setComponentOrientation(toolbar);
        return toolbar;
    }

/**
 * Creates the popup menu with entries belonging to the popup menu of the
 * application.
 *
 * @param  name name of the popup menu to be created.
 */
    public JPopupMenu createPopup(String name)
    {
        return createPopup(name, null);
    }

/**
 * Creates the popup menu with entries belonging to the popup menu of the
 * application.
 *
 * @param  name  name of the popup menu to be created.
 * @param  listener  ActionListener to be added to each menu item.
 */
    public JPopupMenu createPopup(String name, ActionListener listener)
    {
        JPopupMenu out = (JPopupMenu)popupMenus.get(name);
        
        if (out == null)
        {
            int i = locate(name);
        
            if (i >= size()) return null;
        
            out = new JPopupMenu();
            String text;
        
            text = (String)getValueAt(i);
            if (name.length() > 0) out.setName(text);
            populateMenu(out, i+1, listener, false);
            popupMenus.put(name, out);
        }
        
        TSELocalization.setComponentOrientation(out);
        return out;
    }

/**
 * Populates a menu with entries of the application.
 *
 * @param  mainMenu  the component to which the menu will be added (menu or
 *           popup menu).
 * @param  i  array index of the resource entry from which the menu will be
 *            created.
 * @param  l  ActionListener to be added to each menu item.
 */
    public int populateMenu(JComponent mainMenu, int i, ActionListener l)
    {
        return populateMenu(mainMenu, i, l, true);
    }

/**
 * Populates a menu with entries of the application.
 *
 * @param  mainMenu  the component to which menu items will be added.
 * @param  i  array index of the resource entry from which the menu will be
 *            created.
 * @param  l  ActionListener to be added to each menu item.
 * @param  acceleratorsUsed  whether keyboard accelerators are enabled for the
 *           current menu item.
 */
    public int populateMenu(JComponent mainMenu, int i, ActionListener l,
        boolean acceleratorsUsed)
    {
        boolean separator = false;
        String kind, id, text;
        
        TSELocalization.setComponentOrientation(mainMenu);
        
        while (true)
        {
            kind = (String)getKeyAt(i);
            id = (String)getValueAt(i);
            text = getStringResource(id+".text");
            
            if ("submenu".equals(kind))
            {
                if (id != null && id.length() > 0)
                {
                    JMenu menu = new JMenu(text);
                    
                    i = populateMenu(menu, i+1, l, acceleratorsUsed);
                    if (menu.getItemCount() > 0)
                    {
                        menu.enableInputMethods(false);
                        if (separator)
                        {
                            mainMenu.add(new JSeparator());
                            separator = false;
                        }
                        mainMenu.add(menu);
                        text = getStringResource(id+".mnemonic");
                        if (text != null) menu.setMnemonic(text.charAt(0));
                    }
                    // the nested call already returned the next index
                    continue;
                }
                else
                {
                    i++;
                    break;
                }
            }
            else if ("item".equals(kind))
            {
                JMenuItem item;
                
                // If it is an applet skip this item
                if (Tomahawk.isApplet() &&
                "true".equals(getStringResource(id+".notInAppletMenu")))
                {
                    // do nothing
                }
                else if (!TSSystem.isJVM13orAbove() && "true".equals(
                    getStringResource(id+".notInJVMBelow13")))
                {
                    // do nothing
                }
                else if (!TSSystem.isJVM14orAbove() && "true".equals(
                    getStringResource(id+".notInJVMBelow14")))
                {
                    // do nothing
                }
                else if (!Tomahawk.getInstance().batikPresent &&
                "true".equals(getStringResource(id+".notWithoutBatik")))
                {
                    // do nothing
                }
                else if (System.getProperty("os.name").startsWith("Mac") &&
                !Tomahawk.isApplet() && TSSystem.isJVM13() &&
                "true".equals(getStringResource(id+".notInMacJVM13Application")))
                {
                    // do nothing
                }
                else if (System.getProperty("os.name").equalsIgnoreCase("HP-UX") &&
                    "drawing.dockingWindows".equals(id))
                {
                    // do nothing
                }
                else if (id != null && id.length() > 0)
                {
                    String groupName =
                        getStringResource(id+".group");
                    
                    if (groupName != null)
                    {
                        item = new JMenuItem(text); // radio buttons disabled
                        getRadioController(groupName + ".menu").add(item);
                    }
                    else
                    {
                        String checked = getStringResource(id+".checked");
                        
                        if (checked == null)
                        {
                            item = new JMenuItem(text);
                        }
                        else
                        {
                            item = new JCheckBoxMenuItem(text, "true".
                                equals(checked));
                        }
                    }
                    item.enableInputMethods(false);
                    
                    ImageIcon icon = getIconResource(id+".icon",
                         Tomahawk.class);
                    if (icon != null) item.setIcon(icon);
                    
                    text = getStringResource(id+".command");
                    if (text != null)
                    {
                        item.setActionCommand(text);
                        item.addActionListener(l);
                        appButtons.addElement(item);
                    }
                    else
                    {
                        item.setEnabled(false);
                    }
                    if (acceleratorsUsed)
                    {
                        Object o = getObjectResource(id+".accelerator");
                        if (o instanceof KeyStroke)
                            item.setAccelerator((KeyStroke)o);
                    }
                    text = getStringResource(id+".mnemonic");
                    if (text != null) item.setMnemonic(text.charAt(0));
                    if (separator)
                    {
                        mainMenu.add(new JSeparator());
                        separator = false;
                    }
                    mainMenu.add(item);
                }
                else
                {
                    separator = true;
                }
            }
            else
            {
                break;
            }
            i++;
        }
        return i;
    }

/**
 * Populates a toolbar with buttons of the application.
 *
 * @param  toolbar  the toolbar to which buttons will be added.
 * @param  i  array index of the resource entry from which the tool bar will be
 *            created.
 * @param  l  ActionListener to be added to each button item.
 */
    public int populateToolbar(JToolBar toolbar, int i, ActionListener l)
    {
        String toolTipFormat =
            TSEGraphWindow.getToolTipFormat();
        String kind, id, text;
        AbstractButton button;
        boolean separator = false;
        JComponent component;
        
        kind = (String)getKeyAt(i);
        
        while ("item".equals(kind))
        {
            id = (String)getValueAt(i);
            
            // If it is an applet skip this item
            if (Tomahawk.isApplet() &&
            "true".equals(getStringResource(id+".notInAppletToolbar")))
            {
                // do nothing
            }
            else if (!TSSystem.isJVM13orAbove() && "true".equals(
                getStringResource(id+".notInJVMBelow13")))
            {
                // do nothing
            }
            else if (!TSSystem.isJVM14orAbove() && "true".equals(
                getStringResource(id+".notInJVMBelow14")))
            {
                // do nothing
            }
            else if (!Tomahawk.getInstance().batikPresent &&
            "true".equals(getStringResource(id+".notWithoutBatik")))
            {
                // do nothing
            }
            else if (System.getProperty("os.name").startsWith("Mac") &&
            !Tomahawk.isApplet() && TSSystem.isJVM13() &&
            "true".equals(getStringResource(id+".notInMacJVM13Application")))
            {
                // do nothing
            }
            else if (System.getProperty("os.name").startsWith("Mac") &&
                TSSystem.isJVM13() && !Tomahawk.isApplet() ||
                !"true".equals(getStringResource(id+".onlyInMacJVM13ApplicationToolbar")))
            {

            if (id != null && id.length() > 0)
            {
                button = null;
                
                if (id.equals("zoom.comboBox"))
                {
                    ExComboBox comboBox = Tomahawk.getInstance().getZoomComboBox();
                    
                    comboBox.addActionListener(l);
                    component = comboBox;
                }
                else
                {
                    String groupName =
                        getStringResource(id+".group");
                    
                    if (groupName != null)
                    {
                        button = new JToggleButton();
                        getRadioController(groupName + ".button").add(button);
                    }
                    else
                    {               
                        String checked = getStringResource(id+".checked");
                    
                        if (checked == null)
                        {
                            button = new JButton();
                        }
                        else
                        {
                            button = new JToggleButton();
                            button.setSelected("true".equals(checked));
                        }
                    }

                    button.setRequestFocusEnabled(false);
                    button.setMargin(new Insets(1,1,2,1));
                    String command = getStringResource(id+".command");
                    if (command != null)
                    {
                        button.setActionCommand(command);
                        button.addActionListener(l);
                        appButtons.addElement(button);
                    }
                    else
                    {
                        button.setEnabled(false);
                    }
                    ImageIcon icon = getIconResource(id+".icon.pressed",
                         Tomahawk.class);
                    if (icon != null) button.setPressedIcon(icon);
                    icon = getIconResource(id+".icon.selected",
                         Tomahawk.class);
                    if (icon != null)
                    {
                        button.setSelectedIcon(icon);
                        button.setContentAreaFilled(false);
                    }
                    icon = getIconResource(id+".icon.rollover",
                         Tomahawk.class);
                    if (icon != null) button.setRolloverIcon(icon);
                    icon = getIconResource(id+".icon.rollover.selected",
                         Tomahawk.class);
                    if (icon != null) button.setRolloverSelectedIcon(icon);
                    icon = getIconResource(id+".icon.disabled",
                         Tomahawk.class);
                    if (icon != null)
                    {   
                        button.setDisabledIcon(icon);
                        button.setContentAreaFilled(false);
                    }
                    icon = getIconResource(id+".icon.disabled.selected",
                         Tomahawk.class);
                    if (icon != null)
                    {   
                        button.setDisabledSelectedIcon(icon);
                    }
                    icon = getIconResource(id+".icon",
                         Tomahawk.class);
                    if (icon != null)
                    {
                        button.setIcon(icon);
                        if (TSSystem.isJVM13())
                            button.setDisabledIcon(new ImageIcon(GrayFilter.
                                createDisabledImage(icon.getImage())));
                    }
                    else
                    {
                        text = getStringResource(id+".text");
                        if (text != null) button.setText(text);
                    }
                    if ("PASTE_GRAPH".equals(command))
                        button.setEnabled(false);
                    
                    component = button;
                }
                if (component != null)
                {
                    text = getStringResource(id+".tooltip");
                    if (text != null)
                    {
                        if (TSSystem.isJVM13orAbove())
                            component.setToolTipText(TSSystem.replace(toolTipFormat,
                                TSEGraphWindow.TOOLTIP_PLACEHOLDER, text));
                            else
                                component.setToolTipText(text);
                    }
                    if (separator)
                    {
                        toolbar.addSeparator();
                        separator = false;
                    }
                    toolbar.add(component);
                }
            }
            else
            {
                separator = true; 
            }
        } // end if for MacOSX
            kind = (String)getKeyAt(++i);
        }
        return i;
    }

/**
 * Returns the enumeration of all buttons added by populateToolbar() and
 * populateMenu().
 */
    public Enumeration getAllButtons()
    {
        return appButtons.elements();
    }

/**
 * Returns the button group responsible for the specified resource name.  The
 * resource name is usually the array key to which a group is assigned.
 */
    public ButtonGroup getRadioController(String resourceName)
    {
        ButtonGroup controller = (ButtonGroup)radioControllers.
            get(resourceName);
        
        if (controller == null)
        {
            controller = new ButtonGroup();
            radioControllers.put(resourceName, controller);
        }
        return controller;
    }
}
