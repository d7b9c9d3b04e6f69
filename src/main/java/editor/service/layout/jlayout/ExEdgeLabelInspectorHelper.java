package editor.service.layout.jlayout;

import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.editor.inspector.TSEKeyValueInspectorProperty;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.layout.jlayout.TSLabelingInputTailor;

import editor.ExEdgeLabel;
import editor.Tomahawk;

import java.util.List;

/**
 *  Provides the UI infrastructure that displays layout attributes
 *  of {@link editor.ExEdgeLabel}.
 */
public class ExEdgeLabelInspectorHelper {

    /**
     *  Retrieves the list of inspector property IDs.
     *
     *  @param  object  Object for which the IDs are being fetched.
     *  @param  list    List where the IDs are to be added.
     */
    public static void getInspectorPropertyIDs(ExEdgeLabel object, List list) {
        // Edge labels expose association and region. Each ID listed here needs a branch in both
        // getInspectorProperty and setInspectorProperty.
        list.add(ASSOCIATION_ID);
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
    public static TSEInspectorProperty getInspectorProperty(ExEdgeLabel object, TSEInspectorPropertyID id) {
            if (id.equals(ASSOCIATION_ID)) {
                // Association codes are source 0, center 1, target 2 and any 3. The property
                // starts at the tailor's current association for this label.
                TSEKeyValueInspectorProperty property =
                    new TSEKeyValueInspectorProperty(new Integer(getAssociation(object)));
                property.put(ANY_STRING, new Integer(3));
                property.put(SOURCE_STRING, new Integer(0));
                property.put(CENTER_STRING, new Integer(1));
                property.put(TARGET_STRING, new Integer(2));
                return property;
            } else if (id.equals(REGION_ID)) {
                // Edge label regions have no "over" entry, so "any" is 4 here. The connector label
                // helper uses 4 for "over" and 5 for "any", so these tables are not
                // interchangeable.
                TSEKeyValueInspectorProperty property =
                    new TSEKeyValueInspectorProperty(new Integer(getRegion(object)));
                property.put(ANY_STRING, new Integer(4));
                property.put(ABOVE_STRING, new Integer(0));
                property.put(BELOW_STRING, new Integer(1));
                property.put(LEFT_STRING, new Integer(2));
                property.put(RIGHT_STRING, new Integer(3));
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
    public static int setInspectorProperty(ExEdgeLabel object, TSEInspectorPropertyID id, TSEInspectorProperty property) {
        // Both IDs carry Integer values, matching the Integer.class in their IDs; any other value
        // type throws ClassCastException. Unknown IDs fall through and return 0.
        if (id.equals(REGION_ID)) {
            setRegion(object, ((Integer)property.getValue()).intValue());
            return 1;
        } else if (id.equals(ASSOCIATION_ID)) {
            setAssociation(object, ((Integer)property.getValue()).intValue());
            return 1;
        }

        return 0;
    }

    /**
     *  Retrieves the desired association for a label.
     *
     *  @param  object  The label whose association is retrieved.
     *
     *  @return The integer corresponding to the association of the label.
     */
    protected static int getAssociation(ExEdgeLabel object) {
        // Each accessor builds a fresh labeling tailor over the input data of the label's graph
        // window, so nothing is held between calls.
        TSEAllOptionsServiceInputData data =
            Tomahawk.getInstance().getServiceInputData(
            object.getOwnerGraphManager().getGraphWindow());
        TSLabelingInputTailor tailor = new TSLabelingInputTailor(data);
        return tailor.getAssociation(object);
    }

    /**
     *  Sets the desired association for a label.
     *
     *  @param  object  The label whose association is set.
     *  @param  association  The integer corresponding to the association of the label.
     */
    protected static void 	setAssociation(ExEdgeLabel object, int association) {
        TSEAllOptionsServiceInputData data =
            Tomahawk.getInstance().getServiceInputData(
            object.getOwnerGraphManager().getGraphWindow());
        TSLabelingInputTailor tailor = new TSLabelingInputTailor(data);
        tailor.setAssociation(object, association);
    }

    /**
     *  Retrieves the desired region for a label.
     *
     *  @param  object  The label whose region is retrieved.
     *
     *  @return The integer corresponding to the position of the label.
     */
    protected static int getRegion(ExEdgeLabel object) {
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
    protected static void 	setRegion(ExEdgeLabel object, int region) {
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
     *  Inspector property ID for the label association.
     */
    public static TSEInspectorPropertyID ASSOCIATION_ID = new TSEInspectorPropertyID(
        Tomahawk.getResources().getStringResource("string.Association"), Integer.class);

    /**
     *  Display string for the "any" option.
     */
    public static String ANY_STRING= Tomahawk.getResources().getStringResource("string.Any");

    /**
     *  Display string for a label above the edge.
     */
    public static String ABOVE_STRING= Tomahawk.getResources().getStringResource("string.Above");

    /**
     *  Display string for a label below the edge.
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
     *  Display string for a label at the center of the edge.
     */
    public static String CENTER_STRING= Tomahawk.getResources().getStringResource("string.Center");

    /**
     *  Display string for "don't care".
     */
    public static String DONT_CARE_STRING= Tomahawk.getResources().getStringResource("string.Dont_Care");

    /**
     *  Display string for a label near the source.
     */
    public static String SOURCE_STRING= Tomahawk.getResources().getStringResource("string.Source");

    /**
     *  Display string for a label near the target.
     */
    public static String TARGET_STRING= Tomahawk.getResources().getStringResource("string.Target");

}
