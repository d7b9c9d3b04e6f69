// Stand-in for the missing com.tomsawyer library: lays out the graph of one client of the remote
// layout service, without a window.
package com.tomsawyer.service.server;

import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.service.TSEAllOptionsServiceInputData;
import com.tomsawyer.editor.xml.TSEGraphXML;
import com.tomsawyer.service.TSRMIService;
import com.tomsawyer.service.layout.TSLayoutService;

import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.Properties;

/**
 * Serves one client of a layout service.
 */
public class TSRMIHelper
{
    /**
     * Creates the helper of the client <code>id</code> of <code>server</code>.
     */
    public TSRMIHelper(TSRMIService server, Integer id)
    {
    }

    /**
     * Lays out a graph.
     *
     * @param graph the graph as written by TSEGraphXML
     * @param options the lines {@code operation=<int>} and {@code style=<int>}, then the
     *                layout options of the graph's objects (TSEAllOptionsServiceInputData.write)
     * @return the graph laid out, as written by TSEGraphXML
     */
    public String layout(String graph, String options) throws IOException
    {
        Properties properties = new Properties();
        properties.load(new StringReader(options));
        TSEGraphManager manager = new TSEGraphManager();
        TSEGraphXML.read(manager, new StringReader(graph));
        TSEAllOptionsServiceInputData data = new TSEAllOptionsServiceInputData(manager);
        data.read(properties);
        TSLayoutService.apply(manager, data, Integer.parseInt(properties.getProperty("operation")),
            Integer.parseInt(properties.getProperty("style")));
        StringWriter writer = new StringWriter();
        TSEGraphXML.write(manager, writer);
        return writer.toString();
    }
}
