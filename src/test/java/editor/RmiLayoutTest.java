/*
 * Runs a layout service over Java RMI inside the test JVM and checks it both directly and through
 * the editor. Before each test a registry starts on a free local port and an ExRMIServiceImp is
 * bound in it; after each test both are unexported. One test calls the service through the stub it
 * looks up: ids, naming, stored data and graph XML, and the laid-out graph fetched back. The other
 * points the editor at the service, applies a layout and undoes it. It then unexports the service
 * and checks that the editor reports the error promptly and leaves the graph and its redo step as
 * they were. chain builds the input graph for both tests.
 */
package editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEEdgeLabel;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.xml.TSEGraphXML;
import com.tomsawyer.service.TSRMIService;
import com.tomsawyer.service.TSServiceName;
import com.tomsawyer.service.layout.jlayout.TSLabelingInputTailor;

import editor.service.communication.rmi.server.ExRMIServiceImp;
import editor.service.communication.rmi.server.ExRMIServiceImp_Stub;

import java.io.StringReader;
import java.io.StringWriter;
import java.net.ServerSocket;
import java.rmi.Naming;
import java.rmi.NoSuchObjectException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Arrays;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The layout service bound in a registry on this machine
 * serves its operations through its stub and skeleton, and the editor lays
 * out through it when layout.server names it.
 */
public class RmiLayoutTest extends EditorTestSupport
{
    /**
     * Set by bindService and released by unbindService. url is the "//host:port/name" address the
     * service is bound under.
     */
    Registry registry;
    ExRMIServiceImp service;
    String url;

    /** Starts a registry on a free local port and binds a service in it as ExRMIServiceImp.main does. */
    @Before
    public void bindService() throws Exception
    {
        // Port 0 makes the OS choose a free port. The socket is closed at once so the registry can
        // listen on that port.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        registry = LocateRegistry.createRegistry(port);
        service = new ExRMIServiceImp(new String[] {"-servicename", "TestLayout"}, 0);
        url = "//" + service.getHost() + ":" + port + "/" + service.getName();
        // rebind replaces any earlier binding under the same name.
        Naming.rebind(url, service);
    }

    @After
    public void unbindService() throws Exception
    {
        // Passing true unexports even while calls are in progress, so the port is released between
        // tests.
        UnicastRemoteObject.unexportObject(registry, true);
        try
        {
            // The second test has already unexported the service, so NoSuchObjectException is
            // ignored here.
            UnicastRemoteObject.unexportObject(service, true);
        }
        catch (NoSuchObjectException stoppedByTheTest)
        {
        }
    }

    /** Adds a chain of nodes, all on one row, with the window's factories. */
    static TSENode[] chain(TSEGraphManager manager, TSEGraphWindow window, int count)
    {
        // Node i is centred at (100·i, 0), so a count of 3 gives x = 0, 100 and 200 on one row.
        // Each node after the first gets an edge from its predecessor, count − 1 edges in all. The
        // window's factories are used when a window is given, else the manager's.
        TSEGraph graph = manager.getMainDisplayGraph();
        TSENode[] nodes = new TSENode[count];
        for (int i = 0; i < count; i++)
        {
            nodes[i] = window != null ? window.newNode() : manager.newNode();
            nodes[i].setCenter(100 * i, 0);
            graph.addNode(nodes[i]);
            if (i == 0) continue;
            TSEEdge edge = window != null ? window.newEdge() : manager.newEdge();
            edge.setSourceNode(nodes[i - 1]);
            edge.setTargetNode(nodes[i]);
            graph.addEdge(edge);
        }
        return nodes;
    }

    @Test
    public void serviceGivesIdsStoresAndFetchesLaidOutThroughSkeleton() throws Exception
    {
        TSRMIService remote = (TSRMIService)Naming.lookup(url);
        // the stub calls by operation number, which only the skeleton dispatches
        assertTrue(remote instanceof ExRMIServiceImp_Stub);
        // Each getID call hands out a new id, so two calls differ.
        Integer id = remote.getID();
        assertNotEquals(id, remote.getID());
        assertEquals("TestLayout", remote.getServiceName().getName());
        remote.setServiceName(new TSServiceName("Renamed"));
        // The rename made through the stub is seen on the server object itself.
        assertEquals("Renamed", service.getServiceName().getName());

        TSEGraphManager manager = new TSEGraphManager();
        chain(manager, null, 3);
        StringWriter graph = new StringWriter();
        TSEGraphXML.write(manager, graph);
        // Operation 1000 with style 2 is the pair the editor's "APPLY_OPERATION.1000.2" command
        // also sends; the stored text comes back unchanged.
        remote.storeData(id, "operation=1000\nstyle=2\n");
        remote.store(id, graph.toString());
        assertEquals("operation=1000\nstyle=2\n", remote.fetchData(id));

        TSEGraphManager result = new TSEGraphManager();
        // fetch returns the graph laid out by the service, not the stored input.
        TSEGraphXML.read(result, new StringReader(remote.fetch(id)));
        TSEGraph laidOut = result.getMainDisplayGraph();
        assertEquals(3, laidOut.numberOfNodes());
        // hierarchical: the chain now runs downwards
        double y0 = ((TSENode)laidOut.nodes().get(0)).getCenterY();
        double y2 = ((TSENode)laidOut.nodes().get(2)).getCenterY();
        assertTrue(y2 > y0);
    }

    @Test
    public void editorLaysOutThroughServiceAndReportsUnreachableService() throws Exception
    {
        // The layout.server argument makes the editor lay out through this service, and its server
        // type reads "RMI".
        final Tomahawk editor = start("layout.server=" + url);
        final TSENode[] nodes = edt(new Callable<TSENode[]>()
        {
            public TSENode[] call()
            {
                // The chain is built with the window's factories on the event thread.
                return chain(editor.getGraphManager(), editor.getGraphWindow(), 4);
            }
        });
        assertEquals("RMI", editor.getLayoutServerType());
        // the window's options go with the graph: a constraint and a label placed below its edge
        TSEEdgeLabel label = edt(new Callable<TSEEdgeLabel>()
        {
            public TSEEdgeLabel call()
            {
                editor.addConstraint(Arrays.asList(nodes[1], nodes[3]));
                TSEEdgeLabel l = editor.getGraphWindow().newEdgeLabel();
                ((TSEEdge)editor.getGraph().edges().get(0)).addLabel(l);
                new TSLabelingInputTailor(editor.getServiceInputData(editor.getGraphWindow())).setRegion(l, 1);
                return l;
            }
        });

        command("APPLY_OPERATION.1000.2");
        // the editor's client was the service's first
        assertTrue(service.fetchData(1).startsWith("operation=1000\nstyle=2\n"));
        // The chain runs downwards, the constraint keeps nodes 1 and 3 at one height, and the
        // label's top lies below the midpoint between nodes 0 and 1.
        assertTrue(nodes[2].getCenterY() > nodes[0].getCenterY());
        assertEquals(nodes[1].getCenterY(), nodes[3].getCenterY(), 0);
        assertTrue(label.getCenterY() - label.getHeight() / 2 > (nodes[0].getCenterY() + nodes[1].getCenterY()) / 2);
        command("UNDO");
        // Undo returns the nodes to their shared row.
        assertEquals(nodes[0].getCenterY(), nodes[2].getCenterY(), 0);

        UnicastRemoteObject.unexportObject(service, true);
        long began = System.currentTimeMillis();
        String message = answerDialog("APPLY_OPERATION.1000.2", 0);
        // Once the service is unexported the call must fail within 10 s, with a message that
        // starts with the layoutServerError resource. The nodes must stay on their shared row.
        assertTrue(System.currentTimeMillis() - began < 10000);
        assertTrue(message, message.startsWith(Tomahawk.getResources().getStringResource("dialog.layoutServerError.message")));
        assertEquals(nodes[0].getCenterY(), nodes[2].getCenterY(), 0);
        // Redo of the undone layout is still available after the failed attempt.
        assertTrue(edt(new Callable<Boolean>()
        {
            public Boolean call()
            {
                return editor.getGraphWindow().canRedo();
            }
        }));
    }
}
