// Stand-in for the missing com.tomsawyer library: the remote interface of the layout service,
// the seven operations its skeleton dispatches.
package com.tomsawyer.service;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 * A layout service reached through RMI: a client gets an id, stores its options and its graph
 * under that id and fetches the graph laid out.
 */
public interface TSRMIService extends Remote
{
    /** Returns the graph stored under <code>id</code>, laid out with the options stored for it. */
    String fetch(Integer id) throws RemoteException;

    /** Returns the options text stored under <code>id</code>. */
    String fetchData(Integer id) throws RemoteException;

    /** Returns a new client id. */
    Integer getID() throws RemoteException;

    /** Returns the name of the service. */
    TSServiceName getServiceName() throws RemoteException;

    /** Sets the name of the service. */
    void setServiceName(TSServiceName name) throws RemoteException;

    /** Stores the graph text <code>graph</code> under <code>id</code>. */
    void store(Integer id, String graph) throws RemoteException;

    /** Stores the options text <code>data</code> under <code>id</code>. */
    void storeData(Integer id, String data) throws RemoteException;
}
