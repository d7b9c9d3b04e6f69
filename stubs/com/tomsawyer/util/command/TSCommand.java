// Stand-in for the missing com.tomsawyer graph library: an undoable command.
package com.tomsawyer.util.command;

/**
 * An undoable action. Subclasses implement doAction and undoAction; redo does the action again.
 */
public abstract class TSCommand
{
    /**
     * Performs the action.
     */
    protected abstract void doAction() throws Throwable;

    /**
     * Reverts the action.
     */
    protected abstract void undoAction() throws Throwable;

    /**
     * Performs the action again after an undo.
     */
    protected void redoAction() throws Throwable
    {
        doAction();
    }

    /**
     * Returns whether this command is kept as one step in the undo history.
     */
    public boolean isCoalesced()
    {
        return false;
    }

    /**
     * Runs the action, turning its failure into an unchecked exception.
     */
    public void execute()
    {
        run(0);
    }

    /**
     * Undoes the action.
     */
    public void undo()
    {
        run(1);
    }

    /**
     * Redoes the action.
     */
    public void redo()
    {
        run(2);
    }

    void run(int what)
    {
        try
        {
            if (what == 0) doAction();
            else if (what == 1) undoAction();
            else redoAction();
        }
        catch (RuntimeException e)
        {
            throw e;
        }
        catch (Throwable e)
        {
            throw new RuntimeException(e);
        }
    }
}
