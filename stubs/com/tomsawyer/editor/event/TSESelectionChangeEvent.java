// Stand-in for the missing com.tomsawyer graph library: a change of the selection.
package com.tomsawyer.editor.event;

import com.tomsawyer.event.TSEvent;

/**
 * Sent when the selection changes.
 */
public class TSESelectionChangeEvent extends TSEvent
{
    /**
     * Creates a selection change event.
     */
    public TSESelectionChangeEvent(Object source)
    {
        super(source, SELECTION, 1L);
    }
}
