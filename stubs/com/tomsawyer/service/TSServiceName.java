// Stand-in for the missing com.tomsawyer library: the name of the service a remote layout
// service runs, passed by value over RMI.
package com.tomsawyer.service;

import java.io.Serializable;

/**
 * The name of a service.
 */
public class TSServiceName implements Serializable
{
    private static final long serialVersionUID = 1L;

    String name;

    /**
     * Creates the service name <code>name</code>.
     */
    public TSServiceName(String name)
    {
        this.name = name;
    }

    /** Returns the name. */
    public String getName()
    {
        return name;
    }

    public String toString()
    {
        return name;
    }
}
