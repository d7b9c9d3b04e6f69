// Stand-in for the missing com.tomsawyer graph library: a named property value, as saved in graph
// files and exchanged with object UIs.
package com.tomsawyer.util;

/**
 * A name and a value.
 */
public class TSProperty
{
    String name;
    Object value;

    /**
     * Creates a property with the given name and value.
     */
    public TSProperty(String name, Object value)
    {
        this.name = name;
        this.value = value;
    }

    /**
     * Returns the name of this property.
     */
    public String getName()
    {
        return name;
    }

    /**
     * Returns the value of this property.
     */
    public Object getValue()
    {
        return value;
    }
}
