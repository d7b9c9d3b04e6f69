// Stand-in for the missing com.tomsawyer graph library: a label of a node.
package com.tomsawyer.editor;

/**
 * A label owned by a node.
 */
public class TSENodeLabel extends TSELabel
{
}
