package editor;

import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;

import editor.service.layout.jlayout.ExNodeInspectorHelper;

import java.util.List;
import java.util.Vector;

/**
 * A node of the application: its inspector shows the layout properties of
 * {@link ExNodeInspectorHelper} beside those of its UI.
 */
public class ExNode extends TSENode
{
    /**
     * Adds the IDs of the UI's properties, then those of the layout properties.
     */
    public void getInspectorPropertyIDs(List list)
    {
        super.getInspectorPropertyIDs(list);
        ExNodeInspectorHelper.getInspectorPropertyIDs(this, list);
    }

    /**
     * Returns the layout property of the ID, or else the UI's property.
     */
    public TSEInspectorProperty getInspectorProperty(TSEInspectorPropertyID id)
    {
        TSEInspectorProperty property = ExNodeInspectorHelper.getInspectorProperty(this, id);
        return property != null ? property : super.getInspectorProperty(id);
    }

    /**
     * Sets the layout property of the ID, or else the UI's property.
     */
    public int setInspectorProperty(TSEInspectorPropertyID id, TSEInspectorProperty property)
    {
        List layoutIDs = new Vector();
        ExNodeInspectorHelper.getInspectorPropertyIDs(this, layoutIDs);
        if (layoutIDs.contains(id)) return ExNodeInspectorHelper.setInspectorProperty(this, id, property);
        return super.setInspectorProperty(id, property);
    }
}
