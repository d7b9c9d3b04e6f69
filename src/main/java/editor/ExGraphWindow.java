package editor;

import com.tomsawyer.editor.TSEConnectorLabel;
import com.tomsawyer.editor.TSEEdge;
import com.tomsawyer.editor.TSEEdgeLabel;
import com.tomsawyer.editor.TSEGraphManager;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editor.TSENodeLabel;

import editor.command.ExCommandFilter;
import editor.tool.ExSelectTool;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * The graph window of the application.  It makes the application's node,
 * edge and label classes, has an <code>ExSelectTool</code> as default tool,
 * and passes every command through an <code>ExCommandFilter</code> before
 * the command manager executes it.
 */
public class ExGraphWindow extends TSEGraphWindow
{
    /**
     * Timer that coalesces update requests into one repaint.
     */
    Timer updateTimer;

    /**
     * Creates a graph window for the given graph manager.
     *
     * @param graphManager the graph manager to show.
     */
    public ExGraphWindow(TSEGraphManager graphManager)
    {
        super(graphManager);

        // the filter stands between the window and its command manager
        ExCommandFilter filter = new ExCommandFilter(this);
        removeCommandListener(getCommandManager());
        filter.addCommandListener(getCommandManager());
        addCommandListener(filter);

        setDefaultTool(new ExSelectTool());

        updateTimer = new Timer(100, new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                updateInvalidRegion(true);
            }
        });
        updateTimer.setRepeats(false);
    }

    /**
     * Asks for the invalid region to be repainted shortly.
     */
    public void requestUpdateOnTimer()
    {
        updateTimer.restart();
    }

    /** Makes an <code>ExNode</code>. */
    public TSENode newNode()
    {
        return new ExNode();
    }

    /** Makes an <code>ExEdge</code>. */
    public TSEEdge newEdge()
    {
        return new ExEdge();
    }

    /** Makes an <code>ExNodeLabel</code>. */
    public TSENodeLabel newNodeLabel()
    {
        return new ExNodeLabel();
    }

    /** Makes an <code>ExEdgeLabel</code>. */
    public TSEEdgeLabel newEdgeLabel()
    {
        return new ExEdgeLabel();
    }

    /** Makes an <code>ExConnectorLabel</code>. */
    public TSEConnectorLabel newConnectorLabel()
    {
        return new ExConnectorLabel();
    }
}
