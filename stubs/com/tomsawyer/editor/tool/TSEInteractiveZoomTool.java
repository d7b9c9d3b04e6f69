// Stand-in for the missing com.tomsawyer graph library: a tool that the licence manager guards.
// No licence exists for the stand-in, so this tool is never reached and has no behaviour.
package com.tomsawyer.editor.tool;

import com.tomsawyer.editor.TSEWindowTool;

/**
 * A licensed viewing tool.
 */
public class TSEInteractiveZoomTool extends TSEWindowTool
{
}
