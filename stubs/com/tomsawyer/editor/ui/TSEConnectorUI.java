// Stand-in for the missing com.tomsawyer graph library: the connector UI, a small filled square.
package com.tomsawyer.editor.ui;

import com.tomsawyer.editor.TSEConnector;
import com.tomsawyer.editor.TSEObjectUI;
import com.tomsawyer.editor.graphics.TSEGraphics;

import java.awt.Color;
import java.awt.Rectangle;

/**
 * Draws a connector.
 */
public class TSEConnectorUI extends TSEObjectUI
{
    public void draw(TSEGraphics graphics)
    {
        Rectangle r = graphics.getTransform().boundsToDevice(((TSEConnector)owner).getBounds());
        graphics.getGraphics().setColor(Color.darkGray);
        graphics.getGraphics().fillRect(r.x, r.y, r.width, r.height);
    }
}
