// Stand-in for the missing com.tomsawyer library's inspector: a table of the property names and
// values of the object selected in a graph window, edited in place.
package com.tomsawyer.editor.inspector;

import com.tomsawyer.editor.TSEConnector;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSELabel;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSEObject;
import com.tomsawyer.editor.event.TSEAnyChangeAdapter;
import com.tomsawyer.editor.event.TSEEventManager;
import com.tomsawyer.event.TSEvent;

import java.awt.BorderLayout;
import java.awt.Toolkit;
import java.util.ArrayList;
import java.util.List;
import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Shows the inspector properties of one selected object of a graph window (the first selected
 * node, else edge, else label, else connector) and lets the user edit them in place.
 */
public class TSEInspector extends JPanel
{
    // The kinds of object inspected, in order of preference.
    static final Class[] ORDER = {TSENode.class, TSEEdge.class, TSELabel.class, TSEConnector.class, TSEObject.class};

    TSEGraphWindow graphWindow;
    TSEGraphManager graphManager;
    TSEObject object;
    final List<TSEInspectorPropertyID> ids = new ArrayList<>();
    final List<TSEInspectorProperty> properties = new ArrayList<>();
    final TableCellEditor textEditor = new DefaultCellEditor(new JTextField());

    // Rereads the properties whenever the selection, an object, the graph or the options change.
    final TSEAnyChangeAdapter listener = new TSEAnyChangeAdapter()
    {
        public void anyChange(TSEvent event)
        {
            update();
        }
    };

    final AbstractTableModel model = new AbstractTableModel()
    {
        public int getRowCount()
        {
            return ids.size();
        }

        public int getColumnCount()
        {
            return 2;
        }

        public String getColumnName(int column)
        {
            return column == 0 ? "Property" : "Value";
        }

        public Object getValueAt(int row, int column)
        {
            if (column == 0) return ids.get(row).getName();
            TSEInspectorProperty property = properties.get(row);
            if (property == null) return "";
            if (property instanceof TSEKeyValueInspectorProperty)
            {
                return ((TSEKeyValueInspectorProperty)property).getKeyForValue(property.getValue());
            }
            return property.getValue();
        }

        public boolean isCellEditable(int row, int column)
        {
            return column == 1 && properties.get(row) != null;
        }

        public void setValueAt(Object value, int row, int column)
        {
            setValue(row, value);
        }
    };

    final JTable table = new JTable(model)
    {
        public TableCellRenderer getCellRenderer(int row, int column)
        {
            return column == 1 && isBoolean(row) ? getDefaultRenderer(Boolean.class) : super.getCellRenderer(row, column);
        }

        public TableCellEditor getCellEditor(int row, int column)
        {
            TSEInspectorProperty property = properties.get(row);
            if (property instanceof TSEKeyValueInspectorProperty)
            {
                return new DefaultCellEditor(new JComboBox(((TSEKeyValueInspectorProperty)property).getKeys().toArray()));
            }
            return isBoolean(row) ? getDefaultEditor(Boolean.class) : textEditor;
        }
    };

    /**
     * Creates an inspector that shows no object until it is given a graph window.
     */
    public TSEInspector()
    {
        super(new BorderLayout());
        add(new JScrollPane(table), BorderLayout.CENTER);
    }

    /**
     * Inspects the selection of the given window (or nothing when null) and follows its changes.
     */
    public void setGraphWindow(TSEGraphWindow window)
    {
        if (graphManager != null) graphManager.getEventManager().removeListener(listener);
        graphWindow = window;
        graphManager = window != null ? window.getGraphManager() : null;
        if (graphManager != null)
        {
            TSEEventManager events = graphManager.getEventManager();
            events.addSelectionChangeListener(graphManager, listener);
            events.addPropertyChangeListener(graphManager, listener);
            events.addGraphChangeListener(graphManager, listener);
            events.addServiceInputChangeListener(graphManager, listener);
        }
        update();
    }

    /**
     * Finds the inspected object again and rereads its property IDs and values.
     */
    public void update()
    {
        if (table.isEditing()) table.getCellEditor().cancelCellEditing();
        ids.clear();
        properties.clear();
        object = graphManager != null ? selectedObject(graphManager.objects()) : null;
        if (object != null)
        {
            object.getInspectorPropertyIDs(ids);
            for (TSEInspectorPropertyID id : ids) properties.add(object.getInspectorProperty(id));
        }
        model.fireTableDataChanged();
    }

    static TSEObject selectedObject(List objects)
    {
        for (Class type : ORDER)
        {
            for (Object o : objects)
            {
                if (type.isInstance(o) && ((TSEObject)o).isSelected()) return (TSEObject)o;
            }
        }
        return null;
    }

    boolean isBoolean(int row)
    {
        return ids.get(row).getType() == Boolean.class
            && !(properties.get(row) instanceof TSEKeyValueInspectorProperty);
    }

    // Sets an edited value on the object; refuses a number that does not parse or is out of bounds,
    // and a text the object cannot read (it throws IllegalArgumentException, as for a bad colour).
    void setValue(int row, Object edited)
    {
        TSEInspectorPropertyID id = ids.get(row);
        TSEInspectorProperty property = properties.get(row);
        Object value = edited;
        if (property instanceof TSEKeyValueInspectorProperty)
        {
            value = ((TSEKeyValueInspectorProperty)property).getValueForKey(String.valueOf(edited));
        }
        else if (property instanceof TSENumericInspectorProperty)
        {
            value = parse((TSENumericInspectorProperty)property, id.getType(), String.valueOf(edited));
        }
        if (value == null)
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        if (value.equals(property.getValue())) return;
        try
        {
            object.setInspectorProperty(id, new TSEInspectorProperty(value));
        }
        catch (IllegalArgumentException e)
        {
            Toolkit.getDefaultToolkit().beep();
            return;
        }
        update();
        if (graphWindow != null) graphWindow.updateInvalidRegion();
    }

    static Number parse(TSENumericInspectorProperty property, Class type, String text)
    {
        try
        {
            Number n = type == Integer.class ? (Number)Integer.valueOf(text.trim()) : Double.valueOf(text.trim());
            double d = n.doubleValue();
            return d >= property.getMinimum().doubleValue() && d <= property.getMaximum().doubleValue() ? n : null;
        }
        catch (NumberFormatException e)
        {
            return null;
        }
    }
}
