// Stand-in for the missing com.tomsawyer graph library: sender of commands to listeners.
package com.tomsawyer.util.command;

/**
 * Sends commands to its command listeners.
 */
public interface TSCommandTransmitter
{
    /**
     * Passes the command to every listener.
     */
    int transmit(TSCommand command);

    /**
     * Adds a command listener.
     */
    void addCommandListener(TSCommandListener listener);

    /**
     * Removes a command listener.
     */
    void removeCommandListener(TSCommandListener listener);
}
