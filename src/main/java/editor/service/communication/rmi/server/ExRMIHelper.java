/*
 * Subclass of TSRMIHelper that only forwards the service and id to its superclass.
 */
package editor.service.communication.rmi.server;

import com.tomsawyer.service.TSRMIService;
import com.tomsawyer.service.server.TSRMIHelper;

public class ExRMIHelper extends TSRMIHelper {

    public ExRMIHelper(TSRMIService server, Integer id) {
        super(server, id);
    }
}
