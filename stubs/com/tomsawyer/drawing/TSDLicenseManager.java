// Stand-in for the missing com.tomsawyer graph library: its licence manager. No licence can be
// had for the stand-in, so every component is refused.
package com.tomsawyer.drawing;

/**
 * Tells whether a licensed component may be used.
 */
public class TSDLicenseManager
{
    /** Licensed components. */
    public static final int SELECT_TOOL = 1, MARQUEE_ZOOM_TOOL = 2, INTERACTIVE_ZOOM_TOOL = 3,
        PAN_TOOL = 4, LINK_NAVIGATOR_TOOL = 5, EDIT_CUT = 6, EDIT_COPY = 7, EDIT_PASTE = 8,
        EDIT_DELETE = 9, HIDING = 10, FOLDING = 11, NESTING = 12, DRILL_DOWN = 13,
        INCREMENTAL_LAYOUT = 14;

    /**
     * Returns whether the component is licensed: never, since no licence exists.
     */
    public static boolean checkLicense(int component)
    {
        return false;
    }
}
