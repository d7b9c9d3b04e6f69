// Stand-in for the missing com.tomsawyer graph library: a change of a window's viewport.
package com.tomsawyer.editor.event;

import com.tomsawyer.event.TSEvent;

/**
 * Sent when a graph window zooms (type 1) or scrolls (type 2).
 */
public class TSEViewportChangeEvent extends TSEvent
{
    /**
     * Creates a viewport change event.
     */
    public TSEViewportChangeEvent(Object source, long type)
    {
        super(source, VIEWPORT, type);
    }
}
