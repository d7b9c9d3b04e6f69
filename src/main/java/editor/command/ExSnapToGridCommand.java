/*
 * Undoable snap of the current selection to the window's grid. The constructor gathers selected
 * nodes, connectors, path nodes, node labels, connector labels, edge labels and the bends of
 * selected edges into objects. It stores each object's center at the same index in centers.
 * doAction moves every gathered object to its nearest grid point, and undoAction walks both
 * vectors in step to put the recorded centers back.
 */
package editor.command;

import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.drawing.geometry.TSConstPoint;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSEGrid;
import com.tomsawyer.util.command.TSCommand;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ExSnapToGridCommand extends TSCommand {

    TSEGraphWindow graphWindow;
    /**
     * objects and centers are parallel: entry k of centers is the center that object k had when
     * the command was built.
     */
    Vector objects;
    Vector centers;

    public ExSnapToGridCommand(TSEGraphWindow graphWindow) {
        this.graphWindow = graphWindow;
        objects = new Vector();
        centers = new Vector();

        addToLists(graphWindow.getGraphManager().selectedNodes());
        addToLists(graphWindow.getGraphManager().selectedConnectors());
        addToLists(graphWindow.getGraphManager().selectedPathNodes(true));
        addToLists(graphWindow.getGraphManager().selectedNodeLabels());
        addToLists(graphWindow.getGraphManager().selectedConnectorLabels());
        addToLists(graphWindow.getGraphManager().selectedEdgeLabels(true));

        // collect the bends of all selected edges
        List bends = new Vector();
        List selectedEdges = graphWindow.getGraph().selectedEdges();
        TSEEdge edge;
        Iterator j;
        // Bends come from the selected edges of graphWindow.getGraph(), while the selections above
        // come from the graph manager.
        for (Iterator i = selectedEdges.iterator(); i.hasNext();) {
            edge = ((TSEEdge) i.next());
            j = edge.bendIterator();
            while (j.hasNext()) {
                bends.add(j.next());
            }
        }

        addToLists(bends);
    }

    private void addToLists(List list) {
        TSSolidGeometricObject object;
        for (Iterator i = list.iterator(); i.hasNext();) {
            // Every element must be a TSSolidGeometricObject or the cast throws, which aborts
            // construction of the command.
            object = ((TSSolidGeometricObject) i.next());
            objects.add(object);
            centers.add(object.getCenter());
        }
    }

    @Override
    protected void doAction() throws Throwable {
        TSEGrid grid = graphWindow.getGrid();
        // With no grid, the command leaves every object where it is.
        if (grid == null || objects == null) {
            return;
        }

        Iterator j = objects.iterator();
        while (j.hasNext()) {
            TSSolidGeometricObject object = ((TSSolidGeometricObject) j.next());
            object.setCenter(grid.getNearestGridPoint(object.getCenter()));
        }
    }

    @Override
    protected void undoAction() throws Throwable {
        if (objects == null || centers == null) {
            return;
        }

        Iterator i = objects.iterator();
        Iterator j = centers.iterator();
        // Both vectors grow together in addToLists, so they run out at the same point.
        while (i.hasNext() && j.hasNext()) {
            ((TSSolidGeometricObject) i.next()).setCenter((TSConstPoint) j.next());
        }
    }

    @Override
    public boolean isCoalesced() {
        return true;
    }
}
