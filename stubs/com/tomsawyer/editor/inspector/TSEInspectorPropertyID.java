// Stand-in for the missing com.tomsawyer library: names one inspector property and the class
// of its value.
package com.tomsawyer.editor.inspector;

import java.util.Objects;

/**
 *  Identifies an inspector property by its name and value type.
 */
public class TSEInspectorPropertyID {

    private final String name;
    private final Class type;

    /**
     *  Creates an ID with the given display name and value type.
     */
    public TSEInspectorPropertyID(String name, Class type) {
        this.name = name;
        this.type = type;
    }

    /**
     *  Returns the display name.
     */
    public String getName() {
        return this.name;
    }

    /**
     *  Returns the class of the property's value.
     */
    public Class getType() {
        return this.type;
    }

    /**
     *  Two IDs are equal when their names and types are.
     */
    public boolean equals(Object object) {
        return object instanceof TSEInspectorPropertyID &&
            Objects.equals(this.name, ((TSEInspectorPropertyID)object).name) &&
            Objects.equals(this.type, ((TSEInspectorPropertyID)object).type);
    }

    /**
     *  Returns a hash of the name and type.
     */
    public int hashCode() {
        return Objects.hash(this.name, this.type);
    }

    /**
     *  Returns the name.
     */
    public String toString() {
        return this.name;
    }
}
