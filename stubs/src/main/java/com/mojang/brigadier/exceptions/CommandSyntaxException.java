// Stand-in for Brigadier (not served here): a command line that cannot be parsed or resolved;
// the dispatcher's caller sends its message to the sender.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {

    private static final long serialVersionUID = 1L;

    public CommandSyntaxException(String message) {
        super(message);
    }
}
