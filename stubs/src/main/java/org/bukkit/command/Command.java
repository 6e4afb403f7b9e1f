// Stand-in for the Bukkit API (not served here): a command of the command map.
package org.bukkit.command;

import java.util.List;

public abstract class Command {

    private final String name;
    private final List<String> aliases;
    private final String permission;

    protected Command(String name, List<String> aliases, String permission) {
        this.name = name;
        this.aliases = aliases;
        this.permission = permission;
    }

    public String getName() {
        return name;
    }

    public List<String> getAliases() {
        return aliases;
    }

    public abstract boolean execute(CommandSender sender, String label, String[] args);

    public abstract List<String> tabComplete(CommandSender sender, String alias, String[] args);

    public boolean testPermissionSilent(CommandSender sender) {
        // Unlike Bukkit, which splits the permission on ";" and passes if any part passes, this
        // checks the whole string as one permission.
        return permission == null || sender.hasPermission(permission);
    }
}
