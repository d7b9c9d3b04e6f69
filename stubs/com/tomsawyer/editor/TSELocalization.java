// Stand-in for the missing com.tomsawyer graph library: applies the locale's text direction.
package com.tomsawyer.editor;

import java.awt.Component;
import java.awt.ComponentOrientation;
import java.util.Locale;

/**
 * Localization helpers.
 */
public class TSELocalization
{
    /** Gives the component and its children the orientation of the default locale. */
    public static void setComponentOrientation(Component component)
    {
        component.applyComponentOrientation(ComponentOrientation.getOrientation(Locale.getDefault()));
    }
}
