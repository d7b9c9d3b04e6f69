package editor.service.layout.jlayout;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.editor.inspector.TSEKeyValueInspectorProperty;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.layout.jlayout.TSGeneralLayoutInputTailor;
import com.tomsawyer.service.layout.jlayout.TSOrthogonalLayoutInputTailor;
import com.tomsawyer.service.layout.jlayout.TSRoutingInputTailor;
import com.tomsawyer.service.layout.jlayout.TSSymmetricLayoutInputTailor;
import com.tomsawyer.util.TSSystem;

import editor.ExNode;
import editor.Tomahawk;

import java.util.List;

/**
 * Supports getting and setting "layout" inspector properties of an {@link ExNode}.
 *
 */

public class ExNodeInspectorHelper {
	
	/**
	 * Adds the inspector properties' IDs related to "layout" to the specified list.
	 * The attachment side and fix size / position IDs are always added; the embedded
	 * and constrained IDs are added only for particular layout styles of the owner graph.
	 *
	 * @param	node				the node to which the inspector properties apply
	 * @param	inspectorPropertyIDs			the list of inspector property IDs to which the specified
	 *				inspector property IDs are to be added
	 */
	public static void getInspectorPropertyIDs(ExNode node, List inspectorPropertyIDs)
	{
		// The cast throws ClassCastException if the node's owner is not a TSEGraph.
		TSEGraph graph = (TSEGraph) node.getOwner();
	
		// Options are looked up per graph window. Every method here repeats this lookup instead
		// of keeping the input data.
		TSEAllOptionsServiceInputData inputData = Tomahawk.getInstance().getServiceInputData(node.getOwnerGraphManager().getGraphWindow());
		
	    TSGeneralLayoutInputTailor inputTailor = new TSGeneralLayoutInputTailor(inputData,
                graph);

		// These three IDs are added for every layout style, and always ahead of any style-specific
		// ID.
		inspectorPropertyIDs.add(ATTACHMENT_SIDE_ID);
		inspectorPropertyIDs.add(FIX_SIZE_WHEN_ROUTING_ID);
		inspectorPropertyIDs.add(FIX_POSITION_WHEN_ROUTING_ID);
		
        // The orthogonal style adds only the embedded ID and the symmetric style adds only the
        // constrained ID. Any other style adds neither, so the list grows by three or four entries.
        int layoutStyle = inputTailor.getLayoutStyle(); 
		
		if (TSGeneralLayoutInputTailor.ORTHOGONAL == layoutStyle)
			inspectorPropertyIDs.add(EMBEDDED_ID);
        else if (TSGeneralLayoutInputTailor.SYMMETRIC == layoutStyle)
            inspectorPropertyIDs.add(CONSTRAINED_ID);
	}
	
	/**
	 * Returns the inspector property for the specified node, for the specified ID representing
	 * the "layout" domain.
	 *
	 * <p> This method can use the standard inspector property object, or a key-value inspector 
	 * property object. It calls methods in an input tailor class to get the value of the property. </p>
	 *
	 * @param	node						the node to which this applies
	 * @param	inspectorPropertyID		the property for which its value is requested
	 * @return							the value of the property for the specified node
	 *
	 * @see #setInspectorProperty
	 */
	public static TSEInspectorProperty getInspectorProperty(ExNode node, TSEInspectorPropertyID inspectorPropertyID)
	{
	    TSEAllOptionsServiceInputData inputData = Tomahawk.getInstance().getServiceInputData(node.getOwnerGraphManager().getGraphWindow());

        TSEGraph graph = (TSEGraph) node.getOwner();
		
		// Each branch builds a fresh tailor over the input data, so values are read from the
		// options at call time and nothing is cached here.
		if (inspectorPropertyID.equals(EMBEDDED_ID)) {
			 boolean embedded = new TSGeneralLayoutInputTailor(inputData,
		                graph).getEmbedded(node);	         
			 
			return new TSEInspectorProperty(new Boolean(embedded));			
		} else if (inspectorPropertyID.equals(ATTACHMENT_SIDE_ID)) {
			int attachmentSide = new TSOrthogonalLayoutInputTailor(inputData,
                    graph).getAttachmentSide(node);
	
			TSEKeyValueInspectorProperty inspectorProperty = 
					new TSEKeyValueInspectorProperty(new Integer(attachmentSide));
				
			// The choice values combine as bits: top 8 | bottom 4 = 12, left 1 | right 2 = 3, and
			// all four together give 15 for any.
			inspectorProperty.put(ExNodeInspectorHelper.ANY_STRING, 
					new Integer(15));		
			
			inspectorProperty.put(ExNodeInspectorHelper.TOP_STRING, 
					new Integer(8));	
	
			inspectorProperty.put(ExNodeInspectorHelper.BOTTOM_STRING,
					new Integer(4));	
					
			inspectorProperty.put(ExNodeInspectorHelper.LEFT_STRING, 
					new Integer(1));	
			
			inspectorProperty.put(ExNodeInspectorHelper.RIGHT_STRING, 
					new Integer(2));	
		
			inspectorProperty.put(ExNodeInspectorHelper.TOP_OR_BOTTOM_STRING,
					new Integer(12));	
					
			inspectorProperty.put(ExNodeInspectorHelper.LEFT_OR_RIGHT_STRING,
					new Integer(3));
			
			return inspectorProperty;
		} else if (inspectorPropertyID.equals(FIX_SIZE_WHEN_ROUTING_ID)) {
			
			TSRoutingInputTailor inputTailor = new TSRoutingInputTailor(inputData);
	        
	        // The routing tailor is built from the input data alone, with no graph. This checks
	        // that the data refers to the node's own graph manager.
	        TSSystem.tsAssert(graph.getOwnerGraphManager() == inputTailor.getGraphManager());
	        
	        boolean fixedSize = inputTailor.getFixedSize(node);	         
			 
			return new TSEInspectorProperty(new Boolean(fixedSize));
		} else if (inspectorPropertyID.equals(FIX_POSITION_WHEN_ROUTING_ID)) {
			
			TSRoutingInputTailor inputTailor = new TSRoutingInputTailor(inputData);
	        
	        TSSystem.tsAssert(graph.getOwnerGraphManager() == inputTailor.getGraphManager());
	        
	        boolean fixedPosition = inputTailor.getFixedPosition(node);	         
			 
			return new TSEInspectorProperty(new Boolean(fixedPosition));
		} else if (inspectorPropertyID.equals(CONSTRAINED_ID)) {
            boolean constrained = new TSSymmetricLayoutInputTailor(inputData,
                    graph).getConstrained(node);              
             
            return new TSEInspectorProperty(new Boolean(constrained));            
        }
		
		// Unknown IDs yield null, which the caller has to handle.
		return null;
	}
	
	/**
	 * Sets the inspector property for the specified node, for the specified ID representing 
	 * the "layout" domain, to the value specified by the property.  It returns an indication
	 * of which inspector segments in the inspector property need updating.
	 *
	 * <p> This method can use the standard inspector property object, or a key-value inspector 
	 * property object. It calls methods in an input tailor class to set the value of the property. </p>
	 *
	 * @param	node						the node to which this applies
	 * @param	inspectorPropertyID		the property ID for which its value is to be changed
	 * @param	inspectorProperty			the property with information on the value to be used
	 *				in changing the current value of the property 
	 * @return							an indication of which property segments in the inspector 
	 *				property need updating, according to this new value 
	 *
	 * @see #getInspectorProperty
	 */
	public static int setInspectorProperty(ExNode node, TSEInspectorPropertyID inspectorPropertyID, 
												TSEInspectorProperty inspectorProperty)
	{
	    TSEAllOptionsServiceInputData inputData = Tomahawk.getInstance().getServiceInputData(node.getOwnerGraphManager().getGraphWindow());
        
        TSEGraph graph = (TSEGraph) node.getOwner();
		
		if (inspectorPropertyID.equals(EMBEDDED_ID)) {
			// The value must be a non-null Boolean. Any other type throws ClassCastException, and
			// null throws NullPointerException.
			boolean propertyValue = ((Boolean)inspectorProperty.getValue()).booleanValue();	
			
			new TSGeneralLayoutInputTailor(inputData,
	                graph).setEmbedded(node, propertyValue);
						
			return 1;				
		} else if (inspectorPropertyID.equals(ATTACHMENT_SIDE_ID)) {
		    // The Integer is passed on unchecked. getInspectorProperty offers only 1, 2, 3, 4, 8,
		    // 12 and 15.
		    int propertyValue = 
			  ((Integer) inspectorProperty.getValue()).intValue();  	
			
			new TSOrthogonalLayoutInputTailor(inputData,
			        graph).setAttachmentSide(node, propertyValue);
			
			return 1;
		} else if (inspectorPropertyID.equals(FIX_SIZE_WHEN_ROUTING_ID)) {
			boolean propertyValue = ((Boolean)inspectorProperty.getValue()).booleanValue();
			
			TSRoutingInputTailor inputTailor = new TSRoutingInputTailor(inputData);
	        
	        TSSystem.tsAssert(graph.getOwnerGraphManager() == inputTailor.getGraphManager());
	        
	        inputTailor.setFixedSize(node, propertyValue);
						
			return 1;				
		} else if (inspectorPropertyID.equals(FIX_POSITION_WHEN_ROUTING_ID)) {
			boolean propertyValue = ((Boolean)inspectorProperty.getValue()).booleanValue();
			
			TSRoutingInputTailor inputTailor = new TSRoutingInputTailor(inputData);
	        
	        TSSystem.tsAssert(graph.getOwnerGraphManager() == inputTailor.getGraphManager());
	        
	        inputTailor.setFixedPosition(node, propertyValue);
						
			return 1;				
		} else if (inspectorPropertyID.equals(CONSTRAINED_ID)) {
            boolean propertyValue = ((Boolean)inspectorProperty.getValue()).booleanValue();                     
            
            new TSSymmetricLayoutInputTailor(inputData,
                    graph).setConstrained(node, propertyValue);
                        
            return 1;              
        }
		
		// Unknown IDs change nothing and report 0.
		return 0;
	}
	
	/** "Layout" property : Embedded */
	public static TSEInspectorPropertyID EMBEDDED_ID = 
		new TSEInspectorPropertyID(
			Tomahawk.getResources().getStringResource("string.Embedded"), 
				Boolean.class); 
	
	/** "Layout" property : Attachment Side */
	public static TSEInspectorPropertyID ATTACHMENT_SIDE_ID = 
		new TSEInspectorPropertyID(
			Tomahawk.getResources().getStringResource("string.Attachment_Side"), 
				Integer.class); 
	
	/** "Layout" property : Fix Size When Routing */
	public static TSEInspectorPropertyID FIX_SIZE_WHEN_ROUTING_ID = 
		new TSEInspectorPropertyID(
			Tomahawk.getResources().getStringResource("string.Fix_Size_When_Routing"), 
				Boolean.class); 
	
	/** "Layout" property : Fix Position When Routing */
	public static TSEInspectorPropertyID FIX_POSITION_WHEN_ROUTING_ID = 
		new TSEInspectorPropertyID(
			Tomahawk.getResources().getStringResource("string.Fix_Position_When_Routing"), 
				Boolean.class); 	
	
	
	/** "Layout" property : Constrained */
	public static TSEInspectorPropertyID CONSTRAINED_ID = 
		new TSEInspectorPropertyID(Tomahawk.getResources().getStringResource("string.Constrained"), 
            Boolean.class); 
    
	/** Key Any */
	public static String ANY_STRING = 
	    Tomahawk.getResources().getStringResource("string.Any");
	
	/** Key Top */
	public static String TOP_STRING = 
	    Tomahawk.getResources().getStringResource("string.Top");
	
	/** Key Bottom */
	public static String BOTTOM_STRING = 
	    Tomahawk.getResources().getStringResource("string.Bottom");
	
	/** Key Left */
	public static String LEFT_STRING = 
	    Tomahawk.getResources().getStringResource("string.Left");
	
	/** Key Right */
	public static String RIGHT_STRING = 
	    Tomahawk.getResources().getStringResource("string.Right");
	
	/** Key Top Or Bottom */
	public static String TOP_OR_BOTTOM_STRING = 
	    Tomahawk.getResources().getStringResource("string.Top_Or_Bottom");
	
	/** Key Left Or Right */
	public static String LEFT_OR_RIGHT_STRING = 
	    Tomahawk.getResources().getStringResource("string.Left_Or_Right");
}
