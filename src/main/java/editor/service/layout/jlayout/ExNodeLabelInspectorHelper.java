package editor.service.layout.jlayout;

import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.editor.inspector.TSEKeyValueInspectorProperty;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.service.layout.jlayout.TSLabelingInputTailor;

import editor.ExNodeLabel;
import editor.Tomahawk;

import java.util.List;

/**
 * Supports getting and setting "layout" inspector properties of an {@link ExNodeLabel}.
 *
 */
public class ExNodeLabelInspectorHelper
{
	/**
	 * Adds the inspector properties' IDs related to "layout" domain to the specified list.
	 *
	 * @param	nodelabel						the label
	 * @param	inspectorPropertyIDs			the list of inspector property IDs to which the specified
	 *				inspector property IDs are to be added
	 */
	public static void getInspectorPropertyIDs(ExNodeLabel nodelabel, List inspectorPropertyIDs)
	{
		// The same three IDs are added for every label. Which choices each one offers depends on
		// the label's current orientation and region.
		inspectorPropertyIDs.add(ORIENTATION_ID);
		inspectorPropertyIDs.add(REGION_ID);
		inspectorPropertyIDs.add(LOCATION_ID);
	}
	
	/**
	 * Returns the inspector property for the specified label, for the specified ID representing
	 * the "layout" domain.
	 *
	 * <p> This method can use the standard inspector property object, or a key-value inspector 
	 * property object. It calls methods in an input tailor class to get the value of the property. </p>
	 *
	 * @param	nodelabel						the label to which this applies
	 * @param	inspectorPropertyID		the property for which its value is requested
	 * @return							the value of the property for the specified label
	 *
	 * @see #setInspectorProperty
	 */
	public static TSEInspectorProperty getInspectorProperty(ExNodeLabel nodelabel, TSEInspectorPropertyID inspectorPropertyID)
	{
		// Outside is 1 and inside is 0. The region and location branches, and the setter, test
		// these same values.
		if (inspectorPropertyID.equals(ORIENTATION_ID))
		{	
			int orientation = getOrientation(nodelabel);
			
			TSEKeyValueInspectorProperty inspectorProperty = 
			  new TSEKeyValueInspectorProperty(new Integer(orientation));
			
			inspectorProperty.put(ExNodeLabelInspectorHelper.OUTSIDE_STRING, 
				new Integer(1));			
			
			inspectorProperty.put(ExNodeLabelInspectorHelper.INSIDE_STRING, 
				new Integer(0));	
			
			return inspectorProperty;
		}
		else if (inspectorPropertyID.equals(REGION_ID))
		{	
			// Orientation is read first because it decides which regions are offered. The region
			// values are any 4, above 0, below 1, left 2, right 3 and center 5.
			int orientation = getOrientation(nodelabel);
			int region = getRegion(nodelabel);
			
			TSEKeyValueInspectorProperty inspectorProperty = 
			  new TSEKeyValueInspectorProperty(new Integer(region));
			
			inspectorProperty.put(ExNodeLabelInspectorHelper.ANY_STRING, 
				new Integer(4));			
			
			// above and below are offered only for outside orientation
			if (orientation == 1)
			{
				inspectorProperty.put(ExNodeLabelInspectorHelper.ABOVE_STRING, 
					new Integer(0));		
			
				inspectorProperty.put(ExNodeLabelInspectorHelper.BELOW_STRING, 
					new Integer(1));
			}
					  
			inspectorProperty.put(ExNodeLabelInspectorHelper.LEFT_STRING, 
				new Integer(2));			
			
			inspectorProperty.put(ExNodeLabelInspectorHelper.RIGHT_STRING, 
				new Integer(3));			
			
			// center is offered only for inside orientation
			if (orientation == 0)
			{
				inspectorProperty.put(ExNodeLabelInspectorHelper.CENTER_STRING, 
					new Integer(5));		
			}
					  
			return inspectorProperty;
		}
		else if (inspectorPropertyID.equals(LOCATION_ID))
		{	
			// The location values are any 3, top 0, center 1, bottom 2, left 4 and right 5. For
			// example, an outside label in region above (0) is offered any, left, right and
			// center, but not top or bottom.
			int orientation = getOrientation(nodelabel);
			int region = getRegion(nodelabel);
			int location = getLocation(nodelabel);
			
			TSEKeyValueInspectorProperty inspectorProperty = 
			  new TSEKeyValueInspectorProperty(new Integer(location));
			
			// Any is offered in every case, which is why the setter falls back to 3 whenever a
			// location is no longer offered.
			inspectorProperty.put(ExNodeLabelInspectorHelper.ANY_STRING, 
				new Integer(3));		
			
			// top and bottom: inside orientation, or any / left / right region
			if (orientation == 0 ||
				region == 4 ||
				region == 2 ||
				region == 3)
			{
				inspectorProperty.put(ExNodeLabelInspectorHelper.TOP_STRING, 
					new Integer(0));			
			
				inspectorProperty.put(ExNodeLabelInspectorHelper.BOTTOM_STRING, 
					new Integer(2));		
			}
					  
			// left and right: outside orientation with any / above / below region
			if (orientation == 1 && 
				(region == 4 ||
				region == 0 ||
				region == 1))
			{
				inspectorProperty.put(ExNodeLabelInspectorHelper.LEFT_STRING, 
					new Integer(4));			
			
				inspectorProperty.put(ExNodeLabelInspectorHelper.RIGHT_STRING, 
					new Integer(5));			
			}
					  
			inspectorProperty.put(ExNodeLabelInspectorHelper.CENTER_STRING, 
				new Integer(1));			
			
			return inspectorProperty;
		}
		// Unknown IDs yield null.
		return null;
	}
	
	/**
	 * Sets the inspector property for the specified label, for the specified ID representing 
	 * the "layout" domain, to the value specified by the property.  Because this method can
	 * modify multiple properties at the same time, it returns an indication of which
	 * inspector segments in the inspector property need updating.
	 *
	 * <p> This method can use the standard inspector property object, or a key-value inspector 
	 * property object. It calls methods in an input tailor class to set the value of the property. </p>
	 *
	 * @param	nodelabel						the label to which this applies
	 * @param	inspectorPropertyID		the property ID for which its value is to be changed
	 * @param	inspectorProperty			the property with information on the value to be used
	 *				in changing the current value of the property 
	 * @return							an indication of which property segments in the inspector 
	 *				property need updating, according to this new value 
	 *
	 * @see #getInspectorProperty
	 */
	public static int setInspectorProperty(ExNodeLabel nodelabel, TSEInspectorPropertyID inspectorPropertyID, 
												TSEInspectorProperty inspectorProperty)
	{
		if (inspectorPropertyID.equals(ORIENTATION_ID))
		{	
			int propertyValue = 
			  ((Integer) inspectorProperty.getValue()).intValue();
			setOrientation(nodelabel, propertyValue);
			
			// reset region and location values that the new orientation does not offer
			if (propertyValue == 1)
			{
				// Outside drops the center region (5), which falls back to any (4). No location
				// reset is needed here. Under inside, the offered locations are any, top, center
				// and bottom, and these stay offered for the any, left and right regions.
				if (getRegion(nodelabel) == 5)
					setRegion(nodelabel, 4);
			}
			else
			{
				// Inside drops the above (0) and below (1) regions and the left (4) and right (5)
				// locations. Each of these falls back to any.
				int region = getRegion(nodelabel);
				
				if (region == 0 ||
					region == 1)
				{
					setRegion(nodelabel, 4);
				}
				
				int location = getLocation(nodelabel);
				
				if (location == 4 ||
					location == 5)
				{
					setLocation(nodelabel, 3);
				}
			}
			// 2 tells the caller that region and location may have changed along with orientation.
			return 2;
		}
		else if (inspectorPropertyID.equals(REGION_ID))
		{	
			int propertyValue = 
			  ((Integer) inspectorProperty.getValue()).intValue();
			setRegion(nodelabel, propertyValue);
			
			int orientation = getOrientation(nodelabel);
			
			// Only outside orientation ties the location choices to the region. Inside offers the
			// same locations for every region, so nothing is reset and 1 is returned.
			if (orientation == 1)
			{
				int location = getLocation(nodelabel);
				
				// reset the location if the new region does not offer it
				if (propertyValue == 0 ||
					propertyValue == 1)
				{
					// The above (0) and below (1) regions do not offer top (0) or bottom (2).
					// Region any (4) keeps every location.
					if (location == 0 ||
						location == 2)
					{
						setLocation(nodelabel, 3);
					}
				}
				else if (propertyValue == 2 ||
						 propertyValue == 3)
				{
					// The left (2) and right (3) regions do not offer the left (4) or right (5)
					// locations.
					if (location == 4 ||
						location == 5)
					{
						setLocation(nodelabel, 3);
					}
				}				
				// 2 is returned even when the location was kept.
				return 2;
			}
			return 1;
		}
		else if (inspectorPropertyID.equals(LOCATION_ID))
		{	
			int propertyValue = 
			  ((Integer) inspectorProperty.getValue()).intValue();
			// The location is stored as given, without checking that the current orientation and
			// region offer it.
			setLocation(nodelabel, propertyValue);
			
			return 1;
		}
		
		// Unknown IDs change nothing and report 0.
		return 0;
	}
	
	/**
	 * Each accessor looks up the input data of the label's graph window and builds a new tailor.
	 * Reads and writes therefore always go to the current options.
	 */
	protected static int getOrientation(ExNodeLabel nodelabel)
	{
	    TSEAllOptionsServiceInputData inputData = Tomahawk.getInstance().getServiceInputData(nodelabel.getOwnerGraphManager().getGraphWindow());
        
		return new TSLabelingInputTailor(inputData).getOrientation(nodelabel);
	}
	
	protected static void setOrientation(ExNodeLabel nodelabel, int orientation)
	{
	    TSEAllOptionsServiceInputData inputData = Tomahawk.getInstance().getServiceInputData(nodelabel.getOwnerGraphManager().getGraphWindow());
        
		new TSLabelingInputTailor(inputData).setOrientation(nodelabel, orientation);
	}
	
	protected static int getRegion(ExNodeLabel nodelabel)
	{
	    TSEAllOptionsServiceInputData inputData = Tomahawk.getInstance().getServiceInputData(nodelabel.getOwnerGraphManager().getGraphWindow());
        
		return new TSLabelingInputTailor(inputData).getRegion(nodelabel);
	}
	
	protected static void setRegion(ExNodeLabel nodelabel, int region)
	{
	    TSEAllOptionsServiceInputData inputData = Tomahawk.getInstance().getServiceInputData(nodelabel.getOwnerGraphManager().getGraphWindow());
        
		new TSLabelingInputTailor(inputData).setRegion(nodelabel, region);
	}
	
	protected static int getLocation(ExNodeLabel nodelabel)
	{
	    TSEAllOptionsServiceInputData inputData = Tomahawk.getInstance().getServiceInputData(nodelabel.getOwnerGraphManager().getGraphWindow());
        
		return new TSLabelingInputTailor(inputData).getLocation(nodelabel);
	}
	
	protected static void setLocation(ExNodeLabel nodelabel, int location)
	{
	    TSEAllOptionsServiceInputData inputData = Tomahawk.getInstance().getServiceInputData(nodelabel.getOwnerGraphManager().getGraphWindow());
        
		new TSLabelingInputTailor(inputData).setLocation(nodelabel, location);
	}
	
	/** "Layout" property : Orientation */
	public static TSEInspectorPropertyID ORIENTATION_ID = 
		new TSEInspectorPropertyID(
			Tomahawk.getResources().getStringResource("string.Orientation"), 
				Integer.class); 
	
	
	/** "Layout" property : Region */
	public static TSEInspectorPropertyID REGION_ID = 
		new TSEInspectorPropertyID(
			Tomahawk.getResources().getStringResource("string.Region"), 
				Integer.class); 
	
	/** "Layout" property : Location */
	public static TSEInspectorPropertyID LOCATION_ID = 
		new TSEInspectorPropertyID(
			Tomahawk.getResources().getStringResource("string.Location"), 
				Integer.class); 
	
	/** Key Any */
	public static String ANY_STRING = 
	    Tomahawk.getResources().getStringResource("string.Any");
	
	/** Key Outside */
	public static String OUTSIDE_STRING = 
	    Tomahawk.getResources().getStringResource("string.Outside");
	
	/** Key Inside */
	public static String INSIDE_STRING = 
	    Tomahawk.getResources().getStringResource("string.Inside");
	
	/** Key Above */
	public static String ABOVE_STRING = 
	    Tomahawk.getResources().getStringResource("string.Above");
	
	/** Key Below */
	public static String BELOW_STRING = 
	    Tomahawk.getResources().getStringResource("string.Below");
	
	/** Key Left */
	public static String LEFT_STRING = 
	    Tomahawk.getResources().getStringResource("string.Left");
	
	/** Key Right */
	public static String RIGHT_STRING = 
	    Tomahawk.getResources().getStringResource("string.Right");
	
	/** Key Center */
	public static String CENTER_STRING = 
	    Tomahawk.getResources().getStringResource("string.Center");
	
	/** Key Top */
	public static String TOP_STRING = 
	    Tomahawk.getResources().getStringResource("string.Top");
	
	/** Key Bottom */
	public static String BOTTOM_STRING = 
	    Tomahawk.getResources().getStringResource("string.Bottom");
}
