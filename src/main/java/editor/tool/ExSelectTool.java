package editor.tool;

import com.tomsawyer.editor.tool.TSESelectTool;

import editor.Tomahawk;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;

/**
 * The select tool of the application: it shows the application's context
 * menu on a right click over empty canvas, and opens web pages.
 */
public class ExSelectTool extends TSESelectTool
{
    /**
     * Shows the page at the URL in a window of its own, or a message when
     * the page cannot be loaded.
     *
     * @param url the page to show.
     */
    public void onOpenURL(URL url)
    {
        JEditorPane pane = new JEditorPane();
        pane.setEditable(false);
        try
        {
            pane.setPage(url);
        }
        catch (IOException e)
        {
            pane.setContentType("text/html");
            pane.setText("<html><body><h2>The page cannot be shown</h2><p>" + url +
                " could not be loaded: " + e.getMessage() + "</p></body></html>");
        }
        JDialog window = new JDialog(Tomahawk.getInstance().getOwnerFrame(), url.toString());
        window.getContentPane().add(new JScrollPane(pane));
        window.setSize(new Dimension(600, 450));
        window.setLocationRelativeTo(Tomahawk.getInstance());
        window.setVisible(true);
    }

    /**
     * Shows the application's context menu at the mouse.
     */
    protected void onContextMenu(MouseEvent e)
    {
        JPopupMenu popup = Tomahawk.getResources().createPopup("popup.graph", Tomahawk.getInstance().getActions());
        popup.show(e.getComponent(), e.getX(), e.getY());
    }
}
