/*
 * Passes each command it receives on to its listeners, unless the command adds an edge whose
 * target node is drawn with an image node UI. listen runs filter first. An accepted command goes
 * through transmit to every registered listener in list order. A refused command is not forwarded;
 * the window shows an error dialog and repaints instead.
 */
package editor.command;

import com.tomsawyer.drawing.command.TSAddEdgeCommand;
import com.tomsawyer.editor.TSEGraphWindow;
import com.tomsawyer.editor.TSENode;
import com.tomsawyer.editorx.ui.TSEImageNodeUI;
import com.tomsawyer.util.command.TSCommand;
import com.tomsawyer.util.command.TSCommandListener;
import com.tomsawyer.util.command.TSCommandTransmitter;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JOptionPane;

public class ExCommandFilter implements TSCommandListener, TSCommandTransmitter {

    /**
     * Listeners are kept in registration order. Vector synchronizes add and remove, and a listener
     * added twice receives each command twice.
     */
    List listeners;
    TSEGraphWindow graphWindow;

    public ExCommandFilter(TSEGraphWindow window) {
        graphWindow = window;
        listeners = new Vector();
    }

    public boolean filter(TSCommand command) {
        boolean isForwardable = true;
        if (command instanceof TSAddEdgeCommand) {
            // The target node is dereferenced without a null check, so every add-edge command
            // reaching here must carry one.
            TSENode node = ((TSAddEdgeCommand) command).getTargetNode();

            // Edges added to an image node are not forwarded.
            if (node.getUI() instanceof TSEImageNodeUI) {
                isForwardable = false;
            }
        }

        return isForwardable;
    }

    public int listen(TSCommand command) {
        if (filter(command)) {
            transmit(command);
        } else {
            JOptionPane.showMessageDialog(graphWindow,
                    "The last action was refused by the example filter.",
                    "Command refused.", JOptionPane.ERROR_MESSAGE);
            graphWindow.updateInvalidRegion();
            graphWindow.fastRepaint();
        }

        // Returns 1 whether the command was forwarded or refused.
        return 1;
    }

    public int transmit(TSCommand command) {
        // Listener return values are ignored, so every listener is called regardless of what an
        // earlier one returned.
        Iterator itr = listeners.iterator();
        while (itr.hasNext()) {
            ((TSCommandListener) itr.next()).listen(command);
        }

        return 1;
    }

    public void addCommandListener(TSCommandListener listener) {
        listeners.add(listener);
    }

    public void removeCommandListener(TSCommandListener listener) {
        listeners.remove(listener);
    }

    public List getCommandListeners() {
        // Returns the live list rather than a copy, so changes made through it alter who receives
        // later commands.
        return listeners;
    }
}
