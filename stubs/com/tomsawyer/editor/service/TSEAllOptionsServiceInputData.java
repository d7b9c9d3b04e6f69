// Stand-in for the missing com.tomsawyer library: the layout options of one graph window,
// kept per object with the layout constraints of each graph, read and written by the tailors.
package com.tomsawyer.editor.service;

import com.tomsawyer.editor.TSEGraphManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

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
        this.options.computeIfAbsent(owner, o -> new HashMap<>()).put(key, value);
    }

    /**
     *  Returns the live list of layout constraints of <code>graph</code>,
     *  created empty on first use.
     */
    public List<Object> getConstraints(Object graph) {
        return this.constraints.computeIfAbsent(graph, g -> new ArrayList<>());
    }
}
