// Stand-in for the missing com.tomsawyer library: the layout options of one graph window,
// kept per object with the layout constraints of each graph, read and written by the tailors.
package com.tomsawyer.editor.service;

import com.tomsawyer.editor.TSEGraphManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 *  Holds the layout options of the objects of one graph manager.
 */
public class TSEAllOptionsServiceInputData {

    private final TSEGraphManager graphManager;

    /** Options per object, keyed by identity. */
    private final Map<Object, Map<String, Object>> options = new IdentityHashMap<>();

    /** Layout constraints per graph, keyed by identity. */
    private final Map<Object, List<Object>> constraints = new IdentityHashMap<>();

    /**
     *  Creates the options of the given graph manager.
     *
     *  @param  graphManager  the graph manager of the window.
     */
    public TSEAllOptionsServiceInputData(TSEGraphManager graphManager) {
        this.graphManager = graphManager;
    }

    /**
     *  Returns the graph manager these options belong to.
     */
    public TSEGraphManager getGraphManager() {
        return this.graphManager;
    }

    /**
     *  Returns the option <code>key</code> of <code>owner</code>, or
     *  <code>defaultValue</code> if it was never set.
     */
    public Object getOption(Object owner, String key, Object defaultValue) {
        Map<String, Object> ownerOptions = this.options.get(owner);
        return (ownerOptions != null && ownerOptions.containsKey(key)) ?
            ownerOptions.get(key) : defaultValue;
    }

    /**
     *  Sets the option <code>key</code> of <code>owner</code> to <code>value</code>.
     */
    public void setOption(Object owner, String key, Object value) {
        if (!this.options.containsKey(owner)) this.options.put(owner, new HashMap<String, Object>());
        this.options.get(owner).put(key, value);
    }

    /**
     *  Returns the live list of layout constraints of <code>graph</code>,
     *  created empty on first use.
     */
    public List<Object> getConstraints(Object graph) {
        if (!this.constraints.containsKey(graph)) this.constraints.put(graph, new ArrayList<Object>());
        return this.constraints.get(graph);
    }

    /**
     *  Returns the options and the constraints as the lines <code>index.key=value</code>
     *  and <code>index.constraints=</code> the indices of each constraint's nodes, each
     *  constraint ended by a comma. An index is the place of an object in the graphs and
     *  then the objects of the graph manager.
     */
    public String write() {
        List objects = this.objects();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < objects.size(); i++) {
            Map<String, Object> ownerOptions = this.options.get(objects.get(i));
            if (ownerOptions != null) {
                for (Map.Entry<String, Object> option : ownerOptions.entrySet()) {
                    out.append(i + "." + option.getKey() + "=" + option.getValue() + "\n");
                }
            }
            List<Object> graphConstraints = this.constraints.get(objects.get(i));
            if (graphConstraints != null && !graphConstraints.isEmpty()) {
                out.append(i + ".constraints=");
                for (Object constraint : graphConstraints) {
                    // a node no longer in the graph manager is left out
                    for (Object node : (List)constraint) {
                        int index = objects.indexOf(node);
                        if (index >= 0) out.append(index + " ");
                    }
                    out.append(",");
                }
                out.append("\n");
            }
        }
        return out.toString();
    }

    /**
     *  Sets the options and the constraints that <code>write</code> gave for a graph
     *  manager with its objects in the same order; other properties are ignored.
     */
    public void read(Properties properties) {
        List objects = this.objects();
        for (String name : properties.stringPropertyNames()) {
            String[] key = name.split("\\.", 2);
            if (key.length < 2) continue;
            Object owner = objects.get(Integer.parseInt(key[0]));
            String value = properties.getProperty(name);
            if (key[1].equals("constraints")) {
                for (String constraint : value.split(",")) {
                    List<Object> nodes = new ArrayList<>();
                    for (String node : constraint.split(" ")) {
                        if (!node.isEmpty()) nodes.add(objects.get(Integer.parseInt(node)));
                    }
                    this.getConstraints(owner).add(nodes);
                }
            }
            else {
                this.setOption(owner, key[1], value.equals("true") || value.equals("false") ?
                    Boolean.valueOf(value) : value.contains(".") ? (Object)Double.valueOf(value) : Integer.valueOf(value));
            }
        }
    }

    /**
     *  Returns the graphs and then the objects of the graph manager.
     */
    private List objects() {
        List objects = this.graphManager.graphs();
        objects.addAll(this.graphManager.objects());
        return objects;
    }
}
