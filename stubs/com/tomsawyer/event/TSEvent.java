// Stand-in for the missing com.tomsawyer graph library: an event of the graph model or window.
package com.tomsawyer.event;

import java.util.EventObject;

/**
 * An event with a kind (which listener family hears it) and a type (a bit within that kind).
 */
public class TSEvent extends EventObject
{
    /** Kinds of events. */
    public static final int GRAPH = 0, DRAWING = 1, COMPLEXITY = 2, SERVICE_INPUT = 3,
        CONSTRAINT = 4, SELECTION = 5, VIEWPORT = 6, PROPERTY = 7, PREFERENCE = 8;

    int kind;
    long type;

    /**
     * Creates an event of the given kind and type from the given source.
     */
    public TSEvent(Object source, int kind, long type)
    {
        super(source);
        this.kind = kind;
        this.type = type;
    }

    /**
     * Returns the kind of this event.
     */
    public int getKind()
    {
        return kind;
    }

    /**
     * Returns the type of this event, a bit flag.
     */
    public long getType()
    {
        return type;
    }
}
