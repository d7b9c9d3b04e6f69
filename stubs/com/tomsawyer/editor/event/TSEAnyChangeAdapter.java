// Stand-in for the missing com.tomsawyer graph library: a listener that sends every event kind to
// anyChange unless a kind's method is overridden.
package com.tomsawyer.editor.event;

import com.tomsawyer.drawing.event.TSDrawingChangeEvent;
import com.tomsawyer.event.TSEvent;

/**
 * Listener for all event kinds; each kind's method calls {@link #anyChange(TSEvent)}.
 */
public class TSEAnyChangeAdapter
{
    /**
     * Called for every event whose kind's method is not overridden.
     */
    public void anyChange(TSEvent event)
    {
    }

    /** Called for graph changes. */
    public void graphChanged(TSEvent event)
    {
        anyChange(event);
    }

    /** Called for drawing changes. */
    public void drawingChanged(TSDrawingChangeEvent event)
    {
        anyChange(event);
    }

    /** Called for hide, fold and nesting changes. */
    public void complexityChanged(TSEvent event)
    {
        anyChange(event);
    }

    /** Called for layout option changes. */
    public void serviceInputChanged(TSEvent event)
    {
        anyChange(event);
    }

    /** Called for layout constraint changes. */
    public void constraintChanged(TSEvent event)
    {
        anyChange(event);
    }

    /** Called for selection changes. */
    public void selectionChanged(TSESelectionChangeEvent event)
    {
        anyChange(event);
    }

    /** Called for viewport changes. */
    public void viewportChanged(TSEViewportChangeEvent event)
    {
        anyChange(event);
    }

    /** Called for object property changes. */
    public void propertyChanged(TSEvent event)
    {
        anyChange(event);
    }

    /** Called for window preference changes. */
    public void preferenceChanged(TSEvent event)
    {
        anyChange(event);
    }

    /**
     * Sends the event to the method of its kind.
     */
    public void dispatch(TSEvent event)
    {
        switch (event.getKind())
        {
            case TSEvent.GRAPH: graphChanged(event); break;
            case TSEvent.DRAWING: drawingChanged((TSDrawingChangeEvent)event); break;
            case TSEvent.COMPLEXITY: complexityChanged(event); break;
            case TSEvent.SERVICE_INPUT: serviceInputChanged(event); break;
            case TSEvent.CONSTRAINT: constraintChanged(event); break;
            case TSEvent.SELECTION: selectionChanged((TSESelectionChangeEvent)event); break;
            case TSEvent.VIEWPORT: viewportChanged((TSEViewportChangeEvent)event); break;
            case TSEvent.PROPERTY: propertyChanged(event); break;
            default: preferenceChanged(event);
        }
    }
}
