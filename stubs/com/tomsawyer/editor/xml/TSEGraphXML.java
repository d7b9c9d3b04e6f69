// Stand-in for the missing com.tomsawyer graph library: the graph file reader and writer. A graph
// file is plain XML: the main graph's nodes, edges, labels and connectors, each with its bounds,
// text, UI class and the UI's changed properties; child graphs nest inside their nodes.
package com.tomsawyer.editor.xml;

import com.tomsawyer.drawing.TSSolidGeometricObject;
import com.tomsawyer.drawing.geometry.TSConstPoint;
import com.tomsawyer.editor.TSEConnector;
import com.tomsawyer.editor.TSEConnectorLabel;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEEdgeLabel;
import com.tomsawyer.editor.TSEGraph;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSELabel;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSENodeLabel;
import com.tomsawyer.editor.TSEObject;
import com.tomsawyer.editor.TSEObjectUI;
import com.tomsawyer.util.TSProperty;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Writes a graph manager's main graph as XML and reads such a file back.
 */
public class TSEGraphXML
{
    /**
     * Writes the manager's main graph, with its child graphs, to the writer.
     */
    public static void write(TSEGraphManager manager, Writer out) throws IOException
    {
        try
        {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            doc.appendChild(writeGraph(doc, manager.getMainGraph(), new IdentityHashMap()));
            Transformer t = TransformerFactory.newInstance().newTransformer();
            t.setOutputProperty(OutputKeys.INDENT, "yes");
            t.transform(new DOMSource(doc), new StreamResult(out));
        }
        catch (ParserConfigurationException | TransformerException e)
        {
            throw new IOException(e.getMessage(), e);
        }
    }

    static Element writeGraph(Document doc, TSEGraph graph, Map ids)
    {
        Element g = doc.createElement("graph");
        for (Object o : graph.nodes())
        {
            TSENode node = (TSENode)o;
            ids.put(node, String.valueOf(ids.size() + 1));
            Element n = writeObject(g, "node", node);
            n.setAttribute("id", (String)ids.get(node));
            if (node.getURL() != null) n.setAttribute("url", node.getURL().toString());
            if (node.isExpanded()) n.setAttribute("expanded", "true");
            writeObjects(n, "label", node.labels());
            for (Object c : node.connectors()) writeObjects(writeObject(n, "connector", (TSEObject)c), "label", ((TSEConnector)c).labels());
            if (node.getChildGraph() != null) n.appendChild(writeGraph(doc, node.getChildGraph(), ids));
        }
        for (Object o : graph.edges())
        {
            TSEEdge edge = (TSEEdge)o;
            Element e = writeObject(g, "edge", edge);
            e.setAttribute("source", (String)ids.get(edge.getSourceNode()));
            e.setAttribute("target", (String)ids.get(edge.getTargetNode()));
            writeConnector(e, "sourceConnector", edge.getSourceNode(), edge.getSourceConnector());
            writeConnector(e, "targetConnector", edge.getTargetNode(), edge.getTargetConnector());
            writeObjects(e, "bend", edge.bends());
            writeObjects(e, "label", edge.labels());
        }
        return g;
    }

    static void writeConnector(Element e, String name, TSENode node, TSEConnector connector)
    {
        if (connector != null) e.setAttribute(name, String.valueOf(node.connectors().indexOf(connector)));
    }

    static void writeObjects(Element parent, String tag, List objects)
    {
        for (Object o : objects) writeObject(parent, tag, (TSEObject)o);
    }

    /**
     * Adds an element for the object (node, edge, label, connector or bend): text, hidden flag,
     * bounds, UI class and the UI's changed properties.
     */
    static Element writeObject(Element parent, String tag, TSEObject object)
    {
        Element e = (Element)parent.appendChild(parent.getOwnerDocument().createElement(tag));
        if (object.getTag() != null) e.setAttribute("text", String.valueOf(object.getTag()));
        if (object.isHidden()) e.setAttribute("hidden", "true");
        if (object instanceof TSSolidGeometricObject)
        {
            TSSolidGeometricObject s = (TSSolidGeometricObject)object;
            e.setAttribute("x", String.valueOf(s.getCenterX()));
            e.setAttribute("y", String.valueOf(s.getCenterY()));
            e.setAttribute("width", String.valueOf(s.getWidth()));
            e.setAttribute("height", String.valueOf(s.getHeight()));
        }
        if (object.getUI() != null)
        {
            e.setAttribute("ui", object.getUI().getClass().getName());
            for (Object o : object.getUI().getChangedProperties())
            {
                Element p = (Element)e.appendChild(parent.getOwnerDocument().createElement("property"));
                p.setAttribute("name", ((TSProperty)o).getName());
                p.setAttribute("value", String.valueOf(((TSProperty)o).getValue()));
            }
        }
        return e;
    }

    /**
     * Reads a graph file and adds its graph to the manager's displayed graph; a malformed file
     * throws an IOException that says what is wrong.
     */
    public static void read(TSEGraphManager manager, Reader in) throws IOException
    {
        Element root;
        try
        {
            DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            builder.setErrorHandler(new DefaultHandler());
            root = builder.parse(new InputSource(in)).getDocumentElement();
        }
        catch (ParserConfigurationException | SAXException e)
        {
            throw new IOException("Not a graph file: " + e.getMessage(), e);
        }
        if (!"graph".equals(root.getTagName())) throw new IOException("Not a graph file: no graph element");
        try
        {
            readGraph(manager, root, manager.getMainDisplayGraph(), new HashMap());
        }
        catch (RuntimeException | ReflectiveOperationException e)
        {
            throw new IOException("Bad graph file: " + e, e);
        }
    }

    static void readGraph(TSEGraphManager manager, Element g, TSEGraph graph, Map ids)
        throws IOException, ReflectiveOperationException
    {
        for (Element n : children(g, "node"))
        {
            TSENode node = manager.newNode();
            begin(node, n);
            graph.addNode(node);
            ids.put(n.getAttribute("id"), node);
            if (n.hasAttribute("url")) setURL(node, new URL(n.getAttribute("url")));
            finish(node, n);
            node.setExpanded(Boolean.parseBoolean(n.getAttribute("expanded")));
            readLabels(n, manager, node);
            for (Element c : children(n, "connector"))
            {
                TSEConnector connector = manager.newConnector();
                begin(connector, c);
                node.addConnector(connector);
                finish(connector, c);
                readLabels(c, manager, connector);
            }
            for (Element c : children(n, "graph"))
            {
                node.setChildGraph(manager.newGraph());
                readGraph(manager, c, node.getChildGraph(), ids);
            }
        }
        for (Element e : children(g, "edge"))
        {
            TSEEdge edge = manager.newEdge();
            begin(edge, e);
            edge.setSourceNode(node(ids, e, "source"));
            edge.setTargetNode(node(ids, e, "target"));
            edge.setSourceConnector(connector(edge.getSourceNode(), e, "sourceConnector"));
            edge.setTargetConnector(connector(edge.getTargetNode(), e, "targetConnector"));
            List bends = new ArrayList();
            for (Element b : children(e, "bend")) bends.add(new TSConstPoint(number(b, "x"), number(b, "y")));
            edge.setBendPoints(bends);
            graph.addEdge(edge);
            finish(edge, e);
            readLabels(e, manager, edge);
        }
    }

    /**
     * Adds the saved labels to their node, edge or connector.
     */
    static void readLabels(Element parent, TSEGraphManager manager, TSEObject owner)
        throws ReflectiveOperationException
    {
        for (Element e : children(parent, "label"))
        {
            TSELabel label = owner instanceof TSENode ? manager.newNodeLabel()
                : owner instanceof TSEEdge ? manager.newEdgeLabel() : manager.newConnectorLabel();
            begin(label, e);
            if (owner instanceof TSENode) ((TSENode)owner).addLabel((TSENodeLabel)label);
            else if (owner instanceof TSEEdge) ((TSEEdge)owner).addLabel((TSEEdgeLabel)label);
            else ((TSEConnector)owner).addLabel((TSEConnectorLabel)label);
            finish(label, e);
        }
    }

    /**
     * Gives a new object its saved UI and text, before it goes into its graph.
     */
    static void begin(TSEObject object, Element e) throws ReflectiveOperationException
    {
        if (e.hasAttribute("ui")) object.setUI((TSEObjectUI)Class.forName(e.getAttribute("ui")).getDeclaredConstructor().newInstance());
        if (e.hasAttribute("text")) object.setTag(e.getAttribute("text"));
    }

    /**
     * Applies the saved properties in their order once the object is in its graph, then its
     * bounds (the properties may resize it) and hidden flag.
     */
    static void finish(TSEObject object, Element e)
    {
        for (Element p : children(e, "property"))
        {
            object.getUI().setProperty(new TSProperty(p.getAttribute("name"), p.getAttribute("value")));
        }
        if (object instanceof TSSolidGeometricObject)
        {
            TSSolidGeometricObject s = (TSSolidGeometricObject)object;
            s.setSize(number(e, "width"), number(e, "height"));
            s.setCenter(number(e, "x"), number(e, "y"));
        }
        object.setHidden(Boolean.parseBoolean(e.getAttribute("hidden")));
    }

    /**
     * Sets the node's URL through its UI when the UI has a setURL (a browser UI then loads the
     * page), else on the node.
     */
    static void setURL(TSENode node, URL url)
    {
        try
        {
            node.getUI().getClass().getMethod("setURL", URL.class).invoke(node.getUI(), url);
        }
        catch (ReflectiveOperationException e)
        {
            node.setURL(url);
        }
    }

    static TSENode node(Map ids, Element e, String name) throws IOException
    {
        if (!ids.containsKey(e.getAttribute(name))) throw new IOException("Bad graph file: no node \"" + e.getAttribute(name) + "\"");
        return (TSENode)ids.get(e.getAttribute(name));
    }

    static TSEConnector connector(TSENode node, Element e, String name)
    {
        return e.hasAttribute(name) ? (TSEConnector)node.connectors().get(Integer.parseInt(e.getAttribute(name))) : null;
    }

    static double number(Element e, String name)
    {
        return Double.parseDouble(e.getAttribute(name));
    }

    /** Returns the child elements of the given tag, in order. */
    static List<Element> children(Element parent, String tag)
    {
        List<Element> out = new ArrayList<>();
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) if (tag.equals(n.getNodeName())) out.add((Element)n);
        return out;
    }
}
