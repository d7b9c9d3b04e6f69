// Stand-in for the missing com.tomsawyer graph library: a label of a edge.
package com.tomsawyer.editor;

/**
 * A label owned by a edge.
 */
public class TSEEdgeLabel extends TSELabel
{
}
