// Stand-in for the missing com.tomsawyer graph library: small system helpers (text replacement,
// Java version checks, assertions).
package com.tomsawyer.util;

/**
 * System helpers used by the editor.
 */
public class TSSystem
{
    /**
     * Returns the text with every occurrence of <code>from</code> replaced by <code>to</code>.
     */
    public static String replace(String text, String from, String to)
    {
        return text == null ? null : text.replace(from, to == null ? "null" : to);
    }

    /**
     * Returns whether the running Java is 1.3 exactly.
     */
    public static boolean isJVM13()
    {
        return System.getProperty("java.version").startsWith("1.3");
    }

    /**
     * Returns whether the running Java is 1.3 or above.
     */
    public static boolean isJVM13orAbove()
    {
        return isJVMAtLeast("1.3");
    }

    /**
     * Returns whether the running Java is 1.4 or above.
     */
    public static boolean isJVM14orAbove()
    {
        return isJVMAtLeast("1.4");
    }

    // Java 9 and later number their versions 9, 10 and so on, not 1.9.
    static boolean isJVMAtLeast(String oldVersion)
    {
        String version = System.getProperty("java.version");
        return !version.startsWith("1.") || version.compareTo(oldVersion) >= 0;
    }

    /**
     * Throws an error when the condition does not hold.
     */
    public static void tsAssert(boolean condition)
    {
        if (!condition) throw new AssertionError();
    }
}
