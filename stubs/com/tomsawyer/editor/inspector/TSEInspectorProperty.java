// Stand-in for the missing com.tomsawyer library: the value of one inspector property.
package com.tomsawyer.editor.inspector;

/**
 *  Holds the value shown and edited for one inspector property.
 */
public class TSEInspectorProperty {

    private Object value;

    /**
     *  Creates a property holding <code>value</code>.
     */
    public TSEInspectorProperty(Object value) {
        this.value = value;
    }

    /**
     *  Returns the value.
     */
    public Object getValue() {
        return this.value;
    }

    /**
     *  Sets the value.
     */
    public void setValue(Object value) {
        this.value = value;
    }
}
