// Stand-in for the missing com.tomsawyer graph library: the Swing component that shows a graph
// manager's displayed graph on a JLayeredPane canvas, keeps zoom, scroll, grid, run mode, the
// current and default tool and the undo history, and sends commands to its command listeners.
package com.tomsawyer.editor;

import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.drawing.event.TSDrawingChangeEvent;
import com.tomsawyer.drawing.geometry.TSConstPoint;
import com.tomsawyer.editor.command.TSEGeometryCommand;
import com.tomsawyer.editor.event.TSEViewportChangeEvent;
import com.tomsawyer.editor.graphics.TSEGraphics;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.editor.ui.TSEAnnotatedUI;
import com.tomsawyer.editor.ui.TSEGraphUI;
import com.tomsawyer.event.TSEvent;
import com.tomsawyer.util.command.TSCommand;
import com.tomsawyer.util.command.TSCommandListener;
import com.tomsawyer.util.command.TSCommandManager;
import com.tomsawyer.util.command.TSCommandTransmitter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;

/**
 * A window on a graph manager.
 */
public class TSEGraphWindow extends JPanel implements TSCommandTransmitter
{
    /** The place of the tool tip text in the tool tip format. */
    public static final String TOOLTIP_PLACEHOLDER = "%TOOLTIP%";

    TSEGraphManager graphManager;
    Canvas canvas = new Canvas();
    JComponent mouseCatcher = new JComponent() {};
    double zoom = 1, originX, originY, minZoom = 0.05, maxZoom = 4;
    TSEGrid grid;
    boolean runMode, drawInvisibleOnDragging, userActionEnabled = true;
    TSEWindowTool currentTool, defaultTool;
    List commandListeners = new ArrayList();
    List moveStart;
    double moveX, moveY;
    TSCommandManager commandManager = new TSCommandManager()
    {
        protected void changed(TSCommand command)
        {
            fire(new TSDrawingChangeEvent(graphManager, 1L));
            canvas.repaint();
        }
    };

    /**
     * Creates a window on the graph manager.
     */
    public TSEGraphWindow(TSEGraphManager graphManager)
    {
        super(new BorderLayout());
        add(canvas, BorderLayout.CENTER);
        canvas.add(mouseCatcher, JLayeredPane.DRAG_LAYER);
        canvas.setFocusable(true);
        MouseAdapter mouse = new MouseAdapter()
        {
            public void mousePressed(MouseEvent e)
            {
                canvas.requestFocus();
                if (userActionEnabled && currentTool != null) currentTool.onMousePressed(e);
            }

            public void mouseDragged(MouseEvent e)
            {
                if (userActionEnabled && currentTool != null) currentTool.onMouseDragged(e);
            }

            public void mouseReleased(MouseEvent e)
            {
                if (userActionEnabled && currentTool != null) currentTool.onMouseReleased(e);
            }
        };
        for (JComponent c : new JComponent[] {canvas, mouseCatcher})
        {
            c.addMouseListener(mouse);
            c.addMouseMotionListener(mouse);
        }
        commandListeners.add(commandManager);
        setGraphManager(graphManager);
    }

    /** Returns the graph manager shown. */
    public TSEGraphManager getGraphManager()
    {
        return graphManager;
    }

    /** Shows the graph manager in this window and puts its components on the canvas. */
    public void setGraphManager(TSEGraphManager manager)
    {
        graphManager = manager;
        manager.setGraphWindow(this);
        for (Object o : manager.objects())
        {
            if (((TSEObject)o).getUI() != null) ((TSEObject)o).getUI().addToCanvas();
        }
        canvas.repaint();
    }

    /** Returns the displayed graph. */
    public TSEGraph getGraph()
    {
        return graphManager.getMainDisplayGraph();
    }

    /** Returns the canvas, a JLayeredPane that holds the objects' components. */
    public JComponent getCanvas()
    {
        return canvas;
    }

    /** Returns the tool tip format, with TOOLTIP_PLACEHOLDER where the text goes. */
    public static String getToolTipFormat()
    {
        return TOOLTIP_PLACEHOLDER;
    }

    // Object factories, overridden by applications that extend the model classes.

    /** Makes a new node. */
    public TSENode newNode()
    {
        return new TSENode();
    }

    /** Makes a new edge. */
    public TSEEdge newEdge()
    {
        return new TSEEdge();
    }

    /** Makes a new node label. */
    public TSENodeLabel newNodeLabel()
    {
        return new TSENodeLabel();
    }

    /** Makes a new edge label. */
    public TSEEdgeLabel newEdgeLabel()
    {
        return new TSEEdgeLabel();
    }

    /** Makes a new connector label. */
    public TSEConnectorLabel newConnectorLabel()
    {
        return new TSEConnectorLabel();
    }

    // Commands.

    public int transmit(TSCommand command)
    {
        Object[] listeners = commandListeners.toArray();
        for (int i = 0; i < listeners.length; i++) ((TSCommandListener)listeners[i]).listen(command);
        return 1;
    }

    public void addCommandListener(TSCommandListener listener)
    {
        commandListeners.add(listener);
    }

    public void removeCommandListener(TSCommandListener listener)
    {
        commandListeners.remove(listener);
    }

    /** Returns the command manager that executes commands and keeps the undo history. */
    public TSCommandManager getCommandManager()
    {
        return commandManager;
    }

    /** Undoes the last command. */
    public void undo()
    {
        commandManager.undo();
    }

    /** Redoes the last undone command. */
    public void redo()
    {
        commandManager.redo();
    }

    /** Returns whether there is a command to undo. */
    public boolean canUndo()
    {
        return commandManager.canUndo();
    }

    /** Returns whether there is a command to redo. */
    public boolean canRedo()
    {
        return commandManager.canRedo();
    }

    /** Forgets the undo history. */
    public void clearUndoStack()
    {
        commandManager.clear();
    }

    void fire(TSEvent event)
    {
        graphManager.getEventManager().fireEvent(event);
    }

    // Tools.

    /** Returns the current tool. */
    public TSEWindowTool getCurrentTool()
    {
        return currentTool;
    }

    /** Makes the tool the current one. */
    public void switchTool(TSEWindowTool tool)
    {
        if (currentTool != null) currentTool.cancelAction();
        tool.setGraphWindow(this);
        currentTool = tool;
        mouseCatcher.setCursor(tool.getCursor());
        canvas.setCursor(tool.getCursor());
        canvas.repaint();
    }

    /** Returns the default tool. */
    public TSEWindowTool getDefaultTool()
    {
        return defaultTool;
    }

    /** Sets the default tool, and makes it current when there is none. */
    public void setDefaultTool(TSEWindowTool tool)
    {
        defaultTool = tool;
        tool.setGraphWindow(this);
        if (currentTool == null) switchTool(tool);
    }

    /** Cancels the current tool's action. */
    public void cancelAction()
    {
        if (currentTool != null) currentTool.cancelAction();
    }

    /** Enables or disables the user's mouse actions. */
    public void setUserActionEnabled(boolean enabled)
    {
        userActionEnabled = enabled;
    }

    /** Returns whether the components take the mouse instead of the tools. */
    public boolean isInRunMode()
    {
        return runMode;
    }

    /** Lets the objects' components (run mode) or the current tool (edit mode) take the mouse. */
    public void setInRunMode(boolean runMode)
    {
        this.runMode = runMode;
        mouseCatcher.setVisible(!runMode);
        fire(new TSEvent(this, TSEvent.PREFERENCE, 1L));
    }

    /** Returns whether dragged objects are drawn only as outlines. */
    public boolean isDrawInvisibleOnDragging()
    {
        return drawInvisibleOnDragging;
    }

    /** Sets whether dragged objects are drawn only as outlines. */
    public void setDrawInvisibleOnDragging(boolean invisible)
    {
        drawInvisibleOnDragging = invisible;
        fire(new TSEvent(this, TSEvent.PREFERENCE, 1L));
    }

    // Viewport.

    /** Returns the transform from world to canvas coordinates. */
    public TSTransform getTransform()
    {
        return new TSTransform(zoom, originX, originY);
    }

    /** Returns the zoom level. */
    public double getZoomLevel()
    {
        return zoom;
    }

    /** Returns the smallest zoom level. */
    public double getMinZoomLevel()
    {
        return minZoom;
    }

    /** Returns the largest zoom level. */
    public double getMaxZoomLevel()
    {
        return maxZoom;
    }

    /** Sets the zoom level, within the limits, keeping the center of the view in place. */
    public void setZoomLevel(double level, boolean redraw)
    {
        level = Math.max(minZoom, Math.min(maxZoom, level));
        double cx = originX + canvas.getWidth() / 2.0 / zoom, cy = originY + canvas.getHeight() / 2.0 / zoom;
        zoom = level;
        originX = cx - canvas.getWidth() / 2.0 / zoom;
        originY = cy - canvas.getHeight() / 2.0 / zoom;
        fire(new TSEViewportChangeEvent(this, 1L));
        if (redraw) canvas.repaint();
    }

    /** Zooms in by the factor 1 + step, or out by 1 - step for a negative step. */
    public void zoom(double step, boolean redraw)
    {
        setZoomLevel(step >= 0 ? zoom * (1 + step) : zoom / (1 - step), redraw);
    }

    /** Zooms and scrolls so the whole displayed graph shows. */
    public void fitInWindow(boolean redraw)
    {
        Rectangle2D b = getGraphBounds();
        if (b == null) return;
        b = new Rectangle2D.Double(b.getX() - 10, b.getY() - 10, b.getWidth() + 20, b.getHeight() + 20);
        int w = Math.max(canvas.getWidth(), 1), h = Math.max(canvas.getHeight(), 1);
        zoom = Math.max(minZoom, Math.min(maxZoom, Math.min(w / b.getWidth(), h / b.getHeight())));
        originX = b.getCenterX() - w / 2.0 / zoom;
        originY = b.getCenterY() - h / 2.0 / zoom;
        fire(new TSEViewportChangeEvent(this, 1L));
        if (redraw) canvas.repaint();
    }

    /** Scrolls by the given canvas distance. */
    public void scrollBy(int dx, int dy, boolean redraw)
    {
        originX += dx / zoom;
        originY += dy / zoom;
        fire(new TSEViewportChangeEvent(this, 2L));
        if (redraw) canvas.repaint();
    }

    /** Returns the bounds of the displayed graph's viewable objects, or null when it is empty. */
    public Rectangle2D getGraphBounds()
    {
        Rectangle2D b = null;
        for (Object o : viewableObjects())
        {
            Rectangle2D r = o instanceof TSEEdge ? null : ((TSSolidGeometricObject)o).getBounds();
            if (r == null) continue;
            if (b == null) b = r;
            else b = b.createUnion(r);
        }
        return b;
    }

    // Grid.

    /** Returns the grid, or null. */
    public TSEGrid getGrid()
    {
        return grid;
    }

    /** Sets the grid; null shows none. */
    public void setGrid(TSEGrid grid)
    {
        this.grid = grid;
        fire(new TSEvent(this, TSEvent.PREFERENCE, 1L));
    }

    // Drawing.

    /** Redraws the graph. */
    public void drawGraph()
    {
        canvas.repaint();
    }

    /** Repaints the canvas. */
    public void fastRepaint()
    {
        canvas.repaint();
    }

    /** Marks the object's area for repainting. */
    public void addInvalidRegion(Object object)
    {
    }

    /** Repaints the marked areas. */
    public void updateInvalidRegion()
    {
        canvas.repaint();
    }

    /** Repaints the marked areas. */
    public void updateInvalidRegion(boolean now)
    {
        canvas.repaint();
    }

    /**
     * Returns the viewable objects of the displayed graph and of the expanded child graphs in
     * it, in drawing order: edges, then nodes, then bends, connectors and labels.
     */
    public List viewableObjects()
    {
        List edges = new ArrayList(), nodes = new ArrayList(), rest = new ArrayList();
        collect(getGraph(), edges, nodes, rest);
        edges.addAll(nodes);
        edges.addAll(rest);
        return edges;
    }

    void collect(TSEGraph graph, List edges, List nodes, List rest)
    {
        for (Object o : graph.objects())
        {
            if (!shown((TSEObject)o)) continue;
            (o instanceof TSEEdge ? edges : o instanceof TSENode ? nodes : rest).add(o);
            if (o instanceof TSENode && ((TSENode)o).isExpanded() && ((TSENode)o).getChildGraph() != null)
            {
                collect(((TSENode)o).getChildGraph(), edges, nodes, rest);
            }
        }
    }

    static boolean shown(TSEObject o)
    {
        if (o.hidden) return false;
        if (o instanceof TSEEdge) return shown(((TSEEdge)o).source) && shown(((TSEEdge)o).target);
        return !(o.owner instanceof TSEObject) || o.owner instanceof TSEGraph || shown((TSEObject)o.owner);
    }

    /**
     * Paints the displayed graph with the transform on a device area of the given size:
     * background, grid, objects and selection.  onCanvas is the canvas's own painting, which
     * draws the grid and places the objects' components; other painting draws the components
     * into g.
     */
    public void paintGraph(Graphics2D g, TSTransform t, int width, int height, boolean onCanvas)
    {
        g.setColor(Color.white);
        g.fillRect(0, 0, width, height);
        if (getGraph().getUI() instanceof TSEGraphUI) ((TSEGraphUI)getGraph().getUI()).drawBackground(g, width, height);
        if (onCanvas && grid != null) grid.draw(g, t, width, height);
        TSEGraphics graphics = new TSEGraphics(g, t);
        boolean dragging = moveStart != null || currentTool != null && currentTool.isDragging();
        List viewable = viewableObjects();
        for (Object o : graphManager.objects())
        {
            TSEObject object = (TSEObject)o;
            if (onCanvas && object.getUI() instanceof TSEAnnotatedUI && ((TSEAnnotatedUI)object.getUI()).getJComponent() != null)
            {
                ((TSEAnnotatedUI)object.getUI()).updateSizeFromOwner(t);
                if (!viewable.contains(object)) ((TSEAnnotatedUI)object.getUI()).getJComponent().setVisible(false);
            }
        }
        for (Object o : viewable)
        {
            TSEObject object = (TSEObject)o;
            if (dragging && drawInvisibleOnDragging && object.selected) continue;
            JComponent c = object.getUI() instanceof TSEAnnotatedUI ? ((TSEAnnotatedUI)object.getUI()).getJComponent() : null;
            if (c != null && !onCanvas)
            {
                // off the canvas: paint the component itself, scaled from the canvas's zoom
                Rectangle r = t.boundsToDevice(((TSSolidGeometricObject)object).getBounds());
                Graphics2D cg = (Graphics2D)g.create(r.x, r.y, r.width, r.height);
                int m = (int)Math.round(((TSEAnnotatedUI)object.getUI()).getMarginSize() * t.getZoom());
                cg.translate(m, m);
                cg.scale(t.getZoom() / zoom, t.getZoom() / zoom);
                c.printAll(cg);
                cg.dispose();
            }
            else if (object.getUI() != null) object.getUI().draw(graphics);
            if (object.selected)
            {
                g.setColor(Color.blue);
                if (object instanceof TSSolidGeometricObject)
                {
                    Rectangle r = t.boundsToDevice(((TSSolidGeometricObject)object).getBounds());
                    g.drawRect(r.x - 2, r.y - 2, r.width + 4, r.height + 4);
                }
                else
                {
                    List points = ((TSEEdge)object).points();
                    for (int i = 1; i < points.size(); i++)
                    {
                        TSConstPoint a = (TSConstPoint)points.get(i - 1), b = (TSConstPoint)points.get(i);
                        g.drawLine(t.xToDevice(a.getX()) + 1, t.yToDevice(a.getY()) + 1, t.xToDevice(b.getX()) + 1, t.yToDevice(b.getY()) + 1);
                    }
                }
            }
        }
    }

    class Canvas extends JLayeredPane
    {
        public void doLayout()
        {
            mouseCatcher.setBounds(0, 0, getWidth(), getHeight());
        }

        protected void paintComponent(Graphics g)
        {
            paintGraph((Graphics2D)g, getTransform(), getWidth(), getHeight(), true);
            if (currentTool != null) currentTool.paint((Graphics2D)g);
        }
    }

    // Hit testing and selection.

    /**
     * Returns the topmost viewable object at the world point: a label, connector or bend before
     * a node, a node before an edge; null when there is none.
     */
    public TSEObject getObjectAt(double x, double y)
    {
        List objects = viewableObjects();
        double tolerance = 4 / zoom;
        TSEObject hit = null;
        for (int i = objects.size() - 1; i >= 0 && hit == null; i--)
        {
            Object o = objects.get(i);
            if (o instanceof TSSolidGeometricObject)
            {
                Rectangle2D r = ((TSSolidGeometricObject)o).getBounds();
                r.setRect(r.getX() - tolerance / 2, r.getY() - tolerance / 2, r.getWidth() + tolerance, r.getHeight() + tolerance);
                if (r.contains(x, y)) hit = (TSEObject)o;
            }
            else
            {
                List points = ((TSEEdge)o).points();
                for (int j = 1; j < points.size(); j++)
                {
                    TSConstPoint a = (TSConstPoint)points.get(j - 1), b = (TSConstPoint)points.get(j);
                    if (Line2D.ptSegDist(a.getX(), a.getY(), b.getX(), b.getY(), x, y) <= tolerance) hit = (TSEObject)o;
                }
            }
        }
        return hit;
    }

    /** Selects every viewable object. */
    public void selectAll(boolean redraw)
    {
        select(TSEObject.class, redraw);
    }

    /** Deselects every object. */
    public void deselectAll(boolean redraw)
    {
        for (Object o : graphManager.objects()) ((TSEObject)o).setSelected(false);
        graphManager.fireSelectionChanged();
        if (redraw) canvas.repaint();
    }

    /** Selects every viewable node. */
    public void selectAllNodes(boolean redraw)
    {
        select(TSENode.class, redraw);
    }

    /** Selects every viewable edge. */
    public void selectAllEdges(boolean redraw)
    {
        select(TSEEdge.class, redraw);
    }

    /** Selects every viewable node label. */
    public void selectAllNodeLabels(boolean redraw)
    {
        select(TSENodeLabel.class, redraw);
    }

    /** Selects every viewable edge label. */
    public void selectAllEdgeLabels(boolean redraw)
    {
        select(TSEEdgeLabel.class, redraw);
    }

    /** Selects every viewable connector label. */
    public void selectAllConnectorLabels(boolean redraw)
    {
        select(TSEConnectorLabel.class, redraw);
    }

    void select(Class type, boolean redraw)
    {
        for (Object o : viewableObjects()) if (type.isInstance(o)) ((TSEObject)o).setSelected(true);
        graphManager.fireSelectionChanged();
        if (redraw) canvas.repaint();
    }

    /** Returns the selected objects that move with the selection. */
    public List selectedMovables()
    {
        List out = new ArrayList();
        for (Object o : graphManager.objects())
        {
            if (((TSEObject)o).selected && o instanceof TSSolidGeometricObject) out.add(o);
        }
        return out;
    }

    // Moving the selection with keys: 1 up, 2 down, 3 left, 4 right; one move command at the end.

    /** Moves the selection by ten units in the direction. */
    public void move(int direction)
    {
        if (moveStart == null)
        {
            moveStart = selectedMovables();
            moveX = moveY = 0;
        }
        double dx = direction == 3 ? -10 : direction == 4 ? 10 : 0, dy = direction == 1 ? -10 : direction == 2 ? 10 : 0;
        moveX += dx;
        moveY += dy;
        moveObjects(moveStart, dx, dy);
        canvas.repaint();
    }

    /** Ends a move begun by move(int) with one undoable command. */
    public void finalizeMove()
    {
        if (moveStart == null) return;
        final List objects = moveStart;
        final double dx = moveX, dy = moveY;
        moveStart = null;
        moveObjects(objects, -dx, -dy);
        if ((dx != 0 || dy != 0) && !objects.isEmpty()) transmitMove(objects, dx, dy);
    }

    /** Sends an undoable command that moves the objects by (dx, dy). */
    public void transmitMove(final List objects, final double dx, final double dy)
    {
        transmit(new TSEGeometryCommand(graphManager, new Runnable()
        {
            public void run()
            {
                moveObjects(objects, dx, dy);
            }
        }));
    }

    static void moveObjects(List objects, double dx, double dy)
    {
        for (Object o : objects)
        {
            TSSolidGeometricObject object = (TSSolidGeometricObject)o;
            // objects carried along by a moved owner are not moved again
            if (object.getOwner() instanceof TSEObject && objects.contains(object.getOwner())) continue;
            object.setCenter(object.getCenterX() + dx, object.getCenterY() + dy);
        }
    }

    // Editing commands that the licence manager guards.

    /** Keeps the selected nodes for pasting, then deletes them. */
    public void cut(TSEAllOptionsServiceInputData inputData)
    {
        copy(inputData);
        deleteSelected();
    }

    /** Keeps the selected nodes for pasting. */
    public void copy(TSEAllOptionsServiceInputData inputData)
    {
        clipboard = graphManager.selectedNodes();
    }

    /** Adds copies of the selected nodes beside them. */
    public void duplicate(TSEAllOptionsServiceInputData inputData)
    {
        paste(graphManager.selectedNodes(), 20, 20);
    }

    static List clipboard = new ArrayList();

    /** Adds copies of the kept nodes, moved by (dx, dy). */
    public void paste(List nodes, double dx, double dy)
    {
        for (Object o : nodes)
        {
            TSENode node = (TSENode)o, copy = graphManager.newNode();
            copy.setTag(node.getTag());
            copy.setSize(node.getWidth(), node.getHeight());
            copy.setCenter(node.getCenterX() + dx, node.getCenterY() + dy);
            getGraph().addNode(copy);
        }
        canvas.repaint();
    }

    /** Returns the nodes kept for pasting. */
    public static List getClipboard()
    {
        return clipboard;
    }

    /** Removes every object. */
    public void clearAll()
    {
        graphManager.clear();
        clearUndoStack();
        canvas.repaint();
    }

    /** Removes the selected nodes and edges. */
    public void deleteSelected()
    {
        for (Object o : graphManager.selectedEdges()) ((TSEEdge)o).getOwnerGraph().removeEdge((TSEEdge)o);
        for (Object o : graphManager.selectedNodes()) ((TSENode)o).getOwnerGraph().removeNode((TSENode)o);
        canvas.repaint();
    }
}
