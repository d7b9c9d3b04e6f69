package editor;

import com.tomsawyer.drawing.TSDLicenseManager;
import com.tomsawyer.drawing.event.TSDrawingChangeEvent;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSEWindowTool;
import com.tomsawyer.editor.TSVisualizationProduct;
import com.tomsawyer.editor.command.TSERandomLayoutCommand;
import com.tomsawyer.editor.command.TSEViewParentGraphCommand;
import com.tomsawyer.editor.complexity.command.TSECollapseCommand;
import com.tomsawyer.editor.complexity.command.TSEExpandCommand;
import com.tomsawyer.editor.complexity.command.TSEFoldCommand;
import com.tomsawyer.editor.complexity.command.TSEHideCommand;
import com.tomsawyer.editor.complexity.command.TSEUnfoldCommand;
import com.tomsawyer.editor.complexity.command.TSEUnhideCommand;
import com.tomsawyer.editor.event.TSEAnyChangeAdapter;
import com.tomsawyer.editor.event.TSEEventManager;
import com.tomsawyer.editor.event.TSESelectionChangeEvent;
import com.tomsawyer.editor.event.TSEViewportChangeEvent;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.editor.tool.TSECreateEdgeTool;
import com.tomsawyer.editor.tool.TSECreateNodeTool;
import com.tomsawyer.editor.tool.TSEInteractiveZoomTool;
import com.tomsawyer.editor.tool.TSELinkNavigationTool;
import com.tomsawyer.editor.tool.TSEPanTool;
import com.tomsawyer.editor.tool.TSEPasteTool;
import com.tomsawyer.editor.tool.TSESelectTool;
import com.tomsawyer.editor.tool.TSEZoomTool;
import com.tomsawyer.event.TSEvent;
import com.tomsawyer.service.layout.TSLayoutService;
import com.tomsawyer.service.layout.jlayout.TSGeneralLayoutInputTailor;
import com.tomsawyer.util.TSSystem;
import com.tomsawyer.util.command.TSCommand;
import com.tomsawyer.util.command.TSCommandListener;

import editor.command.ExSnapToGridCommand;
import editor.tool.ExSelectTool;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

/**
 * This class defines the application's Actions to be extended by the graph window.
 */
public class TomahawkActions extends TSEAnyChangeAdapter implements ActionListener,
        TSCommandListener {

    /**
     * Handles the context-menu <i>NEXT_STATE</i> command, which moves to the next
     * tool or sub-state of the selected state of the current tool set.
     */
    public void onNextState()
    {
        // NEXT_STATE has no behaviour of its own; it does exactly what NEXT_TOOL does.
        onNextTool();
    }

    /**
     * Handles the context-menu <i>NEXT_TOOL_SET</i> command, which switches to the default
     * state of the next tool set.
     */
    public void onNextToolSet()
    {
        TSEWindowTool curTool = Tomahawk.getInstance().getGraphWindow().getCurrentTool();
        // Either creation tool switches back to Select. Every other tool switches to node
        // creation.
        if(curTool instanceof TSECreateNodeTool || curTool instanceof TSECreateEdgeTool)
            onSwitchToSelect();
        else
            Tomahawk.getInstance().onSwitchToCreateNodes();
    }

    /**
     * Handles the context-menu <i>NEXT_TOOL</i> command, which switches to the next
     * tool of the current tool set.
     */
    public void onNextTool()
    {
        TSEWindowTool curTool = Tomahawk.getInstance().getGraphWindow().getCurrentTool();
        // The cycle is Select, Pan, Marquee Zoom, Interactive Zoom, Link Navigation, then Select
        // again. While auto-fit is on, each viewing step is skipped and the cycle falls back to
        // Select.
        if(curTool instanceof TSESelectTool && !Tomahawk.getInstance().isAutoFitInWindow())
            onSwitchToPan();
        else if(curTool instanceof TSEPanTool && !Tomahawk.getInstance().isAutoFitInWindow())
            onSwitchToZoom();
        else if(curTool instanceof TSEZoomTool && !Tomahawk.getInstance().isAutoFitInWindow())
            onSwitchToInteractiveZoom();
        else if(curTool instanceof TSECreateNodeTool && Tomahawk.getInstance().getGraphManager().numberOfNodes() > 0)
            Tomahawk.getInstance().onSwitchToCreateEdges();
        else if(curTool instanceof TSECreateEdgeTool)
            Tomahawk.getInstance().onSwitchToCreateNodes();
        else if(curTool instanceof TSEInteractiveZoomTool &&
                Tomahawk.getInstance().getGraphManager().numberOfViewableEdges() > 0 && !Tomahawk.getInstance().isAutoFitInWindow())
            onSwitchToLinkNavigation();
        else
            onSwitchToSelect();
    }

    /**
     * Switches the GraphWindow to Select Tool.
     */
    public void onSwitchToSelect()
    {
        // The window's default tool serves as the select tool. onHelpSupport also depends on it,
        // casting it to ExSelectTool.
        Tomahawk.getInstance().getGraphWindow().switchTool(Tomahawk.getInstance().getGraphWindow().getDefaultTool());
        Tomahawk.getInstance().showWindowStatus(Tomahawk.getResources().getStringResource("tools.select.status"));
        Tomahawk.getInstance().correlateButtonSelection("SELECT_TOOL", true);
    }

    /**
     * Switches the GraphWindow to Marquee Zoom Tool.
     */
    public void onSwitchToZoom()
    {
        // check if the appropriate licensed component is available
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.MARQUEE_ZOOM_TOOL)) {
            Tomahawk.showLicenseErrorMessage();
        } else {
            Tomahawk.getInstance().getGraphWindow().switchTool(new TSEZoomTool());
            Tomahawk.getInstance().showWindowStatus(Tomahawk.getResources().getStringResource("tools.marqueeZoom.status"));
            Tomahawk.getInstance().correlateButtonSelection("ZOOM_TOOL", true);
            Tomahawk.getInstance().correlateButtonSelection("ZOOM_CUSTOM", true);
        }
    }

    /**
     * Switches the GraphWindow to Interactive Zoom Tool.
     */
    public void onSwitchToInteractiveZoom()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.INTERACTIVE_ZOOM_TOOL)) {
            Tomahawk.showLicenseErrorMessage();
        } else {
            Tomahawk.getInstance().getGraphWindow().switchTool(new TSEInteractiveZoomTool());
            Tomahawk.getInstance().showWindowStatus(Tomahawk.getResources().getStringResource("tools.interactiveZoom.status"));
            Tomahawk.getInstance().correlateButtonSelection("INTERACTIVE_ZOOM_TOOL", true);
            Tomahawk.getInstance().correlateButtonSelection("ZOOM_CUSTOM", true);
        }
    }

    /**
     * Switches the GraphWindow to Pan Tool.
     */
    public void onSwitchToPan()
    {
        // check if the appropriate licensed component is available
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.PAN_TOOL)) {
            Tomahawk.showLicenseErrorMessage();
        } else {
            Tomahawk.getInstance().getGraphWindow().switchTool(new TSEPanTool());
            Tomahawk.getInstance().showWindowStatus(Tomahawk.getResources().getStringResource("tools.pan.status"));
            Tomahawk.getInstance().correlateButtonSelection("PAN_TOOL", true);
        }
    }

    /**
     * Switches the GraphWindow to Link Navigation Tool.
     */
    public void onSwitchToLinkNavigation()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.LINK_NAVIGATOR_TOOL)) {
            Tomahawk.showLicenseErrorMessage();
        } else {
            Tomahawk.getInstance().getGraphWindow().switchTool(new TSELinkNavigationTool());
            Tomahawk.getInstance().showWindowStatus(Tomahawk.getResources().getStringResource("tools.navigateEdges.status"));
            Tomahawk.getInstance().correlateButtonSelection("EDGE_NAVIGATION_TOOL", true);
        }
    }

    /**
     * Handles the ACTION_ABORT command, which cancels the current action
     * of the graph window, if there is one.
     */
    public void onAbortAction()
    {
        // This is guarded because actionPerformed calls it for nearly every command, before any
        // check for a graph window.
        if (Tomahawk.getInstance().hasGraphWindow()) {
            Tomahawk.getInstance().getGraphWindow().cancelAction();
        }
    }

    /**
     * Refreshes the contents of the GraphWindow.
     */
    public void onRefresh()
    {
        // Redrawing and then fast-repainting is the same pair used after grid changes.
        Tomahawk.getInstance().getGraphWindow().drawGraph();
        Tomahawk.getInstance().getGraphWindow().fastRepaint();
    }

    /**
     * Handles the CUT_GRAPH command.
     */
    public void onCutGraph()
    {
        // check if the appropriate licensed component is available
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.EDIT_CUT)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            // Gets the ServiceInput data
            Tomahawk application = Tomahawk.getInstance();
            TSEAllOptionsServiceInputData inputData = application.getServiceInputData(application.getGraphWindow());

            // Since the input data is selection-aware, the next command will cause the
            // selected data to be cut to the clipboard.
            application.getGraphWindow().cut(inputData);

            // The cut puts data on the clipboard, so paste becomes available.
            application.correlateButtonAbility("PASTE_GRAPH", true);
        }
    }

    /**
     * Handles the COPY_GRAPH command.
     */
    public void onCopyGraph()
    {
        // check if the appropriate licensed component is available
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.EDIT_COPY)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            // Gets the ServiceInput data
            Tomahawk application = Tomahawk.getInstance();
            TSEAllOptionsServiceInputData inputData = application.getServiceInputData(application.getGraphWindow());

            // Since the input data is selection-aware, the next command will cause the
            // selected data to be copied to the clipboard.
            application.getGraphWindow().copy(inputData);

            // The order matters: PASTE_GRAPH is enabled after the full button recalculation, so
            // that recalculation cannot undo it.
            application.checkAllButtons();
            application.correlateButtonAbility("PASTE_GRAPH", true);
        }
    }

    /**
     * Handles the PASTE_GRAPH command.
     */
    public void onPasteGraph()
    {
        // check if the appropriate licensed component is available
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.EDIT_PASTE)){
            Tomahawk.showLicenseErrorMessage();
        } else {
        
            // Ensures that the tool is not already in the "paste" state.
            if(!(Tomahawk.getInstance().getGraphWindow().getCurrentTool() instanceof TSEPasteTool))
            {
                // Gets the ServiceInput data
                Tomahawk application = Tomahawk.getInstance();
                TSEAllOptionsServiceInputData inputData = application.getServiceInputData(application.getGraphWindow());
                
                // Switches to the paste tool, which pastes the clipboard contents
                // where the user clicks.
                application.getGraphWindow().switchTool(new TSEPasteTool(inputData));
                application.showWindowStatus("Pasting");
                application.correlateButtonSelection("PASTE_GRAPH", false);
            }
        }
    }
    
    /**
     * Handles the DUPLICATE_GRAPH command.
     */
    public void onDuplicateGraph()
    {
        // check if the appropriate licensed component is available
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.EDIT_PASTE)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            // Gets the ServiceInput data
            Tomahawk application = Tomahawk.getInstance();
            // Duplication is gated by the EDIT_PASTE license checked above, not by a license of
            // its own.
            TSEAllOptionsServiceInputData inputData = application.getServiceInputData(application.getGraphWindow());

            // Since the input data is selection-aware, the next command will cause the
            // selected data to be duplicated.
            application.getGraphWindow().duplicate(inputData);
        }
    }
    
    /**
     * Clears the graphManager held by this GraphWindow.
     * Clears all nodes, edges, and other components that may exist in
     * the graph.
     */
    public void onClearAll()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.EDIT_DELETE)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            Tomahawk.getInstance().getGraphWindow().clearAll();
            // Whatever tool was active before, clearing always ends in Select mode with its status
            // and button updated.
            onSwitchToSelect();
        }
    }


    /**
     * Deletes selected objects from the graphManager held by this view.
     */
    public void onDeleteSelected()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.EDIT_DELETE)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            Tomahawk.getInstance().getGraphWindow().deleteSelected();
        }
    }

    /**
     * Hides the selected objects from the graphManager held by this view.
     */
    public void onHideSelected()
    {   
        
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.HIDING)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            hideSelected();
        }
    }

    /**
     * Unhides all hidden objects of the graphManager held by this view.
     */
    public void onUnhideAll()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.HIDING)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            unhideAll();
        }
    }

    /**
     * Folds the selected objects from the graphManager held by this view.
     */
    public void onFoldSelected()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.FOLDING)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            foldSelected();
        }
    }

    /**
     * Unfolds all objects from the graphManager held by this view.
     */
    public void onUnfoldAll()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.FOLDING)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            unfoldAll();
        }
    }

    /**
     * Unfolds the selected objects from the graphManager held by this view.
     */
    public void onUnfoldSelected()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.FOLDING)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            unfoldSelected();
        }
    }

    /**
     * Collapses the selected objects from the graphManager held by this view.
     */
    public void onCollapseSelected()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.NESTING)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            collapseSelected();
        }
    }

    /**
     * Expands the selected objects from the graphManager held by this view.
     */
    public void onExpandSelected()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.NESTING)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            expandSelected();
        }
    }

    /**
     * Scrolls the graph by 20 units in the direction of the given arrow key.
     * 
     * @param keyCode the key code of an arrow key
     */
    public void onScrollGraph(int keyCode)
    {
        // Only the four arrow keys scroll, by 20 units each. Any other key code is ignored.
        switch (keyCode) {
        case KeyEvent.VK_LEFT:
            Tomahawk.getInstance().getGraphWindow().scrollBy(-20, 0, true);
            break;
        case KeyEvent.VK_UP:
            Tomahawk.getInstance().getGraphWindow().scrollBy(0, -20, true);
            break;
        case KeyEvent.VK_RIGHT:
            Tomahawk.getInstance().getGraphWindow().scrollBy(20, 0, true);
            break;
        case KeyEvent.VK_DOWN:
            Tomahawk.getInstance().getGraphWindow().scrollBy(0, 20, true);
            break;
        }

    }

    /**
     * Selects all of the objects in the drawn graph.
     */
    public void onSelectAll()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.SELECT_TOOL)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            Tomahawk.getInstance().getGraphWindow().selectAll(true);
        }
    }


    /**
     * Selects all of the nodes in the drawn graph.
     */
    public void onSelectNodes()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.SELECT_TOOL)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            // Deselecting first leaves only the chosen kind selected. onSelectAll needs no such
            // step.
            Tomahawk.getInstance().getGraphWindow().deselectAll(false);
            Tomahawk.getInstance().getGraphWindow().selectAllNodes(true);
        }
    }


    /**
     * Selects all of the edges in the drawn graph.
     */
    public void onSelectEdges()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.SELECT_TOOL)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            Tomahawk.getInstance().getGraphWindow().deselectAll(false);
            Tomahawk.getInstance().getGraphWindow().selectAllEdges(true);
        }
    }


    /**
     * Selects all of the labels in the drawn graph, no matter whose
     * label they are.
     */
    public void onSelectLabels()
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.SELECT_TOOL)){
            Tomahawk.showLicenseErrorMessage();
        } else {
            Tomahawk.getInstance().getGraphWindow().deselectAll(false);
            // Edge, node and connector labels are all selected, so the result covers every label
            // regardless of its owner.
            Tomahawk.getInstance().getGraphWindow().selectAllEdgeLabels(true);
            Tomahawk.getInstance().getGraphWindow().selectAllNodeLabels(true);
            Tomahawk.getInstance().getGraphWindow().selectAllConnectorLabels(true);
        }
    }

    /**
     * Applies the zoom level currently selected in the zoom combo box to the
     * graph window. An empty selection or "Fit In Window" fits the graph in
     * the window.
     */
    public void onZoomChange()
    {
        String currentSelectedZoom = Tomahawk.getInstance().getZoomComboBox().getSelectedItem().toString();
        // An empty or "Fit In Window" selection fits the graph, then falls through. Parsing that
        // text fails below and the exception is swallowed, so the fit is the only effect.
        if(currentSelectedZoom.equals("") || currentSelectedZoom.equals("Fit In Window"))
            Tomahawk.getInstance().onFitInWindow();
        if(currentSelectedZoom.endsWith("%"))
        {
            currentSelectedZoom = currentSelectedZoom.substring(0, currentSelectedZoom.length() - 1);
        }
        try
        {
            // Math.abs turns "-50" into 50. Text that does not parse as a number is dropped by the
            // empty catch.
            double zoomPercent = Math.abs(Double.valueOf(currentSelectedZoom).doubleValue());
                // The comparison is in percent: a zoom level of 1.5 is 150, so choosing "150%"
                // while already at 1.5 sends nothing.
                if(Tomahawk.getInstance().getGraphWindow().getZoomLevel() * 100.0 != zoomPercent) {
                    // Example: "150%" parses to 150.0 and yields "ZOOM.150.0". onZoom splits at
                    // the first '.', so it reads "150.0" back correctly.
                    onZoom("ZOOM." + zoomPercent);
                 }
        }
        catch(Exception exception) { }
    }

    /**
     * Sets the zoom level to the percentage following the first '.' of the
     * given command, or to 1 percent if there is none.
     *
     * @param zoomCommand the zoom command, for example "ZOOM.100"
     */
    public void onZoom(String zoomCommand)
    {
        // The 1 percent default (zoom level 0.01) applies when the command has no '.' after its
        // first character or the text after it is not a number. "ZOOM.100" gives level 1.0.
        double zoomPercent = 1;
        int index = zoomCommand.indexOf('.');
        if(index > 0)
        {
            try{
            zoomPercent = Double.valueOf(zoomCommand.substring(index + 1)).doubleValue();
            } catch(NumberFormatException nfe){} 
        }
        Tomahawk.getInstance().getGraphWindow().setZoomLevel(zoomPercent/100.0d, true);
        // The whole command string, not the parsed number, identifies the button to select.
        Tomahawk.getInstance().correlateButtonSelection(zoomCommand, true);
    }
    
    /**
     * Changes the graph window's grid type to the given grid, and causes it to
     * redraw with the new grid painted over the graph.
     * 
     * @param gridCommand the ID of the action, ending in ".none", ".point"
     *                    or ".line"
     */
    public void onGridType(String gridCommand)
    {
        onGridType(gridCommand, true);
    }

    /**
     * Changes the graph window's grid type to the given grid, and causes it to
     * redraw with the new grid painted over the graph.
     * 
     * @param gridCommand the ID of the action, ending in ".none", ".point"
     *                    or ".line"
     * @param isRepaint  true to repaint after the grid has been applied. False
     *                   otherwise.
     */
    public void onGridType(String gridCommand, boolean isRepaint)
    {
        // The last '.' is used, so "GRID_TYPE.point" yields "point". An unrecognised suffix leaves
        // the grid unchanged but still repaints when asked.
        int index = gridCommand.lastIndexOf('.');
        if (index > 0)
        {
            String value = gridCommand.substring(index + 1);

            if (value.equals("none")) {
                Tomahawk.getInstance().getGraphWindow().setGrid(null);
            } else if (value.equals("point")) {
                Tomahawk.getInstance().getGraphWindow().setGrid(Tomahawk.getInstance().pointGrid);
            } else if (value.equals("line")) {
                Tomahawk.getInstance().getGraphWindow().setGrid(Tomahawk.getInstance().lineGrid);
            }

            if (isRepaint) {
                Tomahawk.getInstance().getGraphWindow().drawGraph();
                Tomahawk.getInstance().getGraphWindow().fastRepaint();
            }
        }
        // This runs even when the command has no '.', so button states are recomputed on every
        // call.
        Tomahawk.getInstance().checkAllButtons();
    }
    public void onGridSize(String gridCommand)
    {
        onGridSize(gridCommand, true);
    }
    public void onGridSize(String gridCommand, boolean isRepaint)
    {
        // -1 marks "no size parsed". A command without '.' or with a non-integer suffix changes
        // nothing, not even the button selection. Example: "GRID_SIZE.20" sets spacing 20 on both
        // axes of both grids.
        int size = -1;
        int index = gridCommand.lastIndexOf('.');
        if(index > 0)
        {
            try
            {
                size = Integer.parseInt(gridCommand.substring(index + 1));
            } catch(NumberFormatException exception) { }
        }
        if(size != -1)
        {
            // The line and point grids always get the same spacing, so switching grid type keeps
            // the size. onCustomGridSize relies on this by reading only lineGrid's X spacing.
            Tomahawk.getInstance().lineGrid.setXSpacing(size);
            Tomahawk.getInstance().lineGrid.setYSpacing(size);
            Tomahawk.getInstance().pointGrid.setXSpacing(size);
            Tomahawk.getInstance().pointGrid.setYSpacing(size);
            if (isRepaint) {
                Tomahawk.getInstance().getGraphWindow().drawGraph();
                Tomahawk.getInstance().getGraphWindow().fastRepaint();
            }
            Tomahawk.getInstance().correlateButtonSelection(gridCommand, true);
        }
    }

    /**
     * Allows the user to modify the custom grid size.
     */
    public void onCustomGridSize()
    {
        // Reading only lineGrid's X spacing is valid because every setter in this class keeps both
        // grids and both axes equal.
        double currentGridSize = Tomahawk.getInstance().lineGrid.getXSpacing();
        String value = (String)JOptionPane.showInputDialog(
                Tomahawk.getInstance(),
                Tomahawk.getResources().getStringResource("dialog.gridSize.message"),
                Tomahawk.getResources().getStringResource("dialog.gridSize.title"),
                JOptionPane.PLAIN_MESSAGE,
                null,
                null,
                Double.toString(currentGridSize));

        // null means the dialog was cancelled. Cancelling or entering nothing changes no spacing,
        // though the graph is still redrawn below.
        if (value != null && value.length() > 0)
        {
            try
            {
                double newGridSize = Double.valueOf(value);
                // Zero and negative sizes are rejected with the same message as unparsable text.
                if (newGridSize <= 0)
                {
                    JOptionPane.showMessageDialog(
                            Tomahawk.getInstance(),
                            Tomahawk.getResources().getStringResource("dialog.gridSizeError.message"),
                            Tomahawk.getResources().getStringResource("dialog.gridSizeError.title"),
                            JOptionPane.ERROR_MESSAGE);
                }
                else
                {
                    if (newGridSize != currentGridSize)
                    {
                        Tomahawk.getInstance().lineGrid.setXSpacing(newGridSize);
                        Tomahawk.getInstance().lineGrid.setYSpacing(newGridSize);
                        Tomahawk.getInstance().pointGrid.setXSpacing(newGridSize);
                        Tomahawk.getInstance().pointGrid.setYSpacing(newGridSize);
                    }
                    Tomahawk.getInstance().correlateButtonSelection("GRID_SIZE_CUSTOM", true);
                }
            } catch(NumberFormatException exception) {
                JOptionPane.showMessageDialog(
                        Tomahawk.getInstance(),
                            Tomahawk.getResources().getStringResource("dialog.gridSizeError.message"),
                            Tomahawk.getResources().getStringResource("dialog.gridSizeError.title"),
                            JOptionPane.ERROR_MESSAGE);
            }
        }
        Tomahawk.getInstance().getGraphWindow().drawGraph();
        Tomahawk.getInstance().getGraphWindow().fastRepaint();

    }

    /**
     * Snaps all the nodes of the graph to grid.
     */
    public void onSnapToGrid()
    {
        TSEGraphWindow graphWindow = Tomahawk.getInstance().getGraphWindow();
        graphWindow.transmit(new ExSnapToGridCommand(graphWindow));
    }

    /**
     * Collapses or expands all.
     * @param isExpandAll a boolean expanding or collapsing all
     */
    public void onExpandCollapseAll(boolean isExpandAll)
    {
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.NESTING)) {
            Tomahawk.showLicenseErrorMessage();
        } else {
            if (isExpandAll) {
                expandAll();
            } else {
                collapseAll();
            }
        }
    }

    /**
     * Opens a Custom Zoom window.
     */
    public void onCustomZoom()
    {
        // This rounds the percent to two decimals. Example: level 1.23456 gives 12345.6, which
        // rounds to 12346 and becomes 123.46.
        double currentZoom = Math.round(100.0 * Tomahawk.getInstance().getGraphWindow().getZoomLevel() * 100.0);
        currentZoom /= 100.0;
        String zoom = String.valueOf(currentZoom);
        // A trailing ".0" is dropped, so a level of 1.0 is offered as "100" rather than "100.0".
        if (zoom.endsWith(".0")) zoom = zoom.substring(0, zoom.lastIndexOf(".0"));
        String value = (String)JOptionPane.showInputDialog(
                Tomahawk.getInstance(),
                Tomahawk.getResources().getStringResource("dialog.zoom.message"),
                Tomahawk.getResources().getStringResource("dialog.zoom.title"),
                JOptionPane.PLAIN_MESSAGE,
                null,
                null,
                zoom);

        if (value != null && value.length() > 0)
        {
            try
            {
                double newZoomPercent = Double.valueOf(value);
                // The bounds are percents: a maximum level of 4.0 allows at most 400. Out-of-range
                // input throws so that it shares the catch, and the message, with unparsable
                // input.
                if (newZoomPercent < Tomahawk.getInstance().getGraphWindow().getMinZoomLevel() * 100.0 ||
                    newZoomPercent > Tomahawk.getInstance().getGraphWindow().getMaxZoomLevel() * 100.0) {
                    throw new Exception();
                }
                double newZoom = newZoomPercent / 100.0;
                if (newZoomPercent != currentZoom) {
                    Tomahawk.getInstance().getGraphWindow().setZoomLevel(newZoom, true);
                }
                Tomahawk.getInstance().correlateButtonSelection("ZOOM_CUSTOM", true);
            } catch (Exception ex) {
                // %X% and %Y% are filled with the minimum and maximum zoom as percents.
                String errorMessage = TSSystem.replace(Tomahawk.getResources().getStringResource("dialog.zoomError.message"), "%X%",
                    "" + Tomahawk.getInstance().getGraphWindow().getMinZoomLevel() * 100.0);
                errorMessage = TSSystem.replace(errorMessage, "%Y%", "" + Tomahawk.getInstance().getGraphWindow().getMaxZoomLevel() * 100.0);
                JOptionPane.showMessageDialog(
                        Tomahawk.getInstance(),
                        errorMessage,
                        Tomahawk.getResources().getStringResource("dialog.zoomError.title"),
                        JOptionPane.ERROR_MESSAGE);
            }
        }
        Tomahawk.getInstance().getGraphWindow().fastRepaint();
    }

    /**
     * Interactively zooms in into the graph.
     */
    public void onZoomIn()
    {
        TSEGraphWindow window = Tomahawk.getInstance().getGraphWindow();
        // Below max/1.1 the relative step is taken. At or above it, the level is set to the
        // maximum itself, so repeated zoom-ins stop exactly at the limit. Example: with a maximum
        // of 4.0 the threshold is about 3.64.
        if (window.getZoomLevel() < (window.getMaxZoomLevel() / 1.1))
            window.zoom(0.1, true);
        else
            window.setZoomLevel(window.getMaxZoomLevel(), true);
        Tomahawk.getInstance().correlateButtonSelection("ZOOM_CUSTOM", true);

    }

    /**
     * Interactively zooms out the graph.
     */
    public void onZoomOut()
    {
        TSEGraphWindow window = Tomahawk.getInstance().getGraphWindow();
        // This mirrors onZoomIn: above min*1.1 the step is taken, otherwise the level is pinned to
        // the minimum. Example: a minimum of 0.05 gives a threshold of 0.055.
        if (window.getZoomLevel() > (window.getMinZoomLevel() * 1.1))
            window.zoom(-0.1, true);
        else
            window.setZoomLevel(window.getMinZoomLevel(), true);
        Tomahawk.getInstance().correlateButtonSelection("ZOOM_CUSTOM", true);
    }

    /**
     * Toggles the run mode of the graph window.
     */
    public void onRunMode()
    {
        TSEGraphWindow window = Tomahawk.getInstance().getGraphWindow();
        // The state is read back after toggling so the button shows the new mode.
        window.setInRunMode(!window.isInRunMode());
        Tomahawk.getInstance().correlateButtonSelection("RUN_MODE", window.isInRunMode());
    }

    /**
     * Handles the UNDO command.
     */
    public void onUndoAction()
    {
        try
        {
            // setChanged runs only when undo returns normally. A failure prints the trace and
            // shows a dialog, and the buttons are refreshed either way.
            Tomahawk.getInstance().getGraphWindow().undo();
            Tomahawk.getInstance().setChanged(true);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            JOptionPane.showMessageDialog(
                Tomahawk.getInstance(),
                Tomahawk.getResources().getStringResource("dialog.undoError.message"),
                Tomahawk.getResources().getStringResource("dialog.undoError.title"),
                JOptionPane.INFORMATION_MESSAGE);
        }
        Tomahawk.getInstance().checkAllButtons();
    }

    /**
     * Handles the REDO command.
     */
    public void onRedoAction()
    {
        try
        {
            // As with undo, the document is marked changed only on success, and the buttons are
            // refreshed either way.
            Tomahawk.getInstance().getGraphWindow().redo();
            Tomahawk.getInstance().setChanged(true);
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            JOptionPane.showMessageDialog(
                Tomahawk.getInstance(),
                Tomahawk.getResources().getStringResource("dialog.redoError.message"),
                Tomahawk.getResources().getStringResource("dialog.redoError.title"),
                JOptionPane.INFORMATION_MESSAGE);
        }
        Tomahawk.getInstance().checkAllButtons();
    }

    /**
    * Navigates to the parent graph view.
    */
   public void onGoToParentGraph()
   {
      if (!TSDLicenseManager.checkLicense(TSDLicenseManager.DRILL_DOWN)){
    	  Tomahawk.showLicenseErrorMessage();
      } else{
    	// do we have a graph window?
          if(Tomahawk.getInstance().hasGraphWindow())
          {
             // get the graph window and associated graph
             TSEGraphWindow window = Tomahawk.getInstance().getGraphWindow();
             TSEGraph graph = window.getGraph();

             // if this is a child graph, go up to parent
             if(graph.isChildGraph())
             {
                
                // clear the selection to avoid odd graphics
                graph.deselectAll();
                
                // send view parent command
                window.transmit(new TSEViewParentGraphCommand(window, graph));
             }
          }
      }
      // The GOTO_PARENT button is unselected on every path, including a license failure or a
      // missing window.
      Tomahawk.getInstance().correlateButtonSelection("GOTO_PARENT", false);
      
   }

    /**
     * Handles the CLEAR_HISTORY command, which clears the undo history of the
     * graph window after the user confirms it.
     */
    public void onClearHistory()
    {
        int retVal = JOptionPane.showConfirmDialog(
           Tomahawk.getInstance(),
           Tomahawk.getResources().getStringResource("dialog.clearHistory.message"),
           Tomahawk.getResources().getStringResource("dialog.clearHistory.title"),
           JOptionPane.YES_NO_OPTION,
           JOptionPane.WARNING_MESSAGE);
        // Only YES clears the history; NO or closing the dialog keeps it.
        if (retVal == JOptionPane.YES_OPTION) {
            Tomahawk.getInstance().getGraphWindow().clearUndoStack();
            Tomahawk.getInstance().checkAllButtons();
        }
    }
    

    /**
     * Handles the APP_ABOUT command, which displays an about box.
     */
    public void onHelpAbout()
    {
    
        // %TSVJ_MAJOR_VERSION% takes the first three characters of the build string. A shorter
        // build string would throw StringIndexOutOfBoundsException here.
        final String aboutMessage = TSSystem.replace(TSSystem.replace(
            TSSystem.replace(TSSystem.replace(TSSystem.replace(
                Tomahawk.getResources().getStringResource("dialog.about.message"),
                "%TSVJ_MAJOR_VERSION%", TSVisualizationProduct.getBuildString().substring(0, 3)),
                "%TSVJ_VERSION%",       TSVisualizationProduct.getBuildString()),
	        "%TSVJ_TRACK%",         TSVisualizationProduct.getTrackString()),
            "%TSVJ_TIER%",          TSVisualizationProduct.getTierString()),
            "%LAYOUT_STYLES%",      Tomahawk.getInstance().getLayoutServerStyleHeadings());

            
        String layoutType = Tomahawk.getInstance().getLayoutServerType();
        // A layout server type of "None" is shown as blank.
        if (layoutType.equals("None")) layoutType = "";
        
        String description = TSSystem.replace(TSSystem.replace(
            aboutMessage,
            "%LAYOUT_SERVER_TYPE%", layoutType),
            "%JAVA_VERSION%",       System.getProperty("java.version"));
            
            
        // prepare dialog
        final JDialog aboutBox = new JDialog(Tomahawk.getInstance().getOwnerFrame(), Tomahawk.getResources().getStringResource("dialog.about.title"), true);
        JLabel aboutBoxIcon = new JLabel(Tomahawk.getResources().getIconResource("dialog.about.icon", Tomahawk.class));
        aboutBoxIcon.setBorder(new EmptyBorder(10, 10, 10, 10));

        JPanel aboutBoxText = new JPanel();
        aboutBoxText.setLayout(new BoxLayout(aboutBoxText, BoxLayout.Y_AXIS));

        int lineStart = 0;
        int lineEnd = 0;
        Font font = new Font("Dialog", Font.PLAIN, 11);

        // one label per line of the description
        while (true)
        {
            // The text is split on '\n': "A\nB" becomes two labels. A trailing newline adds one
            // empty label, and text without newlines yields a single label.
            lineEnd = description.indexOf("\n", lineStart);
            String line;
            if (lineEnd < 0)
                line = description.substring(lineStart);
            else
                line = description.substring(lineStart, lineEnd);
            JLabel lab = new JLabel(line);
            lab.setFont(font);
            lab.setForeground(Color.black);
            lab.setAlignmentX(Component.CENTER_ALIGNMENT);
            aboutBoxText.add(lab);
            if (lineEnd < 0) break;
            lineStart = lineEnd + 1;
        }
        
        aboutBoxText.setBorder(BorderFactory.createCompoundBorder(
            BorderFactory.createEtchedBorder(),
            BorderFactory.createEmptyBorder(12, 20, 12, 20)));

        JPanel buttonPanel = new JPanel();
        JButton ok = new JButton("OK");
        ok.addActionListener(new ActionListener()
            {public void actionPerformed(ActionEvent e) {aboutBox.dispose();}});
        buttonPanel.add(ok, BorderLayout.CENTER);

        JPanel panel = (JPanel)aboutBox.getContentPane();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));

        aboutBoxIcon.setAlignmentX(Component.CENTER_ALIGNMENT);
        aboutBoxText.setAlignmentX(Component.CENTER_ALIGNMENT);
        buttonPanel.setAlignmentX(Component.CENTER_ALIGNMENT);

        panel.add(aboutBoxIcon);
        panel.add(Box.createRigidArea(new Dimension(0, 6)));
        panel.add(aboutBoxText);
        panel.add(Box.createRigidArea(new Dimension(0, 6)));
        panel.add(buttonPanel);

        panel.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));

        // show dialog
        aboutBox.pack();
        aboutBox.setLocationRelativeTo(SwingUtilities.getRootPane(Tomahawk.getInstance()));
        // The width is fixed at 310 after pack, keeping the packed height.
        aboutBox.setSize(310, aboutBox.getHeight());
        aboutBox.setResizable(false);
        
        // The dialog is modal, so this call blocks until OK disposes it, and the repaint runs only
        // after that.
        aboutBox.setVisible(true);
        Tomahawk.getInstance().repaint();
    }

    /**
     * Navigates to the support URL.
     */
    public void onHelpSupport()
    {
        try
        {
            URL url = new URL("http://www.vendor.example/support");
            // This assumes the default tool is an ExSelectTool; any other default tool throws
            // ClassCastException here. A malformed URL is ignored silently.
            ExSelectTool tool = (ExSelectTool)Tomahawk.getInstance().getGraphWindow().getDefaultTool();
            tool.onOpenURL(url);
        }
        catch(MalformedURLException exception) { }
    }

    /**
    *
    * This method calls functions based on given command string
    * @param event the Generic event where field actionCommand() is used.
    */
    public void actionPerformed(java.awt.event.ActionEvent event)
    {
        String command = event.getActionCommand();
        
        // if a graph window is currently available, then make sure that it has keyboard focus
        if (Tomahawk.getInstance().hasGraphWindow()) {
            // Keyboard focus goes back to the canvas after every toolbar or menu command.
            Tomahawk.getInstance().getGraphWindow().getCanvas().requestFocus();
        }

        // check if we're still dragging the mouse. Abort the drag.
        if (!"MOVE_DONE".equals(command)) {
            // Every command except MOVE_DONE cancels a pending action first. This includes
            // ACTION_ABORT itself, so its own branch further down is empty.
            onAbortAction();
        }

        // handle move buttons: move the selection or finish the move
        if (Tomahawk.getInstance().hasGraphWindow()) {
            // The direction codes passed to move() follow the command names: 1 up, 2 down, 3 left,
            // 4 right. Any other command, MOVE_DONE included, finalizes a pending move instead.
            if ("MOVE_LEFT".equals(command)) {
                Tomahawk.getInstance().getGraphWindow().move(3);
            } else if ("MOVE_RIGHT".equals(command)) {
                Tomahawk.getInstance().getGraphWindow().move(4);
            } else if ("MOVE_UP".equals(command)) {
                Tomahawk.getInstance().getGraphWindow().move(1);
            } else if ("MOVE_DOWN".equals(command)) {
                Tomahawk.getInstance().getGraphWindow().move(2);
            } else {
                Tomahawk.getInstance().getGraphWindow().finalizeMove();
            }
        }

        if ("ZOOM_CHANGE".equals(command) || "comboBoxEdited".equals(command)) {
            onZoomChange();
        } else if("APP_SUPPORT".equals(command)){
                onHelpSupport();
        } else if ("APP_ABOUT".equals(command)){
            onHelpAbout();
        } else if ("APP_EXIT".equals(command)){
            Tomahawk.getInstance().onAppExit();
        } else if ("CLEAR_ALL".equals(command)){
            onClearAll();
        } else if ("CLEAR_HISTORY".equals(command)){
            onClearHistory();
        } else if ("COPY_GRAPH".equals(command)){
            onCopyGraph();
        } else if ("CUT_GRAPH".equals(command)){
            onCutGraph();
        } else if ("HIDE_SELECTED".equals(command)){
            onHideSelected();
        } else if ("FOLD_SELECTED".equals(command)){
            onFoldSelected();
        } else if ("DELETE_SELECTED".equals(command)){
            onDeleteSelected();
        } else if ("EXPAND_SELECTED".equals(command)){
            onExpandSelected();
        } else if ("COLLAPSE_SELECTED".equals(command)){
            onCollapseSelected();
        } else if ("DUPLICATE_GRAPH".equals(command)){
            onDuplicateGraph();
        } else if ("LOAD_GRAPH".equals(command)){
            Tomahawk.getInstance().onLoadGraph();
        } else if ("IMPORT_GRAPH".equals(command)){
            Tomahawk.getInstance().onImportGraph();
        } else if ("EXPORT_GRAPH".equals(command)){
            Tomahawk.getInstance().onExportGraph();
        } else if ("CLOSE_GRAPH".equals(command)){
            Tomahawk.getInstance().onCloseGraph();
        } else if ("CLOSE_ALL_GRAPHS".equals(command)){
            Tomahawk.getInstance().onCloseGraphs(null);
        } else if ("CLOSE_ALL_GRAPHS_BUT_THIS".equals(command)){
            Tomahawk.getInstance().onCloseGraphs(Tomahawk.getInstance().getGraphWindow());
        } else if ("REVERT_GRAPH".equals(command)){
            Tomahawk.getInstance().onRevertGraph();
        } else if ("SCROLL_LEFT".equals(command)){
            onScrollGraph(java.awt.event.KeyEvent.VK_LEFT);
        } else if ("SCROLL_RIGHT".equals(command)){
            onScrollGraph(java.awt.event.KeyEvent.VK_RIGHT);
        } else if ("SCROLL_UP".equals(command)){
            onScrollGraph(java.awt.event.KeyEvent.VK_UP);
        } else if ("SCROLL_DOWN".equals(command)){
            onScrollGraph(java.awt.event.KeyEvent.VK_DOWN);
        } else if ("NEW_GRAPH".equals(command)){
            Tomahawk.getInstance().onNewGraph();
        } else if ("OVERVIEW_WINDOW".equals(command)){
            Tomahawk.getInstance().onShowOverviewWindow();
        } else if ("INSPECTOR_WINDOW".equals(command)){
            Tomahawk.getInstance().onShowInspectorWindow();
        } else if ("CONSTRAINT_WINDOW".equals(command)){
            Tomahawk.getInstance().onShowLayoutConstraintsDialog();
        } else if ("PALETTE_WINDOW".equals(command)){
            Tomahawk.getInstance().onShowPalette();
        } else if ("PASTE_GRAPH".equals(command)){
            onPasteGraph();
        } else if ("PRINT_SETUP".equals(command)){
            Tomahawk.getInstance().onPrintSetup();
        } else if ("PRINT_PREVIEW".equals(command)){
            Tomahawk.getInstance().onPrintPreview();
        } else if ("PRINT_GRAPH".equals(command)){
            Tomahawk.getInstance().onPrintGraph();
        } else if ("REDO".equals(command)){
            onRedoAction();
        } else if ("REFRESH_GRAPH".equals(command)){
            onRefresh();
        } else if ("SAVE_GRAPH".equals(command)){
            Tomahawk.getInstance().onSaveGraph();
        } else if ("SAVE_GRAPH_AS".equals(command)){
            Tomahawk.getInstance().onSaveGraphAs(false);
        } else if ("SAVE_GRAPH_AS_IMAGE".equals(command)){
            Tomahawk.getInstance().onSaveGraphAsImage();
        } else if ("SELECT_ALL".equals(command)){
            onSelectAll();
        } else if ("SELECT_EDGES".equals(command)){
            onSelectEdges();
        } else if ("SELECT_LABELS".equals(command)){
            onSelectLabels();
        } else if ("SELECT_NODES".equals(command)){
            onSelectNodes();
        } else if ("UNDO".equals(command)){
            onUndoAction();
        } else if ("GOTO_PARENT".equals(command)){
            onGoToParentGraph();
        } else if ("UNFOLD_ALL".equals(command)){
            onUnfoldAll();
        } else if ("UNFOLD_SELECTED".equals(command)){
            onUnfoldSelected();
        } else if ("UNHIDE_ALL".equals(command)){
            onUnhideAll();
        } else if ("ZOOM_CUSTOM".equals(command)){
            onCustomZoom();
        } else if ("ZOOM_FIT".equals(command)){
            Tomahawk.getInstance().onFitInWindow();
        } else if ("AUTO_FIT".equals(command)){
            Tomahawk.getInstance().onAutoFitInWindow();
        } else if ("RUN_MODE".equals(command)){
            onRunMode();
        } else if ("ZOOM_IN".equals(command)){
            onZoomIn();
        } else if ("ZOOM_OUT".equals(command)){
            onZoomOut();
        } else if ("DOCKABLE_WINDOWS".equals(command)){
            Tomahawk.getInstance().onDockableWindows();
        } else if ("TABBED_WINDOWS".equals(command)){
            Tomahawk.getInstance().onSwitchMultipleWindowsStyle();
        } else if ("NEXT_WINDOW".equals(command)){
            Tomahawk.getInstance().onNextWindow();
        } else if ("SELECT_TOOL".equals(command)){
            onSwitchToSelect();
        } else if ("ZOOM_TOOL".equals(command)){
            onSwitchToZoom();
        } else if ("INTERACTIVE_ZOOM_TOOL".equals(command)){
            onSwitchToInteractiveZoom();
        } else if ("PAN_TOOL".equals(command)){
            onSwitchToPan();
        } else if ("EDGE_NAVIGATION_TOOL".equals(command)){
            onSwitchToLinkNavigation();
        } else if ("NEXT_TOOL".equals(command)){
            onNextTool();
        } else if ("NEXT_TOOL_SET".equals(command)){
            onNextToolSet();
        } else if ("NEXT_STATE".equals(command)){
            onNextState();
        } else if (command.startsWith("CREATE_NODE_TOOL")){
            Tomahawk.getInstance().onUseNewNodeUI(command);
        } else if (command.startsWith("CREATE_EDGE_TOOL")){
            Tomahawk.getInstance().onUseNewEdgeUI(command);
        } else if (command.startsWith("APPLY_OPERATION")){
            Tomahawk.getInstance().onApplyOperation(command, false);
        } else if (command.endsWith("INCREMENTAL_LAYOUT")){
            onApplyIncrementalLayout();
        } else if (command.endsWith("RANDOM_LAYOUT")){
            onApplyRandomLayout();
        } else if (command.startsWith("ZOOM")){
            onZoom(command);
        } else if (command.startsWith("GRID_TYPE")){
            onGridType(command);
        } else if ("GRID_SIZE_CUSTOM".equals(command)){
            onCustomGridSize();
        } else if (command.startsWith("GRID_SIZE")){
            onGridSize(command);
        } else if (command.startsWith("SNAP_TO_GRID")){
            onSnapToGrid();
        } else if (command.startsWith("EXPAND_ALL")){
            onExpandCollapseAll(true);
        } else if (command.startsWith("COLLAPSE_ALL")){
            onExpandCollapseAll(false);
        } else if ("LAYOUT_PROPERTIES".equals(command)){
            Tomahawk.getInstance().onLayoutProperties();
        } else if ("DRAWING_PREFERENCES".equals(command)){
            Tomahawk.getInstance().onDrawingPreferences();
        } else if ("MOVE_DONE".equals(command)
             || "MOVE_LEFT".equals(command)
             || "MOVE_RIGHT".equals(command)
             || "MOVE_UP".equals(command)
             || "MOVE_DOWN".equals(command)
             || "ACTION_ABORT".equals(command)) {
            // Ignore these commands
        } else {
            // MOVE_* and ACTION_ABORT are already acted on above, through move, finalizeMove and
            // onAbortAction. That is why the previous branch lists them as ignored instead of
            // letting them reach this message.
            System.out.println("Unhandled command: \"" + command + "\"");
        }
    }
    
    /**
     * Toggles the invisible drawing during dragging in the graph.
     */
    public void onDrawInvisibleOnDragging()
    {
        TSEGraphWindow window = Tomahawk.getInstance().getGraphWindow();
        window.setDrawInvisibleOnDragging(!window.isDrawInvisibleOnDragging());
    }

    /**
     * Handles the APPLY_INCREMENTAL_LAYOUT command.
     */
    public void onApplyIncrementalLayout()
    {
        // check if the appropriate licensed component is available
        if (!TSDLicenseManager.checkLicense(TSDLicenseManager.INCREMENTAL_LAYOUT)){
            Tomahawk.showLicenseErrorMessage();
        } else {  
               // Lays out the graph manager.
               Tomahawk tomahawk = Tomahawk.getInstance();
               
               TSEAllOptionsServiceInputData inputData =
                   tomahawk.getServiceInputData(tomahawk.getGraphWindow());
    
               TSGeneralLayoutInputTailor tailor = new TSGeneralLayoutInputTailor(inputData, tomahawk.getGraph());
               
               int layoutStyleType = tailor.getLayoutStyle();
               // The command carries the layout style read from the tailor, for the current input
               // data, as its last '.'-separated part.
               String layoutCommand = "APPLY_OPERATION." + TSLayoutService.LAYOUT + "." + layoutStyleType;
               Tomahawk.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
               // User actions stay blocked while the layout runs and are enabled again once it
               // returns.
               Tomahawk.getInstance().getGraphWindow().setUserActionEnabled(false);
               Tomahawk.getInstance().onApplyLayout(layoutCommand, true);
               Tomahawk.getInstance().setCursor(Cursor.getDefaultCursor());
               Tomahawk.getInstance().getGraphWindow().setUserActionEnabled(true);
            }
            
        }

    /**
     * Handles the EXPAND_SELECTED command.
     */
    public void expandSelected()
    {
       // set cursor to indicate work
       Cursor savedCursor = Tomahawk.getInstance().getCursor();
       // Only the application cursor changes here. Hide, unhide, fold and unfold change the canvas
       // cursor instead. The previous cursor is saved and put back afterwards.
       Tomahawk.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

       // send expand command
       TSEExpandCommand command =
            new TSEExpandCommand(Tomahawk.getInstance().getGraphManager().getMainDisplayGraph(), true);
       Tomahawk.getInstance().getGraphWindow().transmit(command);

       // restore cursor
       Tomahawk.getInstance().setCursor(savedCursor);
    }
    
    /**
     * Handles the EXPAND_ALL command.
     */
    public void expandAll()
    {
       // set cursor to indicate work
       Cursor savedCursor = Tomahawk.getInstance().getCursor();
       Tomahawk.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

       // send expand command
       TSEExpandCommand command =
            new TSEExpandCommand(Tomahawk.getInstance().getGraphManager().getMainDisplayGraph(),
                                          true, true);
       // The third constructor argument is the only difference from expandSelected.
       Tomahawk.getInstance().getGraphWindow().transmit(command);

       // restore cursor
       Tomahawk.getInstance().setCursor(savedCursor);
    }
    
    /**
     * Handles the COLLAPSE_SELECTED command.
     */
    public void collapseSelected()
    {
       // set cursor to indicate work
       Cursor savedCursor = Tomahawk.getInstance().getCursor();
       Tomahawk.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       
       // send collapse command
       TSECollapseCommand command =
            new TSECollapseCommand(Tomahawk.getInstance().getGraphManager().getMainDisplayGraph(), true);
       Tomahawk.getInstance().getGraphWindow().transmit(command);

       // restore cursor
       Tomahawk.getInstance().setCursor(savedCursor);
    }
    
    /**
     * Handles the COLLAPSE_ALL command.
     */
    public void collapseAll()
    {
       // set cursor to indicate work
       Cursor savedCursor = Tomahawk.getInstance().getCursor();
       Tomahawk.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       
       // send collapse command
       TSECollapseCommand command =
            new TSECollapseCommand(Tomahawk.getInstance().getGraphManager().getMainDisplayGraph(), true, 
                                   true);
       // The third constructor argument is the only difference from collapseSelected.
       Tomahawk.getInstance().getGraphWindow().transmit(command);

       // restore cursor
       Tomahawk.getInstance().setCursor(savedCursor);
    }
    
    /**
     * Handles the HIDE_SELECTED command.
     */
    public void hideSelected()
    {
       // set cursor to indicate work
       JComponent comp = Tomahawk.getInstance().getGraphWindow().getCanvas();
       Cursor savedCursor = comp.getCursor();
       // The canvas cursor is saved and restored, so the cursor set by the current tool returns
       // afterwards.
       comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       
       // send hide command
       TSEHideCommand command =
            new TSEHideCommand(Tomahawk.getInstance().getGraphManager().getMainDisplayGraph(), true);
       Tomahawk.getInstance().getGraphWindow().transmit(command);

       // restore cursor
       comp.setCursor(savedCursor);
    }
    
    /**
     * Handles the UNHIDE_ALL command.
     */
    public void unhideAll()
    {
       // set cursor to indicate work
       JComponent comp = Tomahawk.getInstance().getGraphWindow().getCanvas();
       Cursor savedCursor = comp.getCursor();
       comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       
       // send unhide command
       TSEUnhideCommand command =
            new TSEUnhideCommand(Tomahawk.getInstance().getGraphManager().getMainDisplayGraph(), true);
       Tomahawk.getInstance().getGraphWindow().transmit(command);

       // restore cursor
       comp.setCursor(savedCursor);
    }
    
    /**
     * Handles the FOLD_SELECTED command.
     */
    public void foldSelected()
    {
       // set cursor to indicate work
       JComponent comp = Tomahawk.getInstance().getGraphWindow().getCanvas();
       Cursor savedCursor = comp.getCursor();
       comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       
       // send fold command
       TSEFoldCommand command =
            new TSEFoldCommand(Tomahawk.getInstance().getGraphManager().getMainDisplayGraph(), true);
       Tomahawk.getInstance().getGraphWindow().transmit(command);

       // restore cursor
       comp.setCursor(savedCursor);
    }
    
    /**
     * Handles the UNFOLD_ALL command.
     */
    public void unfoldAll()
    {
       // set cursor to indicate work
       JComponent comp = Tomahawk.getInstance().getGraphWindow().getCanvas();
       Cursor savedCursor = comp.getCursor();
       comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       
       // send unfold command
       TSEUnfoldCommand command =
            new TSEUnfoldCommand(Tomahawk.getInstance().getGraphManager().getMainDisplayGraph(),
                                          true, true);
       // The third constructor argument is the only difference from unfoldSelected.
       Tomahawk.getInstance().getGraphWindow().transmit(command);

       // restore cursor
       comp.setCursor(savedCursor);
    }
    
    /**
     * Handles the UNFOLD_SELECTED command.
     */
    public void unfoldSelected()
    {
       // set cursor to indicate work
       JComponent comp = Tomahawk.getInstance().getGraphWindow().getCanvas();
       Cursor savedCursor = comp.getCursor();
       comp.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
       
       // send unfold command
       TSEUnfoldCommand command =
            new TSEUnfoldCommand(Tomahawk.getInstance().getGraphManager().getMainDisplayGraph(),
                                          true);
       Tomahawk.getInstance().getGraphWindow().transmit(command);

       // restore cursor
       comp.setCursor(savedCursor);
    }

    /**
     * Disables user actions and moves each node to a random
     * position somewhere on the graph.
     */
    public void onApplyRandomLayout()
    {
        TSEGraphWindow window = Tomahawk.getInstance().getGraphWindow();
        Tomahawk.getInstance().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        window.setUserActionEnabled(false);
        window.transmit(new TSERandomLayoutCommand(window.getGraphManager()));
        // This restores the default cursor, not whatever cursor was showing before.
        Tomahawk.getInstance().setCursor(Cursor.getDefaultCursor());
        window.setUserActionEnabled(true);
    }

    /**
     *  Register listeners for graph changes
     */
    public void registerListeners()
    {
         // get graph window and graph manager
         TSEGraphWindow graphWindow = Tomahawk.getInstance().getGraphWindow();
         TSEGraphManager graphManager = graphWindow.getGraphManager();
         TSEEventManager manager = graphManager.getEventManager();
         manager.addGraphChangeListener(graphManager, this);
         

         // Remove listeners of unwanted graph changes (event type mask).
         manager.removeGraphChangeListener(graphManager, this, 448L);
         
         
         manager.addDrawingChangeListener(graphManager, this);
         
         
         // Remove listeners of unwanted drawing changes (event type mask).
         manager.removeDrawingChangeListener(graphManager, this, 896L);

         
         manager.addComplexityChangeListener(graphManager,this);
         manager.addServiceInputChangeListener(graphManager, this);
         manager.addConstraintChangeListener(graphManager, this);
         manager.addSelectionChangeListener(graphManager, this);
         // listen to zoom changes of the viewport only
         manager.addViewportChangeListener(graphWindow, this, 1L);
         manager.addPropertyChangeListener(graphManager, this);
         manager.addPreferenceChangeListener(graphWindow, this);
         // The command listener makes listen() run for commands sent through this window, which is
         // how auto-fit follows each edit.
         graphWindow.addCommandListener(this);
    }
    
    /**
     *  Unregister the listeners for graph changes
     */
    public void unregisterListeners()
    {
         // get graph window and graph manager
          TSEGraphWindow graphWindow = Tomahawk.getInstance().getGraphWindow();
         TSEGraphManager graphManager = graphWindow.getGraphManager();
         // removeListener(this) drops every registration of this object on the event manager at
         // once. Both methods use the current graph window, so this must run while the same window
         // is current as at registration.
         graphManager.getEventManager().removeListener(this);
         graphWindow.removeCommandListener(this);
    }

 
    /**
     * Updates the state of all buttons after a drawing change.
     * @param event the drawing change event
     */
    public void drawingChanged(TSDrawingChangeEvent event)
    {
        // Only drawing changes of type 1 refresh the buttons; every event still reaches the
        // superclass.
        if (event.getType() == 1L)
            Tomahawk.getInstance().checkAllButtons();
        super.drawingChanged(event);
    }
    
    /**
     * When the viewport changes, this method will make sure that the state of
     * the zoom level menu gets updated and selects the correct zoom level.
     * @param event the viewport change event; its type tells whether the zoom
     * level changed.
     */
    public void viewportChanged(TSEViewportChangeEvent event)
    {
        // Type 1 is the mask value used when registering the viewport listener. Events of any
        // other type are ignored.
        if(event.getType() == 1L) {
            // make the proper item in ZoomComboBox selected.
            Tomahawk.getInstance().updateZoomComboBox();
        }
    }
    
    /**
     * When the selection changes, this method will recalculate the
     * state of all of the buttons in the application.
     * @param event the selection event; unused!
     */
    public void selectionChanged(TSESelectionChangeEvent event)
    {
        // A selection change ends any pending move before the buttons are recalculated.
        Tomahawk.getInstance().getGraphWindow().finalizeMove();
        Tomahawk.getInstance().checkAllButtons();
    }
    
    /**
     * Calls setChanged(true) on the Tomahawk.
     * @param event the event; unused!
     */
    public void anyChange(TSEvent event)
    {
        // Every event received marks the document as changed.
        Tomahawk.getInstance().setChanged(true);
    }
    
    /**
     * If auto fit in window is on, calls fitInWindow() on the graph window.
     * @param command the command; unused!
     */
    public int listen(TSCommand command)
    {
        // While auto-fit is on, the graph is refitted after each command. The return value is
        // always 1.
        if(Tomahawk.getInstance().isAutoFitInWindow())
            Tomahawk.getInstance().getGraphWindow().fitInWindow(true);
        return 1;
    }
}
