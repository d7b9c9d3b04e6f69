package editor;

import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;

import editor.service.layout.jlayout.ExEdgeInspectorHelper;

import java.util.List;
import java.util.Vector;

/**
 * An edge of the application: its inspector shows the layout properties of
 * {@link ExEdgeInspectorHelper} beside those of its UI.
 */
public class ExEdge extends TSEEdge
{
    /**
     * Adds the IDs of the UI's properties, then those of the layout properties.
     */
    public void getInspectorPropertyIDs(List list)
    {
        super.getInspectorPropertyIDs(list);
        ExEdgeInspectorHelper.getInspectorPropertyIDs(this, list);
    }

    /**
     * Returns the layout property of the ID, or else the UI's property.
     */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id)
    {
        TSEInspectorProperty property = ExEdgeInspectorHelper.getInspectorProperty(this, id);
        return property != null ? property : super.getInspectorProperty(id);
    }

    /**
     * Sets the layout property of the ID, or else the UI's property.
     */
    public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property)
    {
        List layoutIDs = new Vector();
        ExEdgeInspectorHelper.getInspectorPropertyIDs(this, layoutIDs);
        if (layoutIDs.contains(id)) return ExEdgeInspectorHelper.setInspectorProperty(this, id, property);
        return super.setInspectorProperty(id, property);
    }
}
