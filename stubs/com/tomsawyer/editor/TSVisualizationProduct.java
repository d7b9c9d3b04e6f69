// Stand-in for the missing com.tomsawyer graph library: the version strings of the library, here
// those of the stand-in.
package com.tomsawyer.editor;

/**
 * Version information of the graph library.
 */
public class TSVisualizationProduct
{
    /** Returns the build string. */
    public static String getBuildString()
    {
        return "1.0.0 (stand-in)";
    }

    /** Returns the release track. */
    public static String getTrackString()
    {
        return "stand-in";
    }

    /** Returns the product tier. */
    public static String getTierString()
    {
        return "unlicensed";
    }
}
