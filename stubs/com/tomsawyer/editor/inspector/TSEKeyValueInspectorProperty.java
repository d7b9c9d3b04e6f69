// Stand-in for the missing com.tomsawyer library: an inspector property whose value is chosen
// from display keys, each mapped to a value.
package com.tomsawyer.editor.inspector;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *  An inspector property with a list of choices: display keys in insertion order,
 *  each with its value.
 */
public class TSEKeyValueInspectorProperty extends TSEInspectorProperty {

    private final Map<String, Object> choices = new LinkedHashMap<>();

    /**
     *  Creates a property holding <code>value</code> with no choices yet.
     */
    public TSEKeyValueInspectorProperty(Object value) {
        super(value);
    }

    /**
     *  Adds the choice <code>key</code> with <code>value</code>.
     */
    public void put(String key, Object value) {
        this.choices.put(key, value);
    }

    /**
     *  Returns the keys in the order they were put.
     */
    public List<String> getKeys() {
        return new ArrayList<>(this.choices.keySet());
    }

    /**
     *  Returns the value of <code>key</code>, or null.
     */
    public Object getValueForKey(String key) {
        return this.choices.get(key);
    }

    /**
     *  Returns the first key whose value equals <code>value</code>, or null.
     */
    public String getKeyForValue(Object value) {
        for (Map.Entry<String, Object> entry : this.choices.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}
