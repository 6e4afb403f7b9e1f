// Stand-in for the Bukkit API (not served here): an error thrown while a command ran.
package org.bukkit.command;

public class CommandException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public CommandException(String message, Throwable cause) {
        super(message, cause);
    }
}
