/*
 * Forwards each TSRMIService method to a remote object through a RemoteRef, naming the method by
 * its index in a fixed operations table. Every public method hands its index, a flag for whether a
 * result comes back, and its arguments to the private call helper. The helper opens a call, writes
 * the arguments in order, invokes it, reads a result only when flagged, and then ends the call.
 * Stream failures become MarshalException or UnmarshalException, and other checked failures become
 * UnexpectedException.
 */
package editor.service.communication.rmi.server;

import com.tomsawyer.service.TSRMIService;
import com.tomsawyer.service.TSServiceName;

import java.io.IOException;
import java.io.ObjectOutput;
import java.rmi.MarshalException;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;

/**
 * Client side of ExRMIServiceImp: calls each operation by its number in the skeleton's list
 */
public final class ExRMIServiceImp_Stub extends RemoteStub implements TSRMIService {

    /**
     * Each index passed to call must match the position of the matching signature here, so
     * reordering this table breaks every method.
     */
    private static final Operation[] operations = {new Operation("java.lang.String fetch(java.lang.Integer)"), new Operation("java.lang.String fetchData(java.lang.Integer)"), new Operation("java.lang.Integer getID()"), new Operation("com.tomsawyer.service.TSServiceName getServiceName()"), new Operation("void setServiceName(com.tomsawyer.service.TSServiceName)"), new Operation("void store(java.lang.Integer, java.lang.String)"), new Operation("void storeData(java.lang.Integer, java.lang.String)")};

    /**
     * Sent with every newCall alongside the operation index.
     */
    private static final long interfaceHash = -7933434849054351219L;

    public ExRMIServiceImp_Stub(RemoteRef ref) {
        super(ref);
    }

    public String fetch(Integer id) throws RemoteException {
        // Index 0 is the fetch signature, and true makes call read back the String result.
        return (String) call(0, true, id);
    }

    public String fetchData(Integer id) throws RemoteException {
        return (String) call(1, true, id);
    }

    public Integer getID() throws RemoteException {
        return (Integer) call(2, true);
    }

    public TSServiceName getServiceName() throws RemoteException {
        return (TSServiceName) call(3, true);
    }

    public void setServiceName(TSServiceName name) throws RemoteException {
        // With false, call reads nothing back and returns null, which is discarded.
        call(4, false, name);
    }

    public void store(Integer id, String graph) throws RemoteException {
        // The arguments are written in the order given here, id before graph.
        call(5, false, id, graph);
    }

    public void storeData(Integer id, String data) throws RemoteException {
        call(6, false, id, data);
    }

    /**
     * Calls operation number op with the arguments and returns its result, if it has one
     */
    private Object call(int op, boolean returns, Object... args) throws RemoteException {
        try {
            // This runs inside the outer try, so checked exceptions from opening the call reach
            // the generic handler below.
            RemoteCall call = ref.newCall(this, operations, op, interfaceHash);
            try {
                ObjectOutput output = call.getOutputStream();
                for (Object arg : args) {
                    output.writeObject(arg);
                }
            } catch (IOException e) {
                throw new MarshalException("error marshalling arguments", e);
            }
            // Invoke sends the written call, and any checked exception it throws goes to the outer
            // handlers.
            ref.invoke(call);
            try {
                return returns ? call.getInputStream().readObject() : null;
            } catch (IOException | ClassNotFoundException e) {
                throw new UnmarshalException("error unmarshalling return", e);
            } finally {
                // Placed in finally so the call is ended even when reading the result fails.
                ref.done(call);
            }
        } catch (RuntimeException | RemoteException e) {
            // Caught first so RemoteException subclasses, including the marshal errors above, pass
            // through unwrapped.
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
