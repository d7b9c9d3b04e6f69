// Stand-in for the missing com.tomsawyer library: the remote layout service. It keeps one helper,
// one options text and one graph text per client id and lays the graph out on fetch.
package com.tomsawyer.service.server;

import com.tomsawyer.service.TSRMIService;
import com.tomsawyer.service.TSServiceName;

import java.io.IOException;
import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Hashtable;
import java.util.Map;

/**
 * The layout service, exported as a remote object. Subclasses make the helper of each client.
 */
public abstract class TSRMIServiceImp extends UnicastRemoteObject implements TSRMIService
{
    String host = "localhost";
    String name = "TSLayoutService";
    TSServiceName serviceName;
    int lastID;
    Map<Integer, TSRMIHelper> helpers = new Hashtable<>();
    Map<Integer, String> data = new Hashtable<>();
    Map<Integer, String> graphs = new Hashtable<>();

    /**
     * Exports the service on an anonymous port.
     *
     * @param args may give -servicehost and -servicename
     */
    public TSRMIServiceImp(String[] args) throws RemoteException
    {
        this(args, 0);
    }

    /**
     * Exports the service on the given port.
     *
     * @param args may give -servicehost (default localhost) and -servicename
     * @param port the port, 0 for any
     */
    public TSRMIServiceImp(String[] args, int port) throws RemoteException
    {
        super(port);
        for (int i = 0; i + 1 < args.length; i++)
        {
            if ("-servicehost".equals(args[i])) host = args[++i];
            else if ("-servicename".equals(args[i])) name = args[++i];
        }
        serviceName = new TSServiceName(name);
    }

    /** Returns the host of the registry the service binds in. */
    public String getHost()
    {
        return host;
    }

    /** Returns the name the service binds under. */
    public String getName()
    {
        return name;
    }

    /** Prints a line about the service, headed by the service name. */
    public void report(String message)
    {
        System.out.println(serviceName + ": " + message);
    }

    /** Returns a new helper that serves the client <code>id</code>. */
    public abstract TSRMIHelper getServerHelper(Integer id);

    public synchronized Integer getID()
    {
        Integer id = Integer.valueOf(++lastID);
        helpers.put(id, getServerHelper(id));
        return id;
    }

    public TSServiceName getServiceName()
    {
        return serviceName;
    }

    public void setServiceName(TSServiceName serviceName)
    {
        this.serviceName = serviceName;
    }

    public void storeData(Integer id, String text)
    {
        data.put(id, text);
    }

    public String fetchData(Integer id)
    {
        return data.get(id);
    }

    public void store(Integer id, String graph)
    {
        graphs.put(id, graph);
    }

    public String fetch(Integer id) throws RemoteException
    {
        try
        {
            return helpers.get(id).layout(graphs.get(id), data.get(id));
        }
        catch (IOException e)
        {
            throw new RemoteException("layout of client " + id + " failed", e);
        }
    }
}
