// Stand-in for the missing com.tomsawyer graph library: registers listeners per source and event
// kind, with a bit mask of the event types each wants, and delivers events.
package com.tomsawyer.editor.event;

import com.tomsawyer.event.TSEvent;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Delivers events to the listeners registered for their source and kind.
 */
public class TSEEventManager
{
    List registrations = new ArrayList();

    static class Registration
    {
        Object source;
        TSEAnyChangeAdapter listener;
        int kind;
        long mask;
    }

    /** Adds a graph change listener. */
    public void addGraphChangeListener(Object source, TSEAnyChangeAdapter listener)
    {
        add(source, listener, TSEvent.GRAPH, -1L);
    }

    /** Stops the given event types of graph changes from reaching the listener. */
    public void removeGraphChangeListener(Object source, TSEAnyChangeAdapter listener, long mask)
    {
        remove(source, listener, TSEvent.GRAPH, mask);
    }

    /** Adds a drawing change listener. */
    public void addDrawingChangeListener(Object source, TSEAnyChangeAdapter listener)
    {
        add(source, listener, TSEvent.DRAWING, -1L);
    }

    /** Stops the given event types of drawing changes from reaching the listener. */
    public void removeDrawingChangeListener(Object source, TSEAnyChangeAdapter listener, long mask)
    {
        remove(source, listener, TSEvent.DRAWING, mask);
    }

    /** Adds a complexity change listener. */
    public void addComplexityChangeListener(Object source, TSEAnyChangeAdapter listener)
    {
        add(source, listener, TSEvent.COMPLEXITY, -1L);
    }

    /** Adds a layout option change listener. */
    public void addServiceInputChangeListener(Object source, TSEAnyChangeAdapter listener)
    {
        add(source, listener, TSEvent.SERVICE_INPUT, -1L);
    }

    /** Adds a layout constraint change listener. */
    public void addConstraintChangeListener(Object source, TSEAnyChangeAdapter listener)
    {
        add(source, listener, TSEvent.CONSTRAINT, -1L);
    }

    /** Adds a selection change listener. */
    public void addSelectionChangeListener(Object source, TSEAnyChangeAdapter listener)
    {
        add(source, listener, TSEvent.SELECTION, -1L);
    }

    /** Adds a viewport change listener for the given event types. */
    public void addViewportChangeListener(Object source, TSEAnyChangeAdapter listener, long mask)
    {
        add(source, listener, TSEvent.VIEWPORT, mask);
    }

    /** Adds an object property change listener. */
    public void addPropertyChangeListener(Object source, TSEAnyChangeAdapter listener)
    {
        add(source, listener, TSEvent.PROPERTY, -1L);
    }

    /** Adds a window preference change listener. */
    public void addPreferenceChangeListener(Object source, TSEAnyChangeAdapter listener)
    {
        add(source, listener, TSEvent.PREFERENCE, -1L);
    }

    /**
     * Removes every registration of the listener.
     */
    public void removeListener(TSEAnyChangeAdapter listener)
    {
        for (Iterator i = registrations.iterator(); i.hasNext();)
        {
            if (((Registration)i.next()).listener == listener) i.remove();
        }
    }

    void add(Object source, TSEAnyChangeAdapter listener, int kind, long mask)
    {
        Registration r = find(source, listener, kind);
        if (r == null)
        {
            r = new Registration();
            r.source = source;
            r.listener = listener;
            r.kind = kind;
            registrations.add(r);
        }
        r.mask |= mask;
    }

    void remove(Object source, TSEAnyChangeAdapter listener, int kind, long mask)
    {
        Registration r = find(source, listener, kind);
        if (r != null) r.mask &= ~mask;
    }

    Registration find(Object source, TSEAnyChangeAdapter listener, int kind)
    {
        for (Iterator i = registrations.iterator(); i.hasNext();)
        {
            Registration r = (Registration)i.next();
            if (r.source == source && r.listener == listener && r.kind == kind) return r;
        }
        return null;
    }

    /**
     * Delivers the event to each listener registered for its source and kind whose mask has
     * the event's type.
     */
    public void fireEvent(TSEvent event)
    {
        Object[] all = registrations.toArray();
        for (int i = 0; i < all.length; i++)
        {
            Registration r = (Registration)all[i];
            if (r.source == event.getSource() && r.kind == event.getKind()
                && (r.mask & event.getType()) != 0)
            {
                r.listener.dispatch(event);
            }
        }
    }
}
