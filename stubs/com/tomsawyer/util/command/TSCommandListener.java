// Stand-in for the missing com.tomsawyer graph library: receiver of transmitted commands.
package com.tomsawyer.util.command;

/**
 * Receives the commands a transmitter sends.
 */
public interface TSCommandListener
{
    /**
     * Handles a command; the returned value is informative only.
     */
    int listen(TSCommand command);
}
