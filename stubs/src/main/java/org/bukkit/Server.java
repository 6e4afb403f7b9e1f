// Stand-in for the Paper server (not served here): one in-memory world named "world", the
// plug-ins, both command registries, the console, and everything the host prints.
package org.bukkit;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.kyori.adventure.text.Component;

import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemFactory;
import org.bukkit.inventory.Recipe;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public class Server {

    private final World world = new World("world");
    private final PluginManager pluginManager = new PluginManager();
    private final CommandMap commandMap = new CommandMap();
    private final Commands commands = new Commands();
    private final ItemFactory itemFactory = new ItemFactory();
    private final ConsoleCommandSender console = new ConsoleCommandSender();
    private final Map<NamespacedKey, Recipe> recipes = new LinkedHashMap<>();
    private final List<String> output = Collections.synchronizedList(new ArrayList<>());
    // Tasks run at once: the host has one thread and no ticks.
    private final BukkitScheduler scheduler = (plugin, task) -> {
        // The plugin argument is not checked, and null comes back in place of a task, where the
        // server rejects tasks from a disabled plug-in.
        task.run();
        return null;
    };

    public Server() {
        // Only these four recipe keys exist, each a key with no ingredients or result, unlike the
        // server's full recipe set.
        for (String item : List.of("diamond_sword", "diamond_helmet", "stone_bricks", "oak_planks")) {
            NamespacedKey key = NamespacedKey.minecraft(item);
            recipes.put(key, new KeyedRecipe(key));
        }
    }

    private record KeyedRecipe(NamespacedKey getKey) implements Recipe, Keyed {
    }

    public String getName() {
        return "Paper";
    }

    public String getVersion() {
        return "stand-in";
    }

    /**
     * Always false, where Bukkit reports the server's configured online mode.
     */
    public boolean getOnlineMode() {
        return false;
    }

    public World getWorld() {
        return world;
    }

    public Collection<Player> getOnlinePlayers() {
        return world.getPlayers();
    }

    public Player getPlayerExact(String name) {
        return world.getPlayers().stream().filter(player -> player.getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public CommandMap getCommandMap() {
        return commandMap;
    }

    public Commands getCommands() {
        return commands;
    }

    public BukkitScheduler getScheduler() {
        return scheduler;
    }

    public ItemFactory getItemFactory() {
        return itemFactory;
    }

    public ConsoleCommandSender getConsoleSender() {
        return console;
    }

    /** The one item tag, minecraft:logs. */
    @SuppressWarnings("unchecked")
    public <T extends Keyed> Tag<T> getTag(String registry, NamespacedKey tag, Class<T> type) {
        if (registry.equals("items") && type == Material.class && tag.equals(NamespacedKey.minecraft("logs"))) {
            return (Tag<T>) (Tag<Material>) material -> material.name().endsWith("_LOG");
        }
        return null;
    }

    public Iterator<Recipe> recipeIterator() {
        return recipes.values().iterator();
    }

    public Recipe getRecipe(NamespacedKey key) {
        return recipes.get(key);
    }

    /** Prints a line and keeps it, so a test can read what a command printed. */
    public void print(String line) {
        System.out.println(line);
        output.add(line);
    }

    public List<String> getOutput() {
        return output;
    }

    /**
     * Runs a command line: a Brigadier root of that label first, then the command map. A hidden
     * or unknown label and a syntax error answer the sender.
     */
    public void dispatch(CommandSourceStack source, String line) {
        CommandSender sender = source.getSender();
        String[] parts = line.split(" ", 2);
        String label = parts[0].toLowerCase(Locale.ROOT);
        try {
            if (commands.getDispatcher().getRoot().getChildren().containsKey(label)) {
                commands.getDispatcher().execute(line, source);
                return;
            }
            Command command = commandMap.getCommand(label);
            if (command == null || !command.testPermissionSilent(sender)) {
                throw new CommandSyntaxException("Unknown command");
            }
            command.execute(sender, parts[0], parts.length < 2 || parts[1].isEmpty() ? new String[0] : parts[1].split(" "));
        } catch (CommandSyntaxException failure) {
            sender.sendMessage(Component.text(failure.getMessage()));
        }
    }
}
