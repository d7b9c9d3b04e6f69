// Stand-in for the missing com.tomsawyer library: an inspector property holding a number
// within bounds.
package com.tomsawyer.editor.inspector;

/**
 *  An inspector property whose number may be edited between a minimum and a maximum.
 */
public class TSENumericInspectorProperty extends TSEInspectorProperty {

    private final Number minimum;
    private final Number maximum;

    /**
     *  Creates a property holding <code>value</code>, bounded by <code>minimum</code>
     *  and <code>maximum</code>.
     */
    public TSENumericInspectorProperty(Number value, Number minimum, Number maximum) {
        super(value);
        this.minimum = minimum;
        this.maximum = maximum;
    }

    /**
     *  Returns the smallest allowed value.
     */
    public Number getMinimum() {
        return this.minimum;
    }

    /**
     *  Returns the largest allowed value.
     */
    public Number getMaximum() {
        return this.maximum;
    }
}
