// Stand-in for the missing com.tomsawyer graph library: executes commands and keeps the undo and
// redo histories.
package com.tomsawyer.util.command;

import java.util.LinkedList;

/**
 * Executes the commands it hears and keeps them for undo and redo.
 */
public class TSCommandManager implements TSCommandListener
{
    LinkedList undoStack = new LinkedList();
    LinkedList redoStack = new LinkedList();
    int undoLimit = 100;

    /**
     * Executes the command and remembers it for undo.
     */
    public int listen(TSCommand command)
    {
        command.execute();
        undoStack.addLast(command);
        if (undoStack.size() > undoLimit) undoStack.removeFirst();
        redoStack.clear();
        changed(command);
        return 1;
    }

    /**
     * Undoes the last command; does nothing when there is none.
     */
    public void undo()
    {
        if (undoStack.isEmpty()) return;
        TSCommand command = (TSCommand)undoStack.removeLast();
        command.undo();
        redoStack.addLast(command);
        changed(command);
    }

    /**
     * Redoes the last undone command; does nothing when there is none.
     */
    public void redo()
    {
        if (redoStack.isEmpty()) return;
        TSCommand command = (TSCommand)redoStack.removeLast();
        command.redo();
        undoStack.addLast(command);
        changed(command);
    }

    /**
     * Returns whether a command can be undone.
     */
    public boolean canUndo()
    {
        return !undoStack.isEmpty();
    }

    /**
     * Returns whether a command can be redone.
     */
    public boolean canRedo()
    {
        return !redoStack.isEmpty();
    }

    /**
     * Forgets the undo and redo histories.
     */
    public void clear()
    {
        undoStack.clear();
        redoStack.clear();
    }

    /**
     * Called after a command was done, undone or redone.
     */
    protected void changed(TSCommand command)
    {
    }
}
