// Stand-in for the missing com.tomsawyer graph library: a change of the drawing (geometry).
package com.tomsawyer.drawing.event;

import com.tomsawyer.event.TSEvent;

/**
 * Sent when the drawing changes; type 1 is a change made by a command.
 */
public class TSDrawingChangeEvent extends TSEvent
{
    /**
     * Creates a drawing change event.
     */
    public TSDrawingChangeEvent(Object source, long type)
    {
        super(source, DRAWING, type);
    }
}
