// Stand-in for the missing com.tomsawyer graph library: a label of a connector.
package com.tomsawyer.editor;

/**
 * A label owned by a connector.
 */
public class TSEConnectorLabel extends TSELabel
{
}
