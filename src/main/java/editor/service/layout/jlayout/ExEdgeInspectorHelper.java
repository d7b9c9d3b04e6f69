package editor.service.layout.jlayout;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.editor.inspector.TSEKeyValueInspectorProperty;
import com.tomsawyer.editor.inspector.TSENumericInspectorProperty;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.layout.jlayout.TSGeneralLayoutInputTailor;
import com.tomsawyer.service.layout.jlayout.TSOrthogonalLayoutInputTailor;
import com.tomsawyer.service.layout.jlayout.TSSymmetricLayoutInputTailor;

import editor.ExEdge;
import editor.Tomahawk;

import java.util.List;

/**
 *  Provides the UI infrastructure that displays layout attributes
 *  of {@link editor.ExEdge}.
 */
public class ExEdgeInspectorHelper {

    /**
     *  Retrieves the list of inspector property IDs.
     *
     *  @param  object  Object for which the IDs are being fetched.
     *  @param  list    List where the IDs are to be added.
     */
    public static void getInspectorPropertyIDs(ExEdge object, List list) {
        // Attachment sides are listed for every edge. Edge strength is added below only for one
        // layout style, so it appears only when the owning graph uses that style.
        list.add(SOURCE_ATTACHMENT_SIDE_ID);
        list.add(TARGET_ATTACHMENT_SIDE_ID);

        TSEGraph owner = (TSEGraph)object.getOwner();
        TSEAllOptionsServiceInputData data =
            Tomahawk.getInstance().getServiceInputData(
                    owner.getOwnerGraphManager().getGraphWindow());
        // The tailor is constructed with the edge's owning graph, so the style tested below is the
        // one read for that graph.
        TSGeneralLayoutInputTailor tailor = new TSGeneralLayoutInputTailor(data, owner);

        // edge strength only applies to the symmetric layout style
        if (TSGeneralLayoutInputTailor.SYMMETRIC == tailor.getLayoutStyle()) {
            list.add(EDGE_STRENGTH_ID);
        }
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
    public static TSEInspectorProperty getInspectorProperty(ExEdge object, TSEInspectorPropertyID id) {
        // All three IDs are answered here whatever the layout style; the style filter applies only
        // to the list of IDs.
        TSEGraph owner = (TSEGraph)object.getOwner();
        TSEAllOptionsServiceInputData data =
            Tomahawk.getInstance().getServiceInputData(
            owner.getOwnerGraphManager().getGraphWindow());

        if (id.equals(SOURCE_ATTACHMENT_SIDE_ID)) {
            TSOrthogonalLayoutInputTailor tailor = new TSOrthogonalLayoutInputTailor(data, owner);
            int side = tailor.getSourceAttachmentSide(object);

            // Source and target share one code table. The single sides are 8, 4, 1 and 2, and each
            // combined entry is their sum: top or bottom 12 = 8 + 4, left or right 3 = 1 + 2, and
            // any 15 = all four. If a single side's code changes, the combined codes must change
            // with it.
            TSEKeyValueInspectorProperty property = new TSEKeyValueInspectorProperty(new Integer(side));
            property.put(ANY_STRING, new Integer(15));
            property.put(TOP_STRING, new Integer(8));
            property.put(BOTTOM_STRING, new Integer(4));
            property.put(LEFT_STRING, new Integer(1));
            property.put(RIGHT_STRING, new Integer(2));
            property.put(TOP_OR_BOTTOM_STRING, new Integer(12));
            property.put(LEFT_OR_RIGHT_STRING, new Integer(3));
            return property;
        } else if (id.equals(TARGET_ATTACHMENT_SIDE_ID)) {
            TSOrthogonalLayoutInputTailor tailor = new TSOrthogonalLayoutInputTailor(data, owner);
            int side = tailor.getTargetAttachmentSide(object);

            // This is the same code table as for the source side. Edit both together so the two
            // choices offer identical codes.
            TSEKeyValueInspectorProperty property = new TSEKeyValueInspectorProperty(new Integer(side));
            property.put(ANY_STRING, new Integer(15));
            property.put(TOP_STRING, new Integer(8));
            property.put(BOTTOM_STRING, new Integer(4));
            property.put(LEFT_STRING, new Integer(1));
            property.put(RIGHT_STRING, new Integer(2));
            property.put(TOP_OR_BOTTOM_STRING, new Integer(12));
            property.put(LEFT_OR_RIGHT_STRING, new Integer(3));
            return property;
        } else if (id.equals(EDGE_STRENGTH_ID)) {
            TSSymmetricLayoutInputTailor tailor = new TSSymmetricLayoutInputTailor(data, owner);
            double value = tailor.getDesiredLength(object);
            // The inspector limits edge strength to the range 0 through 10000. The value is read
            // and written as the symmetric tailor's desired length for this edge.
            return new TSENumericInspectorProperty(new Double(value), new Double(0), new Double(10000));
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
     *  @return <code>1</code> if the edge strength was set, otherwise <code>0</code>
     */
    public static int setInspectorProperty(ExEdge object, TSEInspectorPropertyID id, TSEInspectorProperty property) {
            TSEGraph owner = object.getOwnerGraph();
            TSEAllOptionsServiceInputData data =
                Tomahawk.getInstance().getServiceInputData(
                object.getOwnerGraphManager().getGraphWindow());

            if (id.equals(SOURCE_ATTACHMENT_SIDE_ID)) {
                // Attachment sides must arrive as Integer and edge strength as Double, matching
                // the classes given to their IDs; a value of another type throws
                // ClassCastException.
                int side = ((Integer)property.getValue()).intValue();
                TSOrthogonalLayoutInputTailor tailor = new TSOrthogonalLayoutInputTailor(data, owner);
                tailor.setSourceAttachmentSide(object, side);
            } else if (id.equals(TARGET_ATTACHMENT_SIDE_ID)) {
                int side = ((Integer)property.getValue()).intValue();
                TSOrthogonalLayoutInputTailor tailor = new TSOrthogonalLayoutInputTailor(data, owner);
                tailor.setTargetAttachmentSide(object, side);
            } else if (id.equals(EDGE_STRENGTH_ID)) {
                double value = ((Double)property.getValue()).doubleValue();
                TSSymmetricLayoutInputTailor tailor = new TSSymmetricLayoutInputTailor(data, owner);
                tailor.setDesiredLength(object, value);
                return 1;
            } else {
            	return 0;
            }

        return 0;
    }

    /**
     * Inspector property ID for the source attachment side.
     */
    public static TSEInspectorPropertyID SOURCE_ATTACHMENT_SIDE_ID = new TSEInspectorPropertyID(
        Tomahawk.getResources().getStringResource("string.Source_Attachment_Side"), Integer.class);

    /**
     * Inspector property ID for the target attachment side.
     */
    public static TSEInspectorPropertyID TARGET_ATTACHMENT_SIDE_ID = new TSEInspectorPropertyID(
        Tomahawk.getResources().getStringResource("string.Target_Attachment_Side"), Integer.class);

    /**
     * Inspector property ID for the edge strength.
     */
    public static TSEInspectorPropertyID EDGE_STRENGTH_ID = new TSEInspectorPropertyID(
            Tomahawk.getResources().getStringResource("string.Edge_Strength"), Double.class);

    /**
     *  Display string for the "any" attachment side.
     */
    public static String ANY_STRING= Tomahawk.getResources().getStringResource("string.Any");

    /**
     *  Display string for the top attachment side.
     */
    public static String TOP_STRING= Tomahawk.getResources().getStringResource("string.Top");

    /**
     *  Display string for the bottom attachment side.
     */
    public static String BOTTOM_STRING= Tomahawk.getResources().getStringResource("string.Bottom");

    /**
     *  Display string for the left attachment side.
     */
    public static String LEFT_STRING= Tomahawk.getResources().getStringResource("string.Left");

    /**
     *  Display string for the right attachment side.
     */
    public static String RIGHT_STRING= Tomahawk.getResources().getStringResource("string.Right");

    /**
     *  Display string for the top or bottom attachment side.
     */
    public static String TOP_OR_BOTTOM_STRING= Tomahawk.getResources().getStringResource("string.Top_Or_Bottom");

    /**
     *  Display string for the left or right attachment side.
     */
    public static String LEFT_OR_RIGHT_STRING= Tomahawk.getResources().getStringResource("string.Left_Or_Right");

}
