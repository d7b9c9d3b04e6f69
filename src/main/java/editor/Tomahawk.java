package editor;

import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSEGrid;
import com.tomsawyer.editor.TSEImage;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSTransform;
import com.tomsawyer.editor.command.TSEGeometryCommand;
import com.tomsawyer.editor.inspector.TSEInspector;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.editor.tool.TSECreateEdgeTool;
import com.tomsawyer.editor.tool.TSECreateNodeTool;
import com.tomsawyer.editor.ui.TSEGraphUI;
import com.tomsawyer.editor.ui.TSELabelUI;
import com.tomsawyer.editor.ui.TSENodeUI;
import com.tomsawyer.editor.xml.TSEGraphXML;
import com.tomsawyer.editorx.ui.TSEImageNodeUI;
import com.tomsawyer.event.TSEvent;
import com.tomsawyer.service.client.TSRMILayoutClient;
import com.tomsawyer.service.layout.TSLayoutService;
import com.tomsawyer.service.layout.jlayout.TSGeneralLayoutInputTailor;
import com.tomsawyer.util.TSSystem;

import editor.command.ExSetImageCommand;
import editor.ui.ExJButtonLabelUI;
import editor.ui.ExJButtonNodeUI;
import editor.ui.ExJCheckBoxLabelUI;
import editor.ui.ExJComboBoxNodeUI;
import editor.ui.ExJEditorPaneNodeUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterJob;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDesktopPane;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.InternalFrameAdapter;
import javax.swing.event.InternalFrameEvent;

/**
 * The graph editor.  It runs as an applet, or as an application shown in a
 * frame by {@link #main(String[])}, where <code>name=value</code> arguments
 * take the place of the applet's parameters.  It holds the resources, the
 * graph windows with their layout options and files, the grids, the zoom
 * combo box and the status line, and carries out the commands that
 * {@link TomahawkActions} hands to it.
 */
public class Tomahawk extends JApplet implements ExParameterReader
{
    /** The running editor. */
    static Tomahawk instance;

    /** Whether the editor runs as an applet. */
    static boolean applet = true;

    /** The resources of the editor. */
    static ExResourceBundle resources;

    /** Whether Batik's classes can be loaded. */
    public boolean batikPresent;

    /** The point grid, shared by all graph windows. */
    public TSEGrid pointGrid = new TSEGrid(TSEGrid.POINT);

    /** The line grid, shared by all graph windows. */
    public TSEGrid lineGrid = new TSEGrid(TSEGrid.LINE);

    Properties arguments = new Properties();
    TomahawkActions actions = new TomahawkActions();
    ExComboBox zoomComboBox;
    JLabel statusLine = new JLabel(" ");
    JPanel windowArea = new JPanel(new BorderLayout());
    JPanel dockArea = new JPanel(new GridLayout(0, 1));
    JTabbedPane tabs;
    JDesktopPane desktop;
    List windows = new ArrayList();
    Map inputData = new HashMap();
    Map files = new HashMap();
    Map changed = new HashMap();
    Map names = new HashMap();
    ExGraphWindow currentWindow;

    /** The commands that need no graph window. */
    static final String WINDOWLESS_COMMANDS =
        " NEW_GRAPH LOAD_GRAPH PRINT_SETUP APP_EXIT APP_ABOUT TABBED_WINDOWS DOCKABLE_WINDOWS ";

    /** The buttons disabled while there is no graph window. */
    List windowButtons = new ArrayList();
    boolean autoFit;
    boolean docked;
    int untitledCount;
    JFrame frame;
    JFileChooser chooser;
    JDialog palette;
    JDialog constraintsDialog;
    DefaultListModel constraintsModel;
    InspectorWindow inspectorWindow;
    OverviewWindow overviewWindow;
    PageFormat pageFormat;

    /**
     * Creates the editor; {@link #init()} builds its contents.
     */
    public Tomahawk()
    {
        instance = this;
    }

    /**
     * Starts the editor as an application in a frame of its own.
     *
     * @param args <code>name=value</code> parameters that override resource strings.
     */
    public static void main(final String[] args)
    {
        applet = false;
        Runnable start = new Runnable()
        {
            public void run()
            {
                Tomahawk editor = new Tomahawk();
                for (int i = 0; i < args.length; i++)
                {
                    int index = args[i].indexOf('=');
                    if (index > 0)
                        editor.arguments.setProperty(args[i].substring(0, index), args[i].substring(index + 1));
                }
                editor.frame = new JFrame();
                editor.init();
                editor.frame.setTitle(getResources().getStringResource("app.title"));
                editor.frame.getContentPane().add(editor);
                editor.frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
                editor.frame.addWindowListener(new WindowAdapter()
                {
                    public void windowClosing(WindowEvent e)
                    {
                        getInstance().onAppExit();
                    }
                });
                editor.frame.setSize(1200, 760);
                editor.frame.setVisible(true);
            }
        };
        if (SwingUtilities.isEventDispatchThread()) start.run();
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(start);
            }
            catch (Exception e)
            {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Builds the menu bar, tool bars, window area and status line, and opens
     * one empty graph with the select tool.
     */
    public void init()
    {
        try
        {
            Class.forName("org.apache.batik.swing.JSVGCanvas");
            batikPresent = true;
        }
        catch (Throwable e)
        {
            batikPresent = false;
        }
        getResources().setParameterReader(this);
        zoomComboBox = new ExComboBox(getResources().getStringResource("zoom.comboBox.entries"));
        setJMenuBar(getResources().createMenuBar(actions));
        JPanel bars = new JPanel(new GridLayout(0, 1));
        bars.add(getResources().createToolBar("toolbar.main", actions));
        bars.add(getResources().createToolBar("toolbar.tools", actions));
        getContentPane().add(bars, BorderLayout.NORTH);
        JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, windowArea, dockArea);
        split.setResizeWeight(1.0);
        getContentPane().add(split, BorderLayout.CENTER);
        statusLine.setBorder(javax.swing.BorderFactory.createEmptyBorder(2, 6, 2, 6));
        getContentPane().add(statusLine, BorderLayout.SOUTH);
        docked = "true".equals(getResources().getStringResource("drawing.dockingWindows.checked"));
        buildWindowArea("true".equals(getResources().getStringResource("window.tabbed.checked")));
        onNewGraph();
    }

    /**
     * Returns the running editor.
     */
    public static Tomahawk getInstance()
    {
        return instance;
    }

    /**
     * Returns whether the editor runs as an applet.
     */
    public static boolean isApplet()
    {
        return applet;
    }

    /**
     * Returns the resources of the editor, read first from the parameters.
     */
    public static ExResourceBundle getResources()
    {
        if (resources == null)
        {
            resources = new TomahawkResources();
            if (instance != null) resources.setParameterReader(instance);
        }
        return resources;
    }

    /**
     * Returns the named parameter: the applet's, or the application's
     * <code>name=value</code> argument; null if it is not set.
     */
    public String getParameter(String name)
    {
        return applet ? super.getParameter(name) : arguments.getProperty(name);
    }

    /**
     * Returns the command handler of the menus, tool bars and context menu.
     */
    public TomahawkActions getActions()
    {
        return actions;
    }

    /**
     * Shows the message that the licence does not cover the command.
     */
    public static void showLicenseErrorMessage()
    {
        JOptionPane.showMessageDialog(getInstance(),
            getResources().getStringResource("dialog.licenseError.message"),
            getResources().getStringResource("dialog.licenseError.title"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Returns the frame that owns the editor's dialogs.
     */
    public Frame getOwnerFrame()
    {
        return frame != null ? frame : (Frame)SwingUtilities.getAncestorOfClass(Frame.class, this);
    }

    // Graph windows.

    /** Returns the current graph window, or null. */
    public TSEGraphWindow getGraphWindow()
    {
        return currentWindow;
    }

    /** Returns whether there is a current graph window. */
    public boolean hasGraphWindow()
    {
        return currentWindow != null;
    }

    /** Returns the graph manager of the current graph window. */
    public TSEGraphManager getGraphManager()
    {
        return currentWindow.getGraphManager();
    }

    /** Returns the displayed graph of the current graph window. */
    public TSEGraph getGraph()
    {
        return currentWindow.getGraph();
    }

    /** Returns the graph windows. */
    public List getGraphWindows()
    {
        return windows;
    }

    /** Returns the layout options of the graph window. */
    public TSEAllOptionsServiceInputData getServiceInputData(TSEGraphWindow window)
    {
        return (TSEAllOptionsServiceInputData)inputData.get(window);
    }

    /**
     * Makes the window current: the listeners, the zoom combo box, the
     * inspector and the overview follow it.
     */
    void setCurrentWindow(ExGraphWindow window)
    {
        if (window == currentWindow) return;
        if (currentWindow != null) actions.unregisterListeners();
        currentWindow = window;
        if (inspectorWindow != null) inspectorWindow.getInspector().setGraphWindow(window);
        if (window == null)
        {
            if (constraintsDialog != null) constraintsDialog.setVisible(false);
            checkAllButtons();
            return;
        }
        actions.registerListeners();
        if (tabs != null && tabs.getSelectedComponent() != window) tabs.setSelectedComponent(window);
        JInternalFrame internal = (JInternalFrame)SwingUtilities.getAncestorOfClass(JInternalFrame.class, window);
        if (internal != null && !internal.isSelected())
        {
            try
            {
                internal.setSelected(true);
            }
            catch (java.beans.PropertyVetoException e)
            {
            }
        }
        if (overviewWindow != null) overviewWindow.repaint();
        updateZoomComboBox();
        correlateButtonSelection("RUN_MODE", window.isInRunMode());
        checkAllButtons();
    }

    /**
     * Builds the tabbed pane or the desktop of internal frames, and puts the
     * graph windows in it.
     */
    void buildWindowArea(boolean tabbed)
    {
        ExGraphWindow current = currentWindow;
        windowArea.removeAll();
        tabs = null;
        desktop = null;
        JComponent area;
        String[] keys;
        if (tabbed)
        {
            tabs = new JTabbedPane();
            // The tabbed pane's own Ctrl+Up and Ctrl+Down move the focus to its tabs and back; the
            // menu's scroll keys take them instead.
            keys = new String[] {"ctrl UP", "ctrl KP_UP", "ctrl DOWN", "ctrl KP_DOWN"};
            tabs.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent e)
                {
                    if (tabs != null && tabs.getSelectedComponent() instanceof ExGraphWindow)
                        setCurrentWindow((ExGraphWindow)tabs.getSelectedComponent());
                }
            });
            area = tabs;
        }
        else
        {
            desktop = new JDesktopPane();
            // Escape is the Tools menu's Abort Action key, not the end of a frame's keyboard move, and
            // the shifted arrows are the Edit menu's Move keys, not a frame's keyboard resize.
            keys = new String[] {"ESCAPE", "shift UP", "shift KP_UP", "shift DOWN", "shift KP_DOWN",
                "shift LEFT", "shift KP_LEFT", "shift RIGHT", "shift KP_RIGHT"};
            area = desktop;
        }
        for (int i = 0; i < keys.length; i++)
        {
            area.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT)
                .put(KeyStroke.getKeyStroke(keys[i]), "none");
            area.getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(keys[i]), "none");
        }
        windowArea.add(area);
        for (int i = 0; i < windows.size(); i++) addToWindowArea((ExGraphWindow)windows.get(i));
        correlateButtonSelection("TABBED_WINDOWS", tabbed);
        windowArea.revalidate();
        if (current != null) setCurrentWindow(current);
    }

    void addToWindowArea(final ExGraphWindow window)
    {
        if (tabs != null)
        {
            tabs.addTab(title(window), window);
            return;
        }
        JInternalFrame internal = new JInternalFrame(title(window), true, false, true, true);
        internal.getContentPane().add(window);
        int n = desktop.getComponentCount();
        internal.setBounds(20 * n, 20 * n, 600, 420);
        internal.addInternalFrameListener(new InternalFrameAdapter()
        {
            public void internalFrameActivated(InternalFrameEvent e)
            {
                setCurrentWindow(window);
            }
        });
        desktop.add(internal);
        internal.setVisible(true);
    }

    /** Returns the title of the window: its file's name, marked when changed. */
    String title(ExGraphWindow window)
    {
        File file = (File)files.get(window);
        String name = file != null ? file.getName() : (String)names.get(window);
        return Boolean.TRUE.equals(changed.get(window)) ? "*" + name : name;
    }

    void updateTitle(ExGraphWindow window)
    {
        if (tabs != null)
        {
            int index = tabs.indexOfComponent(window);
            if (index >= 0) tabs.setTitleAt(index, title(window));
        }
        JInternalFrame internal = (JInternalFrame)SwingUtilities.getAncestorOfClass(JInternalFrame.class, window);
        if (internal != null) internal.setTitle(title(window));
    }

    /**
     * Marks the current graph as changed or unchanged.
     */
    public void setChanged(boolean isChanged)
    {
        if (currentWindow == null) return;
        changed.put(currentWindow, Boolean.valueOf(isChanged));
        updateTitle(currentWindow);
    }

    /** Returns whether the window's graph has unsaved changes. */
    public boolean isChanged(TSEGraphWindow window)
    {
        return Boolean.TRUE.equals(changed.get(window));
    }

    /**
     * Opens a new graph window with an empty graph.
     */
    public void onNewGraph()
    {
        newWindow(new TSEGraphManager());
    }

    ExGraphWindow newWindow(TSEGraphManager manager)
    {
        ExGraphWindow window = new ExGraphWindow(manager);
        inputData.put(window, new TSEAllOptionsServiceInputData(manager));
        names.put(window, getResources().getString("string.Untitled") + " " + (++untitledCount));
        windows.add(window);
        addToWindowArea(window);
        setCurrentWindow(window);
        actions.onSwitchToSelect();
        return window;
    }

    /**
     * Switches between tabbed graph windows and internal frames.
     */
    public void onSwitchMultipleWindowsStyle()
    {
        buildWindowArea(tabs == null);
    }

    /**
     * Makes the next graph window current.
     */
    public void onNextWindow()
    {
        if (windows.isEmpty()) return;
        int index = (windows.indexOf(currentWindow) + 1) % windows.size();
        setCurrentWindow((ExGraphWindow)windows.get(index));
    }

    // Files.

    File chooseFile(boolean save)
    {
        if (chooser == null) chooser = new JFileChooser(new File("."));
        // A save dialog starts with no file name, not one left from an earlier choice.
        if (save) chooser.setSelectedFile(new File(""));
        int answer = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
        return answer == JFileChooser.APPROVE_OPTION ? chooser.getSelectedFile() : null;
    }

    void showFileError(File file, Exception e)
    {
        JOptionPane.showMessageDialog(this,
            TSSystem.replace(getResources().getStringResource("dialog.fileError.message"), "%NAME%", file.getName())
                + "\n" + e.getMessage(),
            getResources().getStringResource("dialog.fileError.title"), JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Reads the file's graph into the graph manager, adding it to what the
     * manager holds.
     */
    public static void readGraph(TSEGraphManager manager, File file) throws IOException
    {
        Reader in = new FileReader(file);
        try
        {
            TSEGraphXML.read(manager, in);
        }
        finally
        {
            in.close();
        }
    }

    /**
     * Writes the window's graph to the file.
     */
    public static void writeGraph(TSEGraphWindow window, File file) throws IOException
    {
        Writer out = new FileWriter(file);
        try
        {
            TSEGraphXML.write(window.getGraphManager(), out);
        }
        finally
        {
            out.close();
        }
    }

    /**
     * Asks for a graph file and opens it in a new window.
     */
    public void onLoadGraph()
    {
        File file = chooseFile(false);
        if (file != null) openGraph(file);
    }

    /**
     * Opens the file in a new window; returns the window, or null when the
     * file cannot be read.
     */
    public ExGraphWindow openGraph(File file)
    {
        TSEGraphManager manager = new TSEGraphManager();
        ExGraphWindow window = newWindow(manager);
        try
        {
            readGraph(manager, file);
        }
        catch (Exception e)
        {
            closeWindow(window, false);
            showFileError(file, e);
            return null;
        }
        files.put(window, file);
        setChanged(false);
        checkAllButtons();
        windowArea.validate();
        window.fitInWindow(true);
        return window;
    }

    /**
     * Saves the current graph to its file, asking for one the first time.
     */
    public boolean onSaveGraph()
    {
        File file = (File)files.get(currentWindow);
        if (file == null) return onSaveGraphAs(false);
        return saveGraph(currentWindow, file, false);
    }

    /**
     * Asks for a file and saves the current graph to it.  Exported graphs
     * keep their own file; otherwise the new file becomes the graph's file.
     */
    public boolean onSaveGraphAs(boolean export)
    {
        File file = currentWindow == null ? null : chooseFile(true);
        return file != null && saveGraph(currentWindow, file, export);
    }

    /**
     * Writes the window's graph to the file; unless exporting, the file
     * becomes the window's file and the graph is marked unchanged.
     */
    public boolean saveGraph(ExGraphWindow window, File file, boolean export)
    {
        try
        {
            writeGraph(window, file);
        }
        catch (IOException e)
        {
            showFileError(file, e);
            return false;
        }
        if (!export)
        {
            files.put(window, file);
            changed.put(window, Boolean.FALSE);
            updateTitle(window);
            checkAllButtons();
        }
        return true;
    }

    /**
     * Writes the current graph to a file that does not become its file.
     */
    public void onExportGraph()
    {
        onSaveGraphAs(true);
    }

    /**
     * Reloads the current graph from its file.
     */
    public void onRevertGraph()
    {
        File file = (File)files.get(currentWindow);
        if (file == null) return;
        TSEGraphManager manager = currentWindow.getGraphManager();
        try
        {
            // A file that no longer reads leaves the graph as it is.
            readGraph(new TSEGraphManager(), file);
            manager.clear();
            readGraph(manager, file);
        }
        catch (Exception e)
        {
            showFileError(file, e);
            return;
        }
        currentWindow.clearUndoStack();
        setChanged(false);
        checkAllButtons();
        currentWindow.drawGraph();
    }

    /**
     * Asks for a graph file and adds its graph to the current graph.
     */
    public void onImportGraph()
    {
        File file = currentWindow == null ? null : chooseFile(false);
        if (file == null) return;
        try
        {
            readGraph(currentWindow.getGraphManager(), file);
            setChanged(true);
        }
        catch (Exception e)
        {
            showFileError(file, e);
        }
        currentWindow.drawGraph();
    }

    /**
     * Asks for a file and writes a PNG picture of the current graph to it.
     */
    public void onSaveGraphAsImage()
    {
        File file = currentWindow == null ? null : chooseFile(true);
        if (file == null) return;
        Rectangle2D bounds = currentWindow.getGraphBounds();
        int width = bounds == null ? 100 : (int)bounds.getWidth() + 40;
        int height = bounds == null ? 100 : (int)bounds.getHeight() + 40;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        paintGraph(g, currentWindow, new Rectangle2D.Double(0, 0, width, height), 1);
        g.dispose();
        try
        {
            ImageIO.write(image, "png", file);
        }
        catch (IOException e)
        {
            showFileError(file, e);
        }
    }

    /**
     * Closes the current graph window, asking to save a changed graph.
     */
    public void onCloseGraph()
    {
        if (currentWindow != null) closeWindow(currentWindow, true);
    }

    /**
     * Closes every graph window but the given one (null closes all),
     * stopping when the user cancels.
     */
    public void onCloseGraphs(TSEGraphWindow except)
    {
        Object[] all = windows.toArray();
        for (int i = 0; i < all.length; i++)
        {
            if (all[i] != except && !closeWindow((ExGraphWindow)all[i], true)) return;
        }
    }

    /**
     * Closes the window; when asked and its graph changed, Yes saves it, No
     * drops it and Cancel keeps it open.  Returns whether it was closed.
     */
    boolean closeWindow(ExGraphWindow window, boolean ask)
    {
        if (ask && isChanged(window) && !askToSave(window)) return false;
        if (window == currentWindow)
        {
            int index = windows.indexOf(window);
            setCurrentWindow(windows.size() > 1 ? (ExGraphWindow)windows.get(index == 0 ? 1 : index - 1) : null);
        }
        windows.remove(window);
        inputData.remove(window);
        files.remove(window);
        changed.remove(window);
        names.remove(window);
        if (tabs != null) tabs.remove(window);
        JInternalFrame internal = (JInternalFrame)SwingUtilities.getAncestorOfClass(JInternalFrame.class, window);
        if (internal != null) internal.dispose();
        windowArea.repaint();
        return true;
    }

    /** Asks whether to save the changed window; returns false on Cancel. */
    boolean askToSave(ExGraphWindow window)
    {
        setCurrentWindow(window);
        int answer = JOptionPane.showConfirmDialog(this,
            TSSystem.replace(getResources().getStringResource("dialog.saveChanges.message"), "%NAME%",
                title(window).substring(1)),
            getResources().getStringResource("dialog.saveChanges.title"), JOptionPane.YES_NO_CANCEL_OPTION);
        if (answer == JOptionPane.YES_OPTION) return onSaveGraph();
        return answer == JOptionPane.NO_OPTION;
    }

    /**
     * Asks to save each changed graph, then ends the application.
     */
    public void onAppExit()
    {
        Object[] all = windows.toArray();
        for (int i = 0; i < all.length; i++)
        {
            if (isChanged((ExGraphWindow)all[i]) && !askToSave((ExGraphWindow)all[i])) return;
        }
        if (!applet) System.exit(0);
    }

    // Tools and buttons.

    /** Switches to the creation of plain nodes. */
    public void onSwitchToCreateNodes()
    {
        onUseNewNodeUI("CREATE_NODE_TOOL");
    }

    /** Switches to the creation of plain edges. */
    public void onSwitchToCreateEdges()
    {
        onUseNewEdgeUI("CREATE_EDGE_TOOL");
    }

    /**
     * Switches to a node creation tool whose nodes carry the UI the command
     * names after its '.': button, comboBox, browser, image; or a plain node
     * with a buttonLabel, checkBoxLabel or labelled connector.
     */
    public void onUseNewNodeUI(String command)
    {
        String kind = command.substring(command.indexOf('.') + 1);
        TSECreateNodeTool tool = new TSECreateNodeTool();
        tool.setNodeUI("button".equals(kind) ? new ExJButtonNodeUI() : "comboBox".equals(kind) ? new ExJComboBoxNodeUI()
            : "browser".equals(kind) ? new ExJEditorPaneNodeUI() : "image".equals(kind) ? new TSEImageNodeUI()
            : new TSENodeUI());
        tool.setLabelUI(labelUI(kind));
        if ("connector".equals(kind)) tool.setConnectorLabelUI(new TSELabelUI());
        switchToCreation(tool, command, "tools.createNode.status");
    }

    /**
     * Switches to an edge creation tool; buttonLabel and checkBoxLabel after
     * the '.' give new edges a label with that UI.
     */
    public void onUseNewEdgeUI(String command)
    {
        TSECreateEdgeTool tool = new TSECreateEdgeTool();
        tool.setLabelUI(labelUI(command.substring(command.indexOf('.') + 1)));
        switchToCreation(tool, command, "tools.createEdge.status");
    }

    static TSELabelUI labelUI(String kind)
    {
        return "buttonLabel".equals(kind) ? new ExJButtonLabelUI()
            : "checkBoxLabel".equals(kind) ? new ExJCheckBoxLabelUI() : null;
    }

    void switchToCreation(com.tomsawyer.editor.TSEWindowTool tool, String command, String status)
    {
        currentWindow.switchTool(tool);
        showWindowStatus(getResources().getStringResource(status));
        correlateButtonSelection(command, true);
    }

    /**
     * Selects or deselects every button and menu item of the command.
     */
    public void correlateButtonSelection(String command, boolean selected)
    {
        for (Enumeration e = getResources().getAllButtons(); e.hasMoreElements();)
        {
            AbstractButton button = (AbstractButton)e.nextElement();
            if (command.equals(button.getActionCommand())) button.setSelected(selected);
        }
    }

    /**
     * Enables or disables every button and menu item of the command.
     */
    public void correlateButtonAbility(String command, boolean enabled)
    {
        for (Enumeration e = getResources().getAllButtons(); e.hasMoreElements();)
        {
            AbstractButton button = (AbstractButton)e.nextElement();
            if (command.equals(button.getActionCommand())) button.setEnabled(enabled);
        }
    }

    /**
     * Enables the buttons whose command can be carried out now.
     */
    public void checkAllButtons()
    {
        if (currentWindow == null && windowButtons.isEmpty())
        {
            for (Enumeration e = getResources().getAllButtons(); e.hasMoreElements();)
            {
                AbstractButton button = (AbstractButton)e.nextElement();
                if (button.isEnabled() && !WINDOWLESS_COMMANDS.contains(" " + button.getActionCommand() + " "))
                {
                    button.setEnabled(false);
                    windowButtons.add(button);
                }
            }
        }
        else if (currentWindow != null)
        {
            for (int i = 0; i < windowButtons.size(); i++) ((AbstractButton)windowButtons.get(i)).setEnabled(true);
            windowButtons.clear();
        }
        zoomComboBox.setEnabled(currentWindow != null);
        correlateButtonAbility("UNDO", currentWindow != null && currentWindow.canUndo());
        correlateButtonAbility("REDO", currentWindow != null && currentWindow.canRedo());
        correlateButtonAbility("CLEAR_HISTORY",
            currentWindow != null && (currentWindow.canUndo() || currentWindow.canRedo()));
        correlateButtonAbility("REVERT_GRAPH", currentWindow != null && files.get(currentWindow) != null);
    }

    /**
     * Shows the text in the status line.
     */
    public void showWindowStatus(String text)
    {
        statusLine.setText(text == null || text.length() == 0 ? " " : text);
    }

    /** Returns the status line. */
    public JLabel getStatusLine()
    {
        return statusLine;
    }

    // Zoom.

    /** Returns the zoom combo box. */
    public ExComboBox getZoomComboBox()
    {
        return zoomComboBox;
    }

    /** Shows the current window's zoom level in the zoom combo box. */
    public void updateZoomComboBox()
    {
        if (currentWindow != null) zoomComboBox.showZoomLevel(currentWindow.getZoomLevel());
    }

    /** Fits the current graph in its window. */
    public void onFitInWindow()
    {
        currentWindow.fitInWindow(true);
    }

    /** Returns whether the graph is refitted after every command. */
    public boolean isAutoFitInWindow()
    {
        return autoFit;
    }

    /** Turns refitting after every command on or off. */
    public void onAutoFitInWindow()
    {
        autoFit = !autoFit;
        correlateButtonSelection("AUTO_FIT", autoFit);
        if (autoFit) onFitInWindow();
    }

    // Layout.

    /** Returns the kind of layout server: "RMI" when layout.server names one, else "None". */
    public String getLayoutServerType()
    {
        String server = getResources().getStringResource("layout.server");
        return server == null || server.length() == 0 ? "None" : "RMI";
    }

    /** Returns the names of the layout styles offered. */
    public String getLayoutServerStyleHeadings()
    {
        String[] styles = TSLayoutService.getStyleNames();
        StringBuffer headings = new StringBuffer();
        for (int i = 0; i < styles.length; i++) headings.append(i == 0 ? "" : ", ").append(styles[i]);
        return headings.toString();
    }

    /**
     * Carries out an APPLY_OPERATION.operation[.style] command as one undoable
     * command; without a style the graph's layout style is used.
     */
    public void onApplyOperation(String command, boolean incremental)
    {
        onApplyLayout(command, incremental);
    }

    /**
     * Lays out the current graph as the APPLY_OPERATION command says, in the
     * editor or through the layout server.
     */
    public void onApplyLayout(String command, boolean incremental)
    {
        String[] parts = command.split("\\.");
        final int operation = Integer.parseInt(parts[1]);
        final int style = parts.length > 2 ? Integer.parseInt(parts[2])
            : new TSGeneralLayoutInputTailor(getServiceInputData(currentWindow), getGraph()).getLayoutStyle();
        final TSEGraphManager manager = getGraphManager();
        final TSEAllOptionsServiceInputData data = getServiceInputData(currentWindow);
        final String server = getResources().getStringResource("layout.server");
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try
        {
            currentWindow.transmit(new TSEGeometryCommand(manager, new Runnable()
            {
                public void run()
                {
                    if ("RMI".equals(getLayoutServerType()))
                    {
                        try
                        {
                            TSRMILayoutClient.apply(server, manager, data, operation, style);
                        }
                        catch (Exception e)
                        {
                            throw new IllegalStateException(e.getMessage(), e);
                        }
                    }
                    else TSLayoutService.apply(manager, data, operation, style);
                }
            }));
        }
        catch (RuntimeException e)
        {
            JOptionPane.showMessageDialog(this, getResources().getStringResource("dialog.layoutServerError.message")
                + "\n" + e.getMessage(), getResources().getStringResource("dialog.layoutServerError.title"),
                JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            setCursor(Cursor.getDefaultCursor());
        }
        currentWindow.drawGraph();
    }

    /**
     * Shows the dialog that sets the current graph's layout style.
     */
    public void onLayoutProperties()
    {
        TSGeneralLayoutInputTailor tailor =
            new TSGeneralLayoutInputTailor(getServiceInputData(currentWindow), getGraph());
        JComboBox styles = new JComboBox(TSLayoutService.getStyleNames());
        styles.setSelectedIndex(tailor.getLayoutStyle());
        JPanel panel = new JPanel(new FlowLayout());
        panel.add(new JLabel(getResources().getStringResource("string.Layout_Style")));
        panel.add(styles);
        if (JOptionPane.showConfirmDialog(this, panel,
            getResources().getStringResource("dialog.layoutProperties.title"), JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
        {
            setLayoutStyle(styles.getSelectedIndex());
        }
    }

    /** Sets the current graph's layout style and tells the listeners. */
    public void setLayoutStyle(int style)
    {
        new TSGeneralLayoutInputTailor(getServiceInputData(currentWindow), getGraph()).setLayoutStyle(style);
        getGraphManager().getEventManager().fireEvent(new TSEvent(getGraphManager(), TSEvent.SERVICE_INPUT, 1L));
    }

    /**
     * Shows the dialog that lists the current graph's layout constraints,
     * adds one that aligns the selected nodes and removes the chosen one.
     */
    public void onShowLayoutConstraintsDialog()
    {
        if (constraintsDialog == null)
        {
            constraintsDialog =
                new JDialog(getOwnerFrame(), getResources().getStringResource("dialog.constraints.title"));
            final DefaultListModel model = new DefaultListModel();
            final JList list = new JList(model);
            JButton add = new JButton("Align Selected Nodes"), remove = new JButton("Remove");
            add.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    addConstraint(getGraphManager().selectedNodes());
                    refreshConstraints(model);
                }
            });
            remove.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    if (list.getSelectedIndex() >= 0) removeConstraint(list.getSelectedIndex());
                    refreshConstraints(model);
                }
            });
            JPanel buttons = new JPanel();
            buttons.add(add);
            buttons.add(remove);
            constraintsDialog.getContentPane().add(new JScrollPane(list));
            constraintsDialog.getContentPane().add(buttons, BorderLayout.SOUTH);
            constraintsDialog.setSize(360, 260);
            constraintsDialog.setLocationRelativeTo(this);
            constraintsModel = model;
        }
        refreshConstraints(constraintsModel);
        constraintsDialog.setVisible(true);
    }

    /** Returns the current graph's layout constraints: lists of nodes kept aligned. */
    public List getConstraints()
    {
        return getServiceInputData(currentWindow).getConstraints(getGraph());
    }

    /** Adds a constraint that keeps the nodes aligned; fewer than two nodes add none. */
    public void addConstraint(List nodes)
    {
        if (nodes.size() < 2) return;
        getConstraints().add(new ArrayList(nodes));
        getGraphManager().getEventManager().fireEvent(new TSEvent(getGraphManager(), TSEvent.CONSTRAINT, 1L));
    }

    /** Removes the constraint at the index. */
    public void removeConstraint(int index)
    {
        getConstraints().remove(index);
        getGraphManager().getEventManager().fireEvent(new TSEvent(getGraphManager(), TSEvent.CONSTRAINT, 1L));
    }

    void refreshConstraints(DefaultListModel model)
    {
        model.clear();
        for (Object c : getConstraints())
        {
            StringBuilder text = new StringBuilder("Align:");
            for (Object n : (List)c) text.append(' ').append(((TSENode)n).getText());
            model.addElement(text.toString());
        }
    }

    // Drawing preferences.

    /**
     * Shows the dialog that sets the graph's background image and whether
     * dragged objects are drawn only as outlines.
     */
    public void onDrawingPreferences()
    {
        TSEGraphUI graphUI = (TSEGraphUI)getGraph().getUI();
        final JTextField image =
            new JTextField(graphUI.getBackgroundImage() == null ? "" : graphUI.getBackgroundImage().getLocation(), 24);
        JButton browse = new JButton("...");
        browse.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                File file = chooseFile(false);
                if (file != null) image.setText(file.getPath());
            }
        });
        JCheckBox tiled = new JCheckBox("Tiled", graphUI.isBackgroundImageTiled());
        JCheckBox invisible = new JCheckBox("Draw invisible on dragging", currentWindow.isDrawInvisibleOnDragging());
        JPanel panel = new JPanel(new GridLayout(0, 1));
        JPanel row = new JPanel(new FlowLayout(FlowLayout.LEFT));
        row.add(new JLabel("Background image:"));
        row.add(image);
        row.add(browse);
        panel.add(row);
        panel.add(tiled);
        panel.add(invisible);
        if (JOptionPane.showConfirmDialog(this, panel,
            getResources().getStringResource("dialog.drawingPreferences.title"), JOptionPane.OK_CANCEL_OPTION,
            JOptionPane.PLAIN_MESSAGE) == JOptionPane.OK_OPTION)
        {
            applyDrawingPreferences(image.getText(), tiled.isSelected(), invisible.isSelected());
        }
    }

    /**
     * Sets the background image (an empty name removes it) through an
     * undoable command, and drawing invisible on dragging.
     */
    public void applyDrawingPreferences(String imageName, boolean tiled, boolean invisible)
    {
        TSEGraphUI graphUI = (TSEGraphUI)getGraph().getUI();
        String old = graphUI.getBackgroundImage() == null ? "" : graphUI.getBackgroundImage().getLocation();
        if (!imageName.equals(old) || tiled != graphUI.isBackgroundImageTiled())
        {
            currentWindow.transmit(
                new ExSetImageCommand(graphUI, imageName.length() == 0 ? null : new TSEImage(imageName), tiled, 0));
        }
        if (invisible != currentWindow.isDrawInvisibleOnDragging()) actions.onDrawInvisibleOnDragging();
        currentWindow.drawGraph();
    }

    // Printing.

    /**
     * Paints the window's whole graph scaled into the area, at most at the
     * given scale, and returns the transform it used.
     */
    static TSTransform paintGraph(Graphics2D g, TSEGraphWindow window, Rectangle2D area, double maxScale)
    {
        Rectangle2D b = window.getGraphBounds();
        if (b == null) b = new Rectangle2D.Double(0, 0, 1, 1);
        double scale = Math.min(maxScale,
            Math.min((area.getWidth() - 20) / b.getWidth(), (area.getHeight() - 20) / b.getHeight()));
        double originX = b.getCenterX() - (area.getCenterX()) / scale;
        double originY = b.getCenterY() - (area.getCenterY()) / scale;
        Graphics2D clip = (Graphics2D)g.create();
        clip.clip(area);
        TSTransform t = new TSTransform(scale, originX, originY);
        window.paintGraph(clip, t, (int)area.getMaxX(), (int)area.getMaxY(), false);
        clip.dispose();
        return t;
    }

    PrinterJob printerJob()
    {
        PrinterJob job = PrinterJob.getPrinterJob();
        if (pageFormat == null) pageFormat = job.defaultPage();
        return job;
    }

    /** Shows the page setup dialog and keeps the chosen format. */
    public void onPrintSetup()
    {
        PrinterJob job = printerJob();
        pageFormat = job.pageDialog(pageFormat);
    }

    /** Returns the page format printing uses. */
    public PageFormat getPageFormat()
    {
        printerJob();
        return pageFormat;
    }

    /** Returns what prints the current graph on one page of the page format. */
    Printable printable()
    {
        final TSEGraphWindow window = currentWindow;
        return new Printable()
        {
            public int print(Graphics graphics, PageFormat format, int page)
            {
                if (page > 0) return Printable.NO_SUCH_PAGE;
                paintGraph((Graphics2D)graphics, window, new Rectangle2D.Double(format.getImageableX(),
                    format.getImageableY(), format.getImageableWidth(), format.getImageableHeight()), 1);
                return Printable.PAGE_EXISTS;
            }
        };
    }

    /** Shows the page as it will print. */
    public void onPrintPreview()
    {
        final PageFormat format = getPageFormat();
        final Printable printable = printable();
        JComponent page = new JComponent()
        {
            protected void paintComponent(Graphics g)
            {
                g.setColor(Color.white);
                g.fillRect(0, 0, (int)format.getWidth(), (int)format.getHeight());
                try
                {
                    printable.print(g, format, 0);
                }
                catch (java.awt.print.PrinterException e)
                {
                }
            }
        };
        page.setPreferredSize(new Dimension((int)format.getWidth(), (int)format.getHeight()));
        JPanel back = new JPanel(new FlowLayout());
        back.setBackground(Color.gray);
        back.add(page);
        JDialog preview = new JDialog(getOwnerFrame(), getResources().getStringResource("dialog.printPreview.title"));
        preview.getContentPane().add(new JScrollPane(back));
        preview.setSize(680, 860);
        preview.setLocationRelativeTo(this);
        preview.setVisible(true);
    }

    /** Shows the print dialog, then prints the current graph on the page format. */
    public void onPrintGraph()
    {
        PrinterJob job = printerJob();
        job.setPrintable(printable(), pageFormat);
        if (!job.printDialog()) return;
        try
        {
            job.print();
        }
        catch (java.awt.print.PrinterException e)
        {
            // a spooler failure has no message of its own, only its cause
            JOptionPane.showMessageDialog(this,
                String.valueOf(e.getCause() != null ? e.getCause().getMessage() : e.getMessage()),
                getResources().getStringResource("dialog.printPreview.title"),
                JOptionPane.ERROR_MESSAGE);
        }
    }

    // Palette, inspector, overview and their docking.

    /** Shows the palette of node and edge kinds. */
    public void onShowPalette()
    {
        if (palette == null)
        {
            palette = new JDialog(getOwnerFrame(), getResources().getStringResource("window.palette.title"));
            palette.getContentPane().add(getResources().createToolBar("palette", actions));
            palette.pack();
            palette.setLocationRelativeTo(this);
        }
        palette.setVisible(true);
    }

    /** Returns the palette window, or null before it was first shown. */
    public JDialog getPalette()
    {
        return palette;
    }

    /** Shows the inspector of the selected object. */
    public void onShowInspectorWindow()
    {
        if (inspectorWindow == null) inspectorWindow = new InspectorWindow();
        inspectorWindow.getInspector().setGraphWindow(currentWindow);
        show(inspectorWindow, getResources().getStringResource("window.inspector.title"));
    }

    /** Returns the inspector window, or null before it was first shown. */
    public InspectorWindow getInspectorWindow()
    {
        return inspectorWindow;
    }

    /** Shows the overview of the current graph. */
    public void onShowOverviewWindow()
    {
        if (overviewWindow == null) overviewWindow = new OverviewWindow();
        show(overviewWindow, getResources().getStringResource("window.overview.title"));
    }

    /** Returns the overview window, or null before it was first shown. */
    public OverviewWindow getOverviewWindow()
    {
        return overviewWindow;
    }

    /**
     * Puts the panel in the dock of the main window, or in a window of its
     * own, as the docking setting says, and shows it.
     */
    void show(JPanel panel, String title)
    {
        JDialog dialog = (JDialog)SwingUtilities.getAncestorOfClass(JDialog.class, panel);
        if (docked)
        {
            if (dialog != null) dialog.dispose();
            if (panel.getParent() != dockArea) dockArea.add(panel);
            dockArea.revalidate();
            if (dockArea.getWidth() == 0)
            {
                ((JSplitPane)dockArea.getParent())
                    .setDividerLocation(Math.max(200, dockArea.getParent().getWidth() - 280));
            }
        }
        else
        {
            if (dialog == null)
            {
                if (panel.getParent() != null) panel.getParent().remove(panel);
                dockArea.revalidate();
                dialog = new JDialog(getOwnerFrame(), title);
                dialog.getContentPane().add(panel);
                dialog.setSize(300, 320);
                dialog.setLocationRelativeTo(this);
            }
            dialog.setVisible(true);
        }
        panel.putClientProperty("title", title);
        dockArea.repaint();
    }

    /** Returns whether the inspector and overview sit inside the main window. */
    public boolean isDocked()
    {
        return docked;
    }

    /**
     * Moves the inspector and overview into the main window, or out into
     * windows of their own.
     */
    public void onDockableWindows()
    {
        docked = !docked;
        correlateButtonSelection("DOCKABLE_WINDOWS", docked);
        JPanel[] panels = {inspectorWindow, overviewWindow};
        for (int i = 0; i < panels.length; i++)
        {
            if (panels[i] != null) show(panels[i], (String)panels[i].getClientProperty("title"));
        }
        // the emptied dock gives its room back to the graph windows
        if (!docked) ((JSplitPane)dockArea.getParent()).setDividerLocation(1.0);
    }

    /**
     * The inspector window: a panel holding the inspector.
     */
    public static class InspectorWindow extends JPanel
    {
        TSEInspector inspector = new TSEInspector();

        InspectorWindow()
        {
            super(new BorderLayout());
            add(inspector);
        }

        /** Returns the inspector. */
        public TSEInspector getInspector()
        {
            return inspector;
        }
    }

    /**
     * The overview window: the whole current graph scaled to fit, with the
     * visible part outlined.  It is repainted on a timer to follow changes.
     */
    public class OverviewWindow extends JPanel
    {
        Timer timer = new Timer(500, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                repaint();
            }
        });

        OverviewWindow()
        {
            setPreferredSize(new Dimension(240, 200));
            timer.start();
        }

        protected void paintComponent(Graphics g)
        {
            g.setColor(Color.white);
            g.fillRect(0, 0, getWidth(), getHeight());
            if (currentWindow == null) return;
            Rectangle2D area = new Rectangle2D.Double(0, 0, getWidth(), getHeight());
            TSTransform t = paintGraph((Graphics2D)g, currentWindow, area, 1);
            // the visible part, in the scale the graph was painted
            TSTransform view = currentWindow.getTransform();
            JComponent canvas = currentWindow.getCanvas();
            java.awt.Rectangle visible = t.boundsToDevice(new Rectangle2D.Double(view.getOriginX(), view.getOriginY(),
                canvas.getWidth() / view.getZoom(), canvas.getHeight() / view.getZoom()));
            g.setColor(Color.red);
            g.drawRect(visible.x, visible.y, visible.width, visible.height);
        }
    }
}
