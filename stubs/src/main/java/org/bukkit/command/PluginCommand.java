// Stand-in for the Bukkit API (not served here): a command declared in a plug-in's description,
// run by that plug-in's onCommand and completed by its onTabComplete.
package org.bukkit.command;

import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginCommand extends Command {

    private final JavaPlugin plugin;

    public PluginCommand(String name, List<String> aliases, String permission, JavaPlugin plugin) {
        super(name, aliases, permission);
        this.plugin = plugin;
    }

    public Plugin getPlugin() {
        return plugin;
    }

    @Override
    public boolean execute(CommandSender sender, String label, String[] args) {
        try {
            return plugin.onCommand(sender, this, label, args);
        } catch (RuntimeException failure) {
            throw new CommandException("Unhandled exception executing command '" + label + "'", failure);
        }
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) {
        List<String> options = plugin.onTabComplete(sender, this, alias, args);
        return options == null ? List.of() : options;
    }
}
