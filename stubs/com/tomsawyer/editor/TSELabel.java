// Stand-in for the missing com.tomsawyer graph library: the base of node, edge and connector
// labels, sized to its text.
package com.tomsawyer.editor;

/**
 * A label of a node, edge or connector.
 */
public abstract class TSELabel extends TSESolidObject
{
    /**
     * Creates a label of the default size.
     */
    public TSELabel()
    {
        setSize(40, 16);
    }

    protected double getMinimumWidth()
    {
        return 10;
    }

    protected double getMinimumHeight()
    {
        return 10;
    }
}
