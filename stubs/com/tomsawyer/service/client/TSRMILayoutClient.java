// Stand-in for the missing com.tomsawyer library: has a remote layout service lay out the
// displayed graph of a graph manager and copies the result back.
package com.tomsawyer.service.client;

import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSEPNode;
import com.tomsawyer.editor.TSESolidObject;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.editor.xml.TSEGraphXML;
import com.tomsawyer.service.TSRMIService;

import java.io.StringReader;
import java.io.StringWriter;
import java.rmi.Naming;
import java.util.ArrayList;
import java.util.List;

/**
 * The client side of the RMI layout service.
 */
public class TSRMILayoutClient
{
    /**
     * Lays out the displayed graph of <code>manager</code> through the service at
     * <code>serviceURL</code> (such as //localhost/TSLayoutService).
     *
     * @param data the layout options of its objects and the constraints of its graphs
     * @param operation the layout service operation
     * @param style the layout style
     * @throws Exception when the service cannot be reached or fails
     */
    public static void apply(String serviceURL, TSEGraphManager manager, TSEAllOptionsServiceInputData data,
        int operation, int style)
        throws Exception
    {
        // fail after a few seconds instead of waiting for a silent service
        for (String timeout : new String[] {"sun.rmi.transport.tcp.handshakeTimeout",
            "sun.rmi.transport.tcp.responseTimeout"})
        {
            if (System.getProperty(timeout) == null) System.setProperty(timeout, "10000");
        }
        TSRMIService service = (TSRMIService)Naming.lookup(serviceURL);
        Integer id = service.getID();
        service.storeData(id, "operation=" + operation + "\nstyle=" + style + "\n" + data.write());
        StringWriter writer = new StringWriter();
        TSEGraphXML.write(manager, writer);
        service.store(id, writer.toString());
        TSEGraphManager result = new TSEGraphManager();
        TSEGraphXML.read(result, new StringReader(service.fetch(id)));
        copy(result.getMainDisplayGraph(), manager.getMainDisplayGraph());
    }

    /**
     * Copies node bounds, label centers and edge bends from one graph to another with its
     * objects in the same order.
     */
    static void copy(TSEGraph from, TSEGraph to)
    {
        for (int i = 0; i < from.nodes().size(); i++)
        {
            TSENode source = (TSENode)from.nodes().get(i), target = (TSENode)to.nodes().get(i);
            target.setCenter(source.getCenter());
            target.setSize(source.getWidth(), source.getHeight());
            copyCenters(source.labels(), target.labels());
        }
        for (int i = 0; i < from.edges().size(); i++)
        {
            TSEEdge source = (TSEEdge)from.edges().get(i), target = (TSEEdge)to.edges().get(i);
            List points = new ArrayList();
            for (Object bend : source.bends()) points.add(((TSEPNode)bend).getCenter());
            target.setBendPoints(points);
            copyCenters(source.labels(), target.labels());
        }
    }

    static void copyCenters(List from, List to)
    {
        for (int i = 0; i < from.size(); i++)
        {
            ((TSESolidObject)to.get(i)).setCenter(((TSESolidObject)from.get(i)).getCenter());
        }
    }
}
