// Stand-in for the missing com.tomsawyer graph library: an undoable change of positions (moves,
// layouts): it keeps every object's center and every edge's bends before and after the change.
package com.tomsawyer.editor.command;

import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.drawing.geometry.TSConstPoint;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSEPNode;
import com.tomsawyer.util.command.TSCommand;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs a change of the drawing once; undo and redo put back the positions before and after it.
 */
public class TSEGeometryCommand extends TSCommand
{
    TSEGraphManager graphManager;
    Runnable change;
    Map before, after;

    /** Creates the command that makes the change to the graph manager's drawing. */
    public TSEGeometryCommand(TSEGraphManager graphManager, Runnable change)
    {
        this.graphManager = graphManager;
        this.change = change;
    }

    /** Makes the change; subclasses may override it instead of passing a Runnable. */
    protected void change()
    {
        change.run();
    }

    protected void doAction()
    {
        before = snapshot();
        change();
        after = snapshot();
    }

    protected void undoAction()
    {
        restore(before);
    }

    protected void redoAction()
    {
        restore(after);
    }

    Map snapshot()
    {
        Map map = new LinkedHashMap();
        for (Object o : graphManager.objects())
        {
            if (o instanceof TSEEdge)
            {
                List points = new ArrayList();
                for (Iterator i = ((TSEEdge)o).bendIterator(); i.hasNext();) points.add(((TSEPNode)i.next()).getCenter());
                map.put(o, points);
            }
            else if (o instanceof TSSolidGeometricObject && !(o instanceof TSEPNode))
            {
                map.put(o, ((TSSolidGeometricObject)o).getCenter());
            }
        }
        return map;
    }

    void restore(Map map)
    {
        for (Iterator i = map.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry)i.next();
            if (e.getKey() instanceof TSEEdge) ((TSEEdge)e.getKey()).setBendPoints((List)e.getValue());
            else ((TSSolidGeometricObject)e.getKey()).setCenter((TSConstPoint)e.getValue());
        }
    }
}
