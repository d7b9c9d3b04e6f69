// Stand-in for the missing com.tomsawyer graph library: an image loaded from a resource or a file.
package com.tomsawyer.editor;

import java.awt.Image;
import java.io.File;
import java.net.URL;

import javax.imageio.ImageIO;

/**
 * An image and the place it was loaded from.
 */
public class TSEImage
{
    Image image;
    String location;

    /** Loads the image from a file or URL name; an unreadable one gives no image. */
    public TSEImage(String location)
    {
        this.location = location;
        try
        {
            image = location.contains(":/") ? ImageIO.read(new URL(location)) : ImageIO.read(new File(location));
        }
        catch (Exception e)
        {
            image = null;
        }
    }

    /** Returns the image, or null when it could not be read. */
    public Image getImage()
    {
        return image;
    }

    /** Returns the file or URL name the image came from. */
    public String getLocation()
    {
        return location;
    }

    /**
     * Loads an image resource relative to the package of the class; returns null when absent.
     */
    public static Image loadImage(Class resourceClass, String name)
    {
        URL url = resourceClass.getResource(name);
        if (url == null) return null;
        try
        {
            return ImageIO.read(url);
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
