package editor;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;

/**
 * Starts the editor as a user would and runs test steps on the event thread.
 */
public abstract class EditorTestSupport
{
    /** Starts the editor with the given arguments and returns it. */
    protected Tomahawk start(String... args)
    {
        Tomahawk.main(args);
        return Tomahawk.getInstance();
    }

    @After
    public void closeWindows() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                for (Window w : Window.getWindows()) w.dispose();
            }
        });
    }

    /** Runs the step on the event thread and returns its result. */
    protected static <T> T edt(final Callable<T> step) throws Exception
    {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
                try
                {
                    result.set(step.call());
                }
                catch (Exception e)
                {
                    failure.set(e);
                }
            }
        });
        if (failure.get() != null) throw failure.get();
        return result.get();
    }

    /** Sends the mouse event to the current graph window's canvas. */
    protected static void mouse(final int id, final int x, final int y, final int modifiers, final int button)
        throws Exception
    {
        edt(new Callable<Object>()
        {
            public Object call()
            {
                JComponent c = Tomahawk.getInstance().getGraphWindow().getCanvas();
                c.dispatchEvent(new MouseEvent(c, id, 0, modifiers, x, y, 1, false, button));
                return null;
            }
        });
    }

    /**
     * Picks the tool, drags the mouse from (x, y) to (x2, y2) on the current graph window's canvas
     * and returns the graph's last edge, for an edge tool, or else its last node.
     */
    protected static <T> T drag(String tool, int x, int y, int x2, int y2) throws Exception
    {
        command(tool);
        mouse(MouseEvent.MOUSE_PRESSED, x, y, 0, MouseEvent.BUTTON1);
        mouse(MouseEvent.MOUSE_DRAGGED, x2, y2, 0, MouseEvent.BUTTON1);
        mouse(MouseEvent.MOUSE_RELEASED, x2, y2, 0, MouseEvent.BUTTON1);
        List all = tool.contains("EDGE") ? Tomahawk.getInstance().getGraph().edges()
            : Tomahawk.getInstance().getGraph().nodes();
        return (T)all.get(all.size() - 1);
    }

    /** Presses the key on the current graph window's canvas, as a user typing with the canvas focused. */
    protected static void key(final int modifiers, final int code) throws Exception
    {
        edt(new Callable<Object>()
        {
            public Object call()
            {
                JComponent c = Tomahawk.getInstance().getGraphWindow().getCanvas();
                c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_PRESSED, 0, modifiers, code, KeyEvent.CHAR_UNDEFINED));
                return null;
            }
        });
    }

    /** Waits until the events queued so far on the event thread have run. */
    protected static void flush() throws Exception
    {
        SwingUtilities.invokeAndWait(new Runnable()
        {
            public void run()
            {
            }
        });
    }

    /** Sends the command as the menus and tool bars do. */
    protected static void command(final String command) throws Exception
    {
        edt(new Callable<Object>()
        {
            public Object call()
            {
                Tomahawk.getInstance().getActions().actionPerformed(
                    new java.awt.event.ActionEvent(Tomahawk.getInstance(), 0, command));
                return null;
            }
        });
    }

    /** Clicks the button on the event thread. */
    protected static void press(final AbstractButton button) throws Exception
    {
        edt(new Callable<Object>()
        {
            public Object call()
            {
                button.doClick();
                return null;
            }
        });
    }

    /** Returns whether the showing button of the command is enabled (or, with false, selected). */
    protected static boolean button(String command, boolean enabled)
    {
        for (Object o : Collections.list(Tomahawk.getResources().getAllButtons()))
        {
            AbstractButton b = (AbstractButton)o;
            if (b.isShowing() && command.equals(b.getActionCommand())) return enabled ? b.isEnabled() : b.isSelected();
        }
        return false;
    }

    /**
     * Sends the command, which opens a modal dialog, waits for the dialog,
     * answers it with the given value (an option index, or text for an input
     * dialog) and returns the dialog's message.
     */
    protected static String answerDialog(String command, Object answer) throws Exception
    {
        commandLater(command);
        return answerNextDialog(answer);
    }

    /** Sends the command later on the event thread, for a command that opens a modal dialog. */
    protected static void commandLater(final String command)
    {
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                Tomahawk.getInstance().getActions().actionPerformed(
                    new java.awt.event.ActionEvent(Tomahawk.getInstance(), 0, command));
            }
        });
    }

    /** Waits for the next modal option pane, answers it and returns its message. */
    protected static String answerNextDialog(final Object answer) throws Exception
    {
        final JOptionPane pane = showing(JOptionPane.class);
        String message = edt(new Callable<String>()
        {
            public String call()
            {
                if (answer instanceof String) pane.setInputValue(answer);
                else pane.setValue(answer);
                SwingUtilities.getWindowAncestor(pane).dispose();
                return String.valueOf(pane.getMessage());
            }
        });
        flush();
        return message;
    }

    /** Waits for a showing dialog whose content is of the type, and returns that content. */
    protected static <T> T showing(final Class<T> type) throws Exception
    {
        for (int i = 0; i < 200; i++)
        {
            Thread.sleep(50);
            T content = edt(new Callable<T>()
            {
                public T call()
                {
                    for (Window w : Window.getWindows())
                    {
                        Object o = w instanceof JDialog && w.isShowing() ? ((JDialog)w).getContentPane().getComponent(0) : null;
                        if (type.isInstance(o)) return type.cast(o);
                    }
                    return null;
                }
            });
            if (content != null) return content;
        }
        throw new AssertionError("no dialog with a " + type.getSimpleName() + " appeared");
    }
}
