package editor.ui;

import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSEObjectUI;
import com.tomsawyer.editor.TSTransform;
import com.tomsawyer.editor.graphics.TSEGraphics;
import com.tomsawyer.editor.inspector.TSEInspectorProperty;
import com.tomsawyer.editor.inspector.TSEInspectorPropertyID;
import com.tomsawyer.editor.inspector.TSENumericInspectorProperty;
import com.tomsawyer.editor.ui.TSEAnnotatedUI;
import com.tomsawyer.editor.ui.TSEJComponentNodeUI;
import com.tomsawyer.util.TSProperty;

import editor.ExGraphWindow;
import editor.Tomahawk;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.BevelBorder;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.text.html.HTMLDocument;
import javax.swing.text.html.HTMLFrameHyperlinkEvent;

/**
 * UI class that maps between the TSENode abstraction and a JEditorPane component.
 * This allows HTML pages to be embedded in the graph.
 *
 */
public class ExJEditorPaneNodeUI extends TSEJComponentNodeUI
    implements HyperlinkListener, PropertyChangeListener, FocusListener,
               MouseListener, ActionListener {
  // Constants
    /**
     * The unique identification for scroll bar size property to be
     * displayed in the Inspector panel.
     */
    static public TSEInspectorPropertyID SCROLLBAR_SIZE_ID =
        new TSEInspectorPropertyID(
            Tomahawk.getResources().getStringResource(
                "string.Scrollbar_Size"), Integer.class);

  /** The "scroll bar size" property */
  public static final String SCROLLBARSIZE = "scrollBarSize";

  /** The "minimized" property */
  public static final String MINIMIZED = "minimized";

  /** The "non minimized width" property */
  public static final String NON_MINIMIZED_WIDTH = "nonMinimizedWidth";

  /** The "non minimized height" property */
  public static final String NON_MINIMIZED_HEIGHT = "nonMinimizedHeight";

  // Attributes.

  /** The editor pane that this browser object contains. */
  JEditorPane editorPane;

  /** The scroll pane used to contain the editor pane object. */
  JScrollPane scrollPane;

  /** The dimensions of the node before it was minimized (-1 if unknown). */
  double nonMinimizedWidth;
  /**
   * The height is only meaningful when nonMinimizedWidth is not -1. Both are always set and
   * cleared together, and only the width is tested.
   */
  double nonMinimizedHeight;

  /** The window used to hold the GUI components . */
  PanelWindow window;

  // Static UI Methods.

  /**
   * Returns the minimum size of this object, expressed in screen
   * coordinates.  By default, this method returns 5 for minimized
   * components and 100 for non minimized components.
   * <p>
   * <b>Returns:</b>  The minimum size of this object, expressed in
   * screen coordinates.
   */
  public int getMinimumJComponentSize(){
    if(isMinimized()){
      return 5;
    }

    return 100;
  }

  /**
   * Returns true if this UI is resizable. This may be overridden by
   * subclasses.  By default all nodes are resizable except minimized
   * ones.
   * <p>
   * <b>Returns:</b>  True if the UI is resizable; false otherwise.
   */
  public boolean isResizable(){
    return !isMinimized();
  }

  /**
   * Returns true if this UI is minimized.
   * <p>
   * @return True if the UI is minimized; false otherwise.
   */
  public boolean isMinimized() {
    // The minimized flag lives only in the window, so this needs newJComponent to have run first.
    return window.isMinimized();
  }

  /**
   * Returns true if this UI is minimized by default. 
   * <p>
   * @return True if the UI is minimized by default; false otherwise
   */
  public boolean isMinimizedByDefault() {
    return false;
  }

  /**
   * Sets whether or not this UI should be minimized. 
   * <p>
   * @param minimized The flag to indicate if it should be minimized.
   */
  public void setMinimized(boolean minimized) {
    // This early return guards the saved size. Minimizing an already minimized node would
    // otherwise replace the stored full size with the collapsed size.
    if (isMinimized()==minimized){
      return;
    }
    
    // Set value in window
    window.setMinimized(minimized);

    // Get the current transform
    TSTransform tm = getLocalToMainGraphWindowTransform();

    // Invalidate old region in canvas
    if (getParentWindow()!=null) {
      // The old bounds are invalidated before the resize, so the area the larger node covered is
      // repainted once it shrinks.
      getParentWindow().addInvalidRegion(getOwner());
    }

    // The full size must be captured before updateOwnerSize shrinks the node to the title bar.
    // Otherwise the size restored later would be the minimized one.
    if (minimized) {
      // If minimizing, save current size and force repaint of window
      nonMinimizedWidth = ((TSENode)getOwner()).getWidth();
      nonMinimizedHeight = ((TSENode)getOwner()).getHeight();

      // PanelWindow.setMinimized has already removed the content pane, so the layout now yields
      // only the title bar height. getTightWidth and getTightHeight read this preferred size,
      // which lets updateOwnerSize collapse the node.
      window.setPreferredSize(
        window.getLayout().preferredLayoutSize(window));

      // Update the owner size
      updateOwnerSize(tm);
    } else {
      // The title bar size pinned above is dropped, so getTightWidth and getTightHeight follow the
      // restored layout again.
      window.setPreferredSize(null);

      // Otherwise, restore old values (if unknown, there is no old value)
      if (nonMinimizedWidth!=-1) {
        ((TSENode)getOwner()).setAdjustedSize(nonMinimizedWidth, nonMinimizedHeight);
        ((TSENode)getOwner()).setAdjustedOriginalSize(nonMinimizedWidth, nonMinimizedHeight);
        // -1 marks the saved size as unknown. After a restore, getChangedProperties stops saving
        // it and a later restore does not reapply stale values.
        nonMinimizedWidth = -1;
        nonMinimizedHeight = -1;
      }
    }

    // Update location and size UI location
    updateLocationFromOwner(tm);
    updateSizeFromOwner(tm);

    // Add and update invalid region in canvas
    if (getParentWindow()!=null) {
      getParentWindow().addInvalidRegion(getOwner());
      // This second invalidation covers the new bounds, and the update repaints both the old and
      // the new regions.
      getParentWindow().updateInvalidRegion(true);
    }
  }

  // Action Listener

  /**
   * Notification that our minimize button has been pressed
   *
   * @param evt Event that has occured
   */
  public void actionPerformed(ActionEvent evt) {
    if (evt.getSource()==window.getMinimizeButton()) {
      setMinimized(!isMinimized());
    }
  }

  // Creation Methods.
  
  /**
   * Creates the editor pane, the scroll pane containing it and the
   * panel window holding them.
   * <p>
   * <b>Returns:</b>  The new panel window.
   */
  public JComponent newJComponent(){
    // Read-only mode is needed for the pane to fire hyperlink events to hyperlinkUpdate.
    this.editorPane = new JEditorPane();
    this.editorPane.setEditable(false);
    this.editorPane.setContentType("text/html");
    this.editorPane.addHyperlinkListener(this);
    this.editorPane.addPropertyChangeListener(this);

    
    this.scrollPane = new JScrollPane(this.editorPane);
    this.scrollPane.setCursor(Cursor.getDefaultCursor());

    // This must follow the creation of scrollPane, because setScrollBarSize ignores the call while
    // scrollPane is null.
    setScrollBarSize(getDefaultScrollBarSize());

    // This is the initial 400 x 300 size of the page area. The node's tight size is derived from
    // it through the window's preferred size.
    this.scrollPane.setPreferredSize(new Dimension(400, 300));

    // Create panel window
    this.window = new PanelWindow();
    this.window.getContentPane().add(this.scrollPane);
    // Only the minimize button is wired to actionPerformed, which checks the event source before
    // toggling.
    this.window.getMinimizeButton().addActionListener(this);

    this.window.setCursor(Cursor.getDefaultCursor());
    this.window.setIcon(Tomahawk.getResources().getIconResource(
      "node.component.browser.icon", Tomahawk.class));
    
    // Return our window
    return this.window;
  }

  public void reset() {
    super.reset();

    // The sentinel is cleared before setMinimized runs below. If the node is currently minimized,
    // un-minimizing then keeps the node's present size instead of an old saved one.
    nonMinimizedWidth = -1;
    nonMinimizedHeight = -1;
    
    // setURL and getURL work through the owner node. Without an owner, only the cached size is
    // reset.
    if (getOwnerNode()!=null) {
      // This replaces any URL the node already had with the default URL, because setURL stores any
      // value that differs.
      setURL(getDefaultURL());
      setScrollBarSize(getDefaultScrollBarSize());
      setMinimized(isMinimizedByDefault());
    }
  }
  
  /**
   * Copies the <code>sourceObjectUI</code> to this object.
   * <p>
   * @param   sourceObjectUI   The object UI to copy data from.
   */
  public void copy(TSEObjectUI sourceObjectUI){
    super.copy(sourceObjectUI);
    // The source must be an ExJEditorPaneNodeUI, or this cast throws ClassCastException. Only the
    // scroll bar size is copied here, not the minimized state or the URL.
    setScrollBarSize(((ExJEditorPaneNodeUI)sourceObjectUI).getScrollBarSize());
  }

  /**
   * Override superclass method to register listeners for editor pane
   */
  protected void addToCanvas() {
    // The listeners are added here and removed in removeFromCanvas. Each add must stay paired with
    // a remove, or repeated insertion would register the same listener twice.
    editorPane.addFocusListener(this);
    editorPane.addMouseListener(this);
    super.addToCanvas();
  }

  /**
   * Override superclass method to unregister listeners for editor pane
   */
  protected void removeFromCanvas() {
    editorPane.removeFocusListener(this);
    editorPane.removeMouseListener(this);
    super.removeFromCanvas();
  }

  // Update methods.

  /**
   * Create an error string to display in the browser window if the specified URL
   * could not be loaded
   *
   * @param url URL for which we attempted to load the HTML source
   * @param e Exception encountered in load attempt
   * @return HTML-formatted error string suitable for display in browser window
   */
  protected String makeErrorString(URL url, Exception e) {
    String str = "<HTML>";

    // Format message dependent on the type of error
    if (e instanceof IOException) {
      // A communication error occurred
      str += "<HEAD><TITLE>Unreachable Resource</TITLE></HEAD>" +
             "<BODY><H1>Unreachable Resource</H1>";
      str += "<P>Please check your computer's connection to the " +
             "resource you requested.</P>";
    } else if (e instanceof SecurityException) {
      // Access to the resource was denied
      str += "<HEAD><TITLE>Resource Forbidden</TITLE></HEAD>" +
             "<BODY><H1>Resource Forbidden</H1>";
      str += "<P>Please check your computer's security settings.</P>";
    } else {
      // Generic error - can't find the resource based on the specified URL
      str += "<HEAD><TITLE>Unable to Load Resource</TITLE></HEAD>" +
             "<BODY><H1>Unable to Load Resource</H1>";
      if (null==url) {
        str += "<P>No resource was specified.</P>";
      } else {
        str += "<P>The resource you specified, \"" + url +
               "\" could not be loaded.</P>";
      }

      // Reference Tom Sawyer Software web site
      str += "<P>With the editor in Run Mode, click " +
             "<A HREF=http://www.tomsawyer.com>here</A> to try to connect to " +
             "Tom Sawyer Software.</P>";
    }

    // Display exception summary
    str += "<P><FONT size=1>" + e.getClass().getName() +
                         ": " + e.getMessage() + "</FONT></P>";

    // And close the tags.
    str += "</BODY></HTML>";
    return str;
  }

  /**
   * Callback for when hyperlink is clicked in the page
   *
   * @param evt Event describing which hyperlink was clicked
   */
  public void hyperlinkUpdate(HyperlinkEvent evt) {
    // Only clicks navigate; ENTERED and EXITED events are ignored.
    if (evt.getEventType()==HyperlinkEvent.EventType.ACTIVATED) {
      // Handle frame navigation
      if (evt instanceof HTMLFrameHyperlinkEvent) {
        HTMLFrameHyperlinkEvent event = (HTMLFrameHyperlinkEvent) evt;
        // Frame links are handled by the HTML document itself. The node's stored URL is not
        // changed for them.
        HTMLDocument doc = (HTMLDocument) editorPane.getDocument();
        doc.processHTMLFrameHyperlinkEvent(event);
      } else {
        // Set new URL
        setURL(evt.getURL());

        // The inspector, if open, is refreshed after the node's URL changes.
        if (Tomahawk.getInstance().getInspectorWindow()!=null) {
          Tomahawk.getInstance().getInspectorWindow().getInspector().update();
        }
      }
    }
  }

  // Property Change

  /**
   * Callback for change in property of editor pane. When a new page is
   * loaded, the title is updated and the node region is invalidated.
   *
   * @param evt Event describing property that has changed value
   */
  public void propertyChange(PropertyChangeEvent evt) {
    // Check for change in page
    if (evt.getPropertyName().equals("page") &&
        getParentWindow() instanceof ExGraphWindow) {

      // Get the page url
      String url = "";
      // The title is left empty when the node has no URL.
      if (getURL()!=null) {
        url = getURL().toString();
      }

      // Update the title
      window.getTitle().setText(url);

      // Invalidate the node region and request an update
      ((ExGraphWindow)getParentWindow()).addInvalidRegion(getOwnerNode());
      ((ExGraphWindow)getParentWindow()).requestUpdateOnTimer();
    }
  }

  // Mouse Listener

  /**
   * Moves our scroll pane to the front when we are clicked
   *
   * @param e MouseEvent describing user action
   */
  public void mousePressed(MouseEvent e) {
    ((JLayeredPane)getParentWindow().getCanvas()).moveToFront(scrollPane);
  }

  // Focus Event Handling

  /**
   * Moves our scroll pane to the front when we receive focus
   *
   * @param e FocusEvent describing user action
   */
  public void focusGained(FocusEvent e) {
    ((JLayeredPane)getParentWindow().getCanvas()).moveToFront(scrollPane);
  }

  /**
   * No action on loss of focus
   *
   * @param e FocusEvent describing user action
   */
  public void focusLost(FocusEvent e) { }

  // Unused mouse events

  /** No action on mouse click */
  public void mouseClicked(MouseEvent e) { }

  /** No action on mouse entry */
  public void mouseEntered(MouseEvent e) { }

  /** No action on mouse exit */
  public void mouseExited(MouseEvent e) { }

  /** No action on mouse release */
  public void mouseReleased(MouseEvent e) { }

  // Tight size methods

  /**
   * Returns the tight width of the JComponent of this UI, computed from
   * the preferred width of the window plus the margin on both sides.
   * <p>
   * <b>Returns:</b>   The tight width of the JComponent.
   */
  public double getTightWidth(){
    // Before newJComponent runs, the window is null and the superclass size is used. For example,
    // a preferred width of 412 with a margin of 5 gives 412 + 2 * 5 = 422.
    if (window!=null) {
      // Compute the size of the JComponent used by this UI.
      return window.getPreferredSize().width+2*getMarginSize();
    }

    return super.getTightWidth();
  }

  /**
   * Returns the tight height of the JComponent of this UI, computed from
   * the preferred height of the window plus the margin on both sides.
   * <p>
   * <b>Returns:</b>   The tight height of the JComponent.
   */
  public double getTightHeight(){
    // This uses the same rule as getTightWidth, applied to the preferred height.
    if (window!=null) {
      // Compute the size of the JComponent used by this UI.
      return window.getPreferredSize().height+2*getMarginSize();
    }

    return super.getTightHeight();
  }

  // Browser attribute access.

  /**
   * Sets the URL of the current browser.
   * <p>
   * @param   url   The new url.
   * <p>
   * @see JEditorPane#setPage(URL)
   */
  public void setURL(URL url){
    // Are we attached to the graph and is the url new?
    if (getOwnerNode()!=null && (getOwnerNode().getURL()==null
                          ||!getOwnerNode().getURL().equals(url))) {

      // Save the new URL in the node
      getOwnerNode().setURL(url);

      // And reload with the new page
      updateEditorPane(url);
    }
  }

  /**
   * Loads the URL in the EditorPane and updates the title
   */
  void updateEditorPane(URL url) {
    // try to load the resource into the editor pane
    try {
      // Load the URL synchronously, so that a failure reaches the error page below
      ((javax.swing.text.AbstractDocument)editorPane.getDocument()).setAsynchronousLoadPriority(-1);
      editorPane.setPage(url);

      // Set the title of the panel
      window.getTitle().setText("Loading "+url+"...");
    } catch (Exception e) {
      // On failure, the error page replaces the content and the title, so the "Loading" text set
      // above is not left behind.
      if (editorPane!=null) {
        // Indicate error in HTML window, and forget the last page so that it loads again when set
        editorPane.setText(makeErrorString(url, e));
        editorPane.getDocument().putProperty(javax.swing.text.Document.StreamDescriptionProperty, null);
        window.getTitle().setText("Error Loading Page");
      }
    }
  }

  /**
   * Gets the URL of the current browser, as stored in the owner node.
   * <p>
   * <b>Returns:</b>   The URL of the current browser.
   * <p>
   * @see JEditorPane#getPage()
   */
  public URL getURL(){
    // This needs an owner node.
    return getOwnerNode().getURL();
  }

  /**
   * Method provided to let clients specify the default URL for this
   * component.  This method is called after a node is inserted into a
   * graph if the domain object returns null from
   * <code>TSENode.getURL()</code>.
   * <p>
   * <b>Returns:</b> The default url to display when this component
   * is created.
   */
  public URL getDefaultURL() {
    try {
      return new URL("http://www.tomsawyer.com");
    } catch (Exception e) {
    }

    // null is returned only when the URL cannot be built.
    return null;
  }

  // Callback for when node is added to graph.

  /**
   * Notified when a node is added to a graph.
   * If a member has not been set it is set to the default value.
   */
  public void onOwnerInserted() {
    if (getOwnerNode()!=null) {
      reset();

      // reset() has already applied the default URL. This branch only sets it again when the node
      // still has no URL afterwards.
      if (getOwnerNode().getURL()==null) {
        setURL(getDefaultURL());
      }
    }

    // Call superclass to continue processing this event.
    super.onOwnerInserted();
  }

  // Drawing callback so the editor pane can be kept in synch

  /**
   * Draws the UI. Before drawing, the editor pane is reloaded if its
   * page differs from the URL of the owner node.
   * <p>
   * <b>Parameters:</b> <code>graphics</code> - graphics to draw.
   * <p>
   * @see com.tomsawyer.editor.graphics.TSEGraphics
   */
  public void draw(TSEGraphics graphics){
    // Callback to ensure url page is current
    if (getOwnerNode()!=null &&
       (getOwnerNode().getURL()==null ||
        !getOwnerNode().getURL().equals(editorPane.getPage())) ) {

      // Update the page displayed
      updateEditorPane(getOwnerNode().getURL());
    }

    // Redraw component
    super.draw(graphics);
  }

  // Scroll bar size methods

  /**
   * Returns the size of the scroll bar.
   * <p>
   * <b>Returns:</b>   The size of the scroll bar.
   */
  public int getScrollBarSize(){
    // Does scroll pane exist yet?
    if(scrollPane != null){
      // Return the scroll bar size.
      return Math.max(scrollPane.getVerticalScrollBar().getPreferredSize().width,
                      scrollPane.getHorizontalScrollBar().getPreferredSize().height);
    }

    // Before the scroll pane exists, the default is reported.
    return getDefaultScrollBarSize();
  }

  /**
   * Sets the size of the scroll bars for the scroll pane.
   * <p>
   * @param   width   The size of the scroll bars.
   */
  public void setScrollBarSize(int width){
    // Sizes of zero or below are ignored. The inspector allows 0 to 99, so choosing 0 leaves the
    // current size in place.
    if(scrollPane != null && width > 0){
      // Set the preferred width of the vertical scroll bar.
      scrollPane.getVerticalScrollBar().setPreferredSize(
          new Dimension(width, 0));
      // Each bar is given only its thickness; the 0 in the other dimension is left to the scroll
      // pane layout. getScrollBarSize reports the larger of the two thicknesses. For example, 10
      // and 12 give 12.
      scrollPane.getHorizontalScrollBar().setPreferredSize(
          new Dimension(0, width));

      // The scroll pane is laid out again so the new bar thickness takes effect.
      scrollPane.revalidate();
    }    
  }

  /**
   * Returns the default value for scroll bar size.
   */
  public int getDefaultScrollBarSize() {
    return 10;
  }
  
  /**
   * The browser UI defaults to being transparent.
   */
  public boolean isTransparentByDefault() {
    return true;
  }
  
  /**
   * The user is not able to directly edit browser UIs.
   */
  public boolean isAnnotationEditable() {
    return false;
  }


  // Override XML save/load methods.

  /**
   * Returns a list of <code>TSProperty</code> objects, representing the
   * local properties that have changed from their default values.
   * <p>
   * <b>Returns:</b>   A list of <code>TSProperty</code> objects,
   * representing the local properties that have changed from their
   * default values.
   */
  public List getChangedProperties(){
    // Get the list of changed properties from the superclass.
    List properties = super.getChangedProperties();

    // Is the scrollBarSize set and different from the default?
    int sbWidth = getScrollBarSize();
    // The size is saved only when it is non-zero and differs from the default of 10.
    if(sbWidth != getDefaultScrollBarSize() && sbWidth != 0){
      // Add the scrollBarSize to the list of properties.
      properties.add(new TSProperty(SCROLLBARSIZE, new Integer(sbWidth)));
    }

    // Is the minimized state different from the default?
    if(isMinimized() != isMinimizedByDefault()){
      // The state is saved only when it differs from isMinimizedByDefault(), which is false here.
      properties.add(new TSProperty(MINIMIZED, new Boolean(isMinimized())));
    }

    // Is the non minimized size valid?
    if(nonMinimizedWidth!=-1){
      // Width and height are written together, keyed on the width sentinel alone.
      properties.add(new TSProperty(
        NON_MINIMIZED_WIDTH, new Double(nonMinimizedWidth)));
      properties.add(new TSProperty(
        NON_MINIMIZED_HEIGHT, new Double(nonMinimizedHeight)));
    }

    return properties;
  }

  /**
   * Use this method to translate a `TSProperty' to the corresponding
   * member data.
   * <p>
   * <b>Parameters:</b>   <code>property</code> - the tss property to set.
   */
  public void setProperty(TSProperty property){
    // Property order matters when loading. A MINIMIZED value of true calls setMinimized, which
    // overwrites nonMinimizedWidth and nonMinimizedHeight with the node's current size. Saved
    // non-minimized sizes therefore survive only if they are applied after MINIMIZED. Values that
    // are not numeric make the parse calls throw NumberFormatException.
    if(SCROLLBARSIZE.equals(property.getName())){
      // Set the scroll bar size.
      setScrollBarSize(Integer.parseInt(property.getValue().toString()));
    } else if(NON_MINIMIZED_WIDTH.equals(property.getName())){
      // Set the non minimized width
      nonMinimizedWidth = Double.parseDouble(property.getValue().toString());
      
    } else if(NON_MINIMIZED_HEIGHT.equals(property.getName())){
      // Set the non minimized height
      nonMinimizedHeight = Double.parseDouble(property.getValue().toString());      
    
    } else if(MINIMIZED.equals(property.getName())){
      // Set the minimized state
      setMinimized(new Boolean(property.getValue().toString()).booleanValue());
    } else{
      // Call this method of the super class.
      super.setProperty(property);
    }
  }

  // Callback methods to handle the Inspector.

  /**
   * Return the unique IDs of the properties to display in the
   * Inspector panel. The inspectable properties are
   * retrieved by the <code>getInspectorProperty( ... )</code> method.
   * <p>
   * <b>Parameters:</b>   <code>ids</code> - A result list of
   * inspectable property IDs.
   */
  public void getInspectorPropertyIDs(List ids){
    // Add the scrollbar property.
    ids.add(SCROLLBAR_SIZE_ID);

    // Call this method of the super class.
    super.getInspectorPropertyIDs(ids);

    // Remove undesired properties.
    ids.remove(TSENode.NAME_ID);
    // These IDs are removed after the superclass has added its IDs. Removing them earlier would
    // have no effect.
    ids.remove(TSEAnnotatedUI.FONT_ID);
    ids.remove(TSEAnnotatedUI.TEXT_COLOR_ID);
    ids.remove(TSEAnnotatedUI.JUSTIFICATION_ID);
  }

  /**
   * Returns an inspectable property representing the property
   * indicated by <code>id</code>. If the ID indicates the
   * scrollbar size, this method will return a numeric property
   * object. Inspectable properties are used by the Inspector panel.
   * <p>
   * <b>Parameters:</b>   <code>id</code> - The ID of the
   * inspectable property.
   * <p>
   * <b>Returns:</b>   An inspectable property representing the scrollbar
   * size, for this object, based on the specified
   * <code>id</code>. If <code>id</code> corresponds to an unsupported
   * property of this object, it returns the superclass' property.
   */
  public TSEInspectorProperty getInspectorProperty(
      TSEInspectorPropertyID id){
    // This is the scroll bar size property.
    if(id.equals(SCROLLBAR_SIZE_ID)){
      // Return the property.
      return new TSENumericInspectorProperty(
          new Integer(getScrollBarSize()), new Integer(0), new Integer(99));
    } else{
      // Let the superclass handle it.
      return super.getInspectorProperty(id);
    }
  }

  /**
   * Sets the inspectable property referenced by the given ID with
   * <code>property</code>. If the ID references the
   * scrollbar size property, the scrollbar size will be set to the
   * value of <code>property</code>. Inspectable properties are
   * used by the Inspector panel.
   * <p>
   * <b>Parameters:</b>   <code>id</code> - The ID of the
   * property. <code>property</code> - The new inspector
   * property.
   * <p>
   * <b>Returns:</b>   An integer indicating whether the
   * property was changed or not.
   */
  public int setInspectorProperty(TSEInspectorPropertyID id,
      TSEInspectorProperty property){
    // This is the scroll bar size property.
    if(id.equals(SCROLLBAR_SIZE_ID)){
      // Set the scrollbar size to the property value.
      setScrollBarSize(((Integer)property.getValue()).intValue());

      // The property has changed. Return 1.
      return 1;
    } else{
      // Let the superclass handle it.
      return super.setInspectorProperty(id, property);
    }
  }

  // Inner class to hold browser window UI components
  static class PanelWindow extends JPanel {
    JPanel titleBar;
    JPanel contentPane;
    JLabel title;
    Icon icon;
    JButton minimizeButton;
    boolean minimized;

    public PanelWindow() {
      // Init our layout
      setLayout(new BorderLayout());

      // Set up a compound border to outline the window
      setBorder(BorderFactory.createCompoundBorder(
                  BorderFactory.createLineBorder(Color.black),
                  BorderFactory.createEmptyBorder(3,3,3,3)));

      // Init our content pane (initially empty)
      contentPane = new JPanel();
      contentPane.setLayout(new BorderLayout());
      contentPane.setBorder(BorderFactory.createEmptyBorder(3,0,0,0));

      // Init the title bar
      titleBar = new JPanel();
      titleBar.setLayout(new BorderLayout());
      // These title bar colors and borders are reapplied on restore in setMinimized, so both
      // places must be kept in step.
      titleBar.setBackground(new Color(0x99, 0x99, 0xcc));
      titleBar.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(new Color(0x66, 0x66, 0x99)),
                    BorderFactory.createEmptyBorder(3,3,3,3)));

      // Add the label (which may have an icon)
      title = new JLabel();
      title.setBorder(BorderFactory.createEmptyBorder(0,3,0,7));
      title.setForeground(Color.white);

      // Add a minimize button
      minimizeButton = new JButton();
      minimizeButton.setPreferredSize(new Dimension(16,16));
      minimizeButton.setBorder(BorderFactory.createCompoundBorder(
                    BorderFactory.createLineBorder(Color.black),
                    BorderFactory.createBevelBorder(BevelBorder.RAISED)));

      // Add them to the title bar
      titleBar.add(title, BorderLayout.CENTER);
      titleBar.add(minimizeButton, BorderLayout.EAST);

      // Add them both to us
      add(titleBar, BorderLayout.NORTH);
      add(contentPane, BorderLayout.CENTER);

      minimized = false;
    }

    /**
     * @return Value of property minimized.
     */
    public boolean isMinimized() {
      return minimized;
    }

    /**
     * Sets whether (or not) this is minimized...
     * @param minimized New value of property minimized.
     */
    public void setMinimized(boolean minimized) {
      // Without this early return, the content pane could be added twice or removed when it is
      // absent.
      if (this.minimized==minimized) {
        return;
      }

      // On restore, the content pane, icon and colors come back. On minimize, only the bare title
      // remains.
      if (!minimized) {
        // Add content pane back
        add(contentPane, BorderLayout.CENTER);

        // Turn on icon in titlebar
        title.setForeground(Color.white);
        title.setIcon(icon);

        // Set title colors
        titleBar.setBackground(new Color(0x99, 0x99, 0xcc));
        titleBar.setBorder(BorderFactory.createCompoundBorder(
                      BorderFactory.createLineBorder(new Color(0x66, 0x66, 0x99)),
                      BorderFactory.createEmptyBorder(3,3,3,3)));
      } else {
        // Remove content pane
        remove(contentPane);

        // Remove icon
        title.setForeground(new Color(0x66, 0x66, 0x99));
        title.setIcon(null);

        // Clear borders
        titleBar.setBackground(getBackground());
        // The minimized title bar blends into the panel background, with no border.
        titleBar.setBorder(null);
      }

      // Set new minimized state
      this.minimized = minimized;

      // Revalidate
      validate();
    }

    /**
     * Getter for property titleBar.
     * @return Value of property titleBar.
     */
    public javax.swing.JPanel getTitleBar() {
      return titleBar;
    }

    /**
     * Getter for property contentPane.
     * @return Value of property contentPane.
     */
    public javax.swing.JPanel getContentPane() {
      return contentPane;
    }

    /**
     * Getter for property title.
     * @return Value of property title.
     */
    public javax.swing.JLabel getTitle() {
      return title;
    }

    /**
     * Getter for property minimizeButton.
     * @return Value of property minimizeButton.
     */
    public javax.swing.JButton getMinimizeButton() {
      return minimizeButton;
    }

    /**
     * Getter for property icon.
     * @return Value of property icon.
     */
    public javax.swing.Icon getIcon() {
      return icon;
    }

    /**
     * Setter for property icon.
     * @param icon New value of property icon.
     */
    public void setIcon(javax.swing.Icon icon) {
      this.icon = icon;

      // While minimized, the icon is only stored. setMinimized(false) puts it back on the title.
      if (!minimized) {
        title.setIcon(icon);
      }
    }
  }
}
