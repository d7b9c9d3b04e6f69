package editor.service.layout.jlayout;

import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.editor.inspector.TSEKeyValueInspectorProperty;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.layout.jlayout.TSLabelingInputTailor;

import editor.ExConnectorLabel;
import editor.Tomahawk;

import java.util.List;

/**
 *  Provides the UI infrastructure that displays layout attributes
 *  of {@link editor.ExConnectorLabel}.
 */
public class ExConnectorLabelInspectorHelper {

    /**
     *  Retrieves the list of inspector property IDs.
     *
     *  @param  object  Object for which the IDs are being fetched.
     *  @param  list    List where the IDs are to be added.
     */
    public static void getInspectorPropertyIDs(ExConnectorLabel object, List list) {
        // Only the region is exposed for connector labels. Any ID added here also needs a branch
        // in both getInspectorProperty and setInspectorProperty, or it will show with no value and
        // ignore edits.
        list.add(REGION_ID);
    }


    /**
     *  Retrieves the inspector property corresponding to
     *  <code>id</code>.
     *
     *  @param  object  The object being inspected.
     *  @param  id  The desired inspector property ID.
     *
     *  @return The table cell value for <code>id</code> or
     *  <code>null</code> if <code>id</code> is not handled here.
     */
    public static TSEInspectorProperty getInspectorProperty(ExConnectorLabel object, TSEInspectorPropertyID id) {
        if (id.equals(REGION_ID)) {
            int region = ExConnectorLabelInspectorHelper.getRegion(object);
            // The property holds the current region code as an Integer, and each entry maps a
            // display string to a code stored by the tailor. These codes belong to connector
            // labels only: "any" is 5 here, while the edge label helper uses 4 for "any", so the
            // tables must not be copied between helpers.
            TSEKeyValueInspectorProperty property = new TSEKeyValueInspectorProperty(new Integer(region));
            property.put(ANY_STRING, new Integer(5));
            property.put(ABOVE_STRING, new Integer(0));
            property.put(BELOW_STRING, new Integer(1));
            property.put(LEFT_STRING, new Integer(2));
            property.put(RIGHT_STRING, new Integer(3));
            property.put(OVER_STRING, new Integer(4));
            return property;
        } else {
            return null;
        }
    }


    /**
     *  Sets the inspector property identified by <code>id</code> to
     *  <code>property</code>.
     *
     *  @param  object  The object being inspected.
     *  @param  id      Identification for the inspector property to be set.
     *  @param  property    The new property value.
     *
     *  @return <code>1</code> if the property was set, otherwise <code>0</code>
     */
    public static int setInspectorProperty(ExConnectorLabel object, TSEInspectorPropertyID id, TSEInspectorProperty property) {
        if (id.equals(REGION_ID)) {
            // The cast requires the edited value to be an Integer, matching the Integer.class
            // given to REGION_ID; any other value type throws ClassCastException.
            setRegion(object, ((Integer)property.getValue()).intValue());
            return 1;
        }

        return 0;
    }

    /**
     *  Retrieves the desired region for a label.
     *
     *  @param  object  The label whose region is retrieved.
     *
     *  @return The integer corresponding to the position of the label.
     */
    protected static int getRegion(ExConnectorLabel object) {
        // A new tailor is built over the window's input data on every call, and this helper keeps
        // nothing between calls.
        TSEAllOptionsServiceInputData data =
            Tomahawk.getInstance().getServiceInputData(
            object.getOwnerGraphManager().getGraphWindow());
        TSLabelingInputTailor tailor = new TSLabelingInputTailor(data);
        return tailor.getRegion(object);
    }

    /**
     *  Sets the desired region for a label.
     *
     *  @param  object  The label whose region is set.
     *  @param  region  The integer corresponding to the position of the label.
     */
    protected static void 	setRegion(ExConnectorLabel object, int region) {
        TSEAllOptionsServiceInputData data =
            Tomahawk.getInstance().getServiceInputData(
            object.getOwnerGraphManager().getGraphWindow());
        TSLabelingInputTailor tailor = new TSLabelingInputTailor(data);
        tailor.setRegion(object, region);
    }

    /**
     *  Inspector property ID for the label region.
     */
    public static TSEInspectorPropertyID REGION_ID = new TSEInspectorPropertyID(
        Tomahawk.getResources().getStringResource("string.Region"), Integer.class);

    /**
     *  Display string for the "any" region.
     */
    public static String ANY_STRING= Tomahawk.getResources().getStringResource("string.Any");

    /**
     *  Display string for a label above the connector.
     */
    public static String ABOVE_STRING= Tomahawk.getResources().getStringResource("string.Above");

    /**
     *  Display string for a label below the connector.
     */
    public static String BELOW_STRING= Tomahawk.getResources().getStringResource("string.Below");

    /**
     *  Display string for a label to the left.
     */
    public static String LEFT_STRING= Tomahawk.getResources().getStringResource("string.Left");

    /**
     *  Display string for a label to the right.
     */
    public static String RIGHT_STRING= Tomahawk.getResources().getStringResource("string.Right");

    /**
     *  Display string for a label over the connector.
     */
    public static String OVER_STRING= Tomahawk.getResources().getStringResource("string.Over");

}
