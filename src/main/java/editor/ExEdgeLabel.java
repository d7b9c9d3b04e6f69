package editor;

import com.tomsawyer.editor.TSEEdgeLabel;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;

import editor.service.layout.jlayout.ExEdgeLabelInspectorHelper;

import java.util.List;
import java.util.Vector;

/**
 * An edge label of the application: its inspector shows the layout properties of
 * {@link ExEdgeLabelInspectorHelper} beside those of its UI.
 */
public class ExEdgeLabel extends TSEEdgeLabel
{
    /**
     * Adds the IDs of the UI's properties, then those of the layout properties.
     */
    public void getInspectorPropertyIDs(List list)
    {
        super.getInspectorPropertyIDs(list);
        ExEdgeLabelInspectorHelper.getInspectorPropertyIDs(this, list);
    }

    /**
     * Returns the layout property of the ID, or else the UI's property.
     */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id)
    {
        TSEInspectorProperty property = ExEdgeLabelInspectorHelper.getInspectorProperty(this, id);
        return property != null ? property : super.getInspectorProperty(id);
    }

    /**
     * Sets the layout property of the ID, or else the UI's property.
     */
    public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property)
    {
        List layoutIDs = new Vector();
        ExEdgeLabelInspectorHelper.getInspectorPropertyIDs(this, layoutIDs);
        if (layoutIDs.contains(id)) return ExEdgeLabelInspectorHelper.setInspectorProperty(this, id, property);
        return super.setInspectorProperty(id, property);
    }
}
