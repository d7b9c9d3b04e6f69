/*
 * Server-side RMI skeleton that turns an incoming remote call into a call on an ExRMIServiceImp.
 * dispatch first settles which of the seven operations is meant. It uses a per-method hash, or,
 * when an operation number is supplied, it checks the interface hash. It then reads the arguments
 * from the call's input stream, releases that stream, invokes the matching service method and
 * writes any return value to the result stream. Failures while reading arguments surface as
 * UnmarshalException, and failures while writing the result surface as MarshalException.
 */
package editor.service.communication.rmi.server;

import com.tomsawyer.service.TSServiceName;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;

public final class ExRMIServiceImp_Skel implements Skeleton {

    /**
     * Index k of this array describes the method handled by case k in dispatch, so its order must
     * stay aligned with the switch and the hash mapping there.
     */
    private static final Operation[] operations = {new Operation("java.lang.String fetch(java.lang.Integer)"), new Operation("java.lang.String fetchData(java.lang.Integer)"), new Operation("java.lang.Integer getID()"), new Operation("com.tomsawyer.service.TSServiceName getServiceName()"), new Operation("void setServiceName(com.tomsawyer.service.TSServiceName)"), new Operation("void store(java.lang.Integer, java.lang.String)"), new Operation("void storeData(java.lang.Integer, java.lang.String)")};

    /**
     * Compared only when the caller supplies a non-negative operation number.
     */
    private static final long interfaceHash = -7933434849054351219L;

    public void dispatch(Remote remote, RemoteCall remoteCall, int operationNumber, long hash) throws Exception {
        // resolve the operation number from the method hash
        if (operationNumber < 0) {
            if (hash == -5306864862588635694L) {
                operationNumber = 0;
            } else if (hash == 1677505211856012250L) {
                operationNumber = 1;
            } else if (hash == -5162034146657755123L) {
                operationNumber = 2;
            } else if (hash == -8462682476642186238L) {
                operationNumber = 3;
            } else if (hash == -2121148203764247070L) {
                operationNumber = 4;
            } else if (hash == 7555775004715792159L) {
                operationNumber = 5;
            } else if (hash == -7768229993086364383L) {
                operationNumber = 6;
            } else {
                throw new UnmarshalException("invalid method hash");
            }
        } else if (hash != interfaceHash) {
            throw new SkeletonMismatchException("interface hash mismatch");
        }
        // The cast throws ClassCastException if the skeleton is given any other remote object.
        ExRMIServiceImp service = (ExRMIServiceImp) remote;
        switch (operationNumber) {
            case 0:
                Integer fetchKey;
                try {
                    ObjectInput input = remoteCall.getInputStream();
                    // A wrong argument type surfaces as ClassCastException, not
                    // UnmarshalException, since only IOException and ClassNotFoundException are
                    // wrapped.
                    fetchKey = (Integer) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    // Releasing in finally frees the input stream even when unmarshalling fails,
                    // and it happens before the service method runs.
                    remoteCall.releaseInputStream();
                }
                // Exceptions thrown by the service method itself propagate out of dispatch
                // unwrapped.
                String fetched = service.fetch(fetchKey);
                try {
                    // getResultStream(true) marks a normal return before the value is written.
                    remoteCall.getResultStream(true).writeObject(fetched);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 1:
                Integer fetchDataKey;
                try {
                    ObjectInput input = remoteCall.getInputStream();
                    fetchDataKey = (Integer) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                String fetchedData = service.fetchData(fetchDataKey);
                try {
                    remoteCall.getResultStream(true).writeObject(fetchedData);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 2:
                // No arguments are read, but the input stream is still released before the call.
                remoteCall.releaseInputStream();
                Integer id = service.getID();
                try {
                    remoteCall.getResultStream(true).writeObject(id);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 3:
                remoteCall.releaseInputStream();
                TSServiceName serviceName = service.getServiceName();
                try {
                    remoteCall.getResultStream(true).writeObject(serviceName);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 4:
                TSServiceName newName;
                try {
                    ObjectInput input = remoteCall.getInputStream();
                    newName = (TSServiceName) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                // A null name read from the stream is passed to the service unchanged.
                service.setServiceName(newName);
                try {
                    // Void methods still request the result stream so the caller receives a
                    // normal-return reply that carries no value.
                    remoteCall.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 5:
                Integer storeKey;
                String storeValue;
                try {
                    ObjectInput input = remoteCall.getInputStream();
                    storeKey = (Integer) input.readObject();
                    // Arguments are read in declaration order, key then value; reading them in the
                    // other order would fail the casts.
                    storeValue = (String) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                service.store(storeKey, storeValue);
                try {
                    remoteCall.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            case 6:
                Integer storeDataKey;
                String storeDataValue;
                try {
                    ObjectInput input = remoteCall.getInputStream();
                    storeDataKey = (Integer) input.readObject();
                    storeDataValue = (String) input.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                } finally {
                    remoteCall.releaseInputStream();
                }
                service.storeData(storeDataKey, storeDataValue);
                try {
                    remoteCall.getResultStream(true);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
                break;

            default:
                // Reached when a caller supplies a number outside 0 to 6 together with a matching
                // interface hash.
                throw new UnmarshalException("invalid method number");
        }
    }

    public Operation[] getOperations() {
        // A clone is returned so callers cannot replace entries in the shared static array.
        return operations.clone();
    }

}
