package editor.service.communication.rmi.server;

import com.tomsawyer.service.TSRMIService;
import com.tomsawyer.service.server.TSRMIHelper;
import com.tomsawyer.service.server.TSRMIServiceImp;

import java.rmi.Naming;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;

/**
 * Instantiates the RMI service object and binds it to the registry
 */
public class ExRMIServiceImp extends TSRMIServiceImp implements
        TSRMIService {

    public ExRMIServiceImp(String[] args) throws RemoteException {
        super(args);
    }

    public ExRMIServiceImp(final String[] args, int port)
            throws RemoteException {
        super(args, port);
    }

    public TSRMIHelper getServerHelper(Integer id) {
        return new ExRMIHelper(this, id);
    }

    /**
     * Create a new remote object and bind it to the registry
     *
     * @param args may specify the port through -serviceport
     */
    public static void main(final String[] args) {
        // Set the security manager
        System.setSecurityManager(new RMISecurityManager());

        int port = 0;
        int argc = 0;
        while (argc < args.length) {
            if ("-serviceport".equals(args[argc])) {
                port = Integer.parseInt(args[++argc]);
                break;
            }
            ++argc;
        }

        try {
            ExRMIServiceImp impl = new ExRMIServiceImp(args, port);

            // Bind the remote object in the registry
            System.out.println("Binding to " + impl.getHost());
            Naming.rebind("//" + impl.getHost() + "/" + impl.getName(), impl);
            impl.report("bound in registry");
        } catch (Exception e) {
            System.out.println("Error: " + e.getMessage());
            e.printStackTrace();
        }
    }
}
