// Stand-in for the missing com.tomsawyer graph library: holds a main graph and its child graphs,
// knows its window and event manager, and makes the objects through overridable factories.
package com.tomsawyer.editor;

import com.tomsawyer.editor.event.TSEEventManager;
import com.tomsawyer.editor.event.TSESelectionChangeEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * Manages a main graph and the child graphs nested in its nodes.
 */
public class TSEGraphManager
{
    TSEGraph mainGraph, displayGraph;
    TSEGraphWindow graphWindow;
    TSEEventManager eventManager = new TSEEventManager();

    /**
     * Creates a graph manager with an empty main graph.
     */
    public TSEGraphManager()
    {
        clear();
    }

    /** Replaces all graphs by one empty main graph. */
    public void clear()
    {
        if (mainGraph != null)
        {
            for (Object o : objects())
            {
                if (((TSEObject)o).getUI() != null) ((TSEObject)o).getUI().removeFromCanvas();
            }
        }
        mainGraph = newGraph();
        mainGraph.setOwner(this);
        displayGraph = mainGraph;
    }

    /** Returns the main graph. */
    public TSEGraph getMainGraph()
    {
        return mainGraph;
    }

    /** Returns the graph that is displayed. */
    public TSEGraph getMainDisplayGraph()
    {
        return displayGraph;
    }

    /** Sets the graph that is displayed. */
    public void setMainDisplayGraph(TSEGraph graph)
    {
        displayGraph = graph;
    }

    /** Returns the event manager. */
    public TSEEventManager getEventManager()
    {
        return eventManager;
    }

    /** Returns the window showing this manager, or null. */
    public TSEGraphWindow getGraphWindow()
    {
        return graphWindow;
    }

    /** Sets the window showing this manager. */
    public void setGraphWindow(TSEGraphWindow window)
    {
        graphWindow = window;
    }

    /** Makes a new node, through the window's factory when there is a window. */
    public TSENode newNode()
    {
        return (TSENode)withUI(graphWindow != null ? graphWindow.newNode() : new TSENode(), new com.tomsawyer.editor.ui.TSENodeUI());
    }

    /** Makes a new edge. */
    public TSEEdge newEdge()
    {
        return (TSEEdge)withUI(graphWindow != null ? graphWindow.newEdge() : new TSEEdge(), new com.tomsawyer.editor.ui.TSEEdgeUI());
    }

    /** Makes a new node label. */
    public TSENodeLabel newNodeLabel()
    {
        return (TSENodeLabel)withUI(graphWindow != null ? graphWindow.newNodeLabel() : new TSENodeLabel(), new com.tomsawyer.editor.ui.TSELabelUI());
    }

    /** Makes a new edge label. */
    public TSEEdgeLabel newEdgeLabel()
    {
        return (TSEEdgeLabel)withUI(graphWindow != null ? graphWindow.newEdgeLabel() : new TSEEdgeLabel(), new com.tomsawyer.editor.ui.TSELabelUI());
    }

    /** Makes a new connector label. */
    public TSEConnectorLabel newConnectorLabel()
    {
        return (TSEConnectorLabel)withUI(graphWindow != null ? graphWindow.newConnectorLabel() : new TSEConnectorLabel(), new com.tomsawyer.editor.ui.TSELabelUI());
    }

    static TSEObject withUI(TSEObject object, TSEObjectUI ui)
    {
        if (object.getUI() == null) object.setUI(ui);
        return object;
    }

    /** Makes a new connector. */
    public TSEConnector newConnector()
    {
        return (TSEConnector)withUI(new TSEConnector(), new com.tomsawyer.editor.ui.TSEConnectorUI());
    }

    /** Makes a new graph. */
    public TSEGraph newGraph()
    {
        return (TSEGraph)withUI(new TSEGraph(), new com.tomsawyer.editor.ui.TSEGraphUI());
    }

    /** Returns the main graph and every child graph in it, parents first. */
    public List graphs()
    {
        List out = new ArrayList();
        out.add(mainGraph);
        for (int i = 0; i < out.size(); i++)
        {
            for (Object n : ((TSEGraph)out.get(i)).nodes())
            {
                if (((TSENode)n).getChildGraph() != null) out.add(((TSENode)n).getChildGraph());
            }
        }
        return out;
    }

    /** Returns every object of every graph. */
    public List objects()
    {
        List out = new ArrayList();
        for (Object g : graphs()) out.addAll(((TSEGraph)g).objects());
        return out;
    }

    /** Returns the number of nodes of the displayed graph. */
    public int numberOfNodes()
    {
        return displayGraph.numberOfNodes();
    }

    /** Returns the number of edges of the displayed graph that are not hidden. */
    public int numberOfViewableEdges()
    {
        int n = 0;
        for (Object e : displayGraph.edges()) if (((TSEEdge)e).isViewable()) n++;
        return n;
    }

    /** Returns the selected nodes. */
    public List selectedNodes()
    {
        return selected(TSENode.class, false);
    }

    /** Returns the selected edges. */
    public List selectedEdges()
    {
        return selected(TSEEdge.class, false);
    }

    /** Returns the selected connectors. */
    public List selectedConnectors()
    {
        return selected(TSEConnector.class, false);
    }

    /** Returns the selected bends, only the viewable ones if asked. */
    public List selectedPathNodes(boolean viewableOnly)
    {
        return selected(TSEPNode.class, viewableOnly);
    }

    /** Returns the selected node labels. */
    public List selectedNodeLabels()
    {
        return selected(TSENodeLabel.class, false);
    }

    /** Returns the selected connector labels. */
    public List selectedConnectorLabels()
    {
        return selected(TSEConnectorLabel.class, false);
    }

    /** Returns the selected edge labels, only the viewable ones if asked. */
    public List selectedEdgeLabels(boolean viewableOnly)
    {
        return selected(TSEEdgeLabel.class, viewableOnly);
    }

    List selected(Class type, boolean viewableOnly)
    {
        List out = new ArrayList();
        for (Object o : objects())
        {
            TSEObject object = (TSEObject)o;
            if (type.isInstance(o) && object.isSelected() && (!viewableOnly || object.isViewable())) out.add(o);
        }
        return out;
    }

    /** Tells the listeners that the selection changed. */
    public void fireSelectionChanged()
    {
        eventManager.fireEvent(new TSESelectionChangeEvent(this));
    }
}
