package editor;

import com.tomsawyer.editor.TSEConnectorLabel;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;

import editor.service.layout.jlayout.ExConnectorLabelInspectorHelper;

import java.util.List;
import java.util.Vector;

/**
 * A connector label of the application: its inspector shows the layout properties of
 * {@link ExConnectorLabelInspectorHelper} beside those of its UI.
 */
public class ExConnectorLabel extends TSEConnectorLabel
{
    /**
     * Adds the IDs of the UI's properties, then those of the layout properties.
     */
    public void getInspectorPropertyIDs(List list)
    {
        super.getInspectorPropertyIDs(list);
        ExConnectorLabelInspectorHelper.getInspectorPropertyIDs(this, list);
    }

    /**
     * Returns the layout property of the ID, or else the UI's property.
     */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id)
    {
        TSEInspectorProperty property = ExConnectorLabelInspectorHelper.getInspectorProperty(this, id);
        return property != null ? property : super.getInspectorProperty(id);
    }

    /**
     * Sets the layout property of the ID, or else the UI's property.
     */
    public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property)
    {
        List layoutIDs = new Vector();
        ExConnectorLabelInspectorHelper.getInspectorPropertyIDs(this, layoutIDs);
        if (layoutIDs.contains(id)) return ExConnectorLabelInspectorHelper.setInspectorProperty(this, id, property);
        return super.setInspectorProperty(id, property);
    }
}
