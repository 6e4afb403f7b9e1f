// Stand-in for the Bukkit API (not served here): loads plug-ins from their description, registers
// their declared commands, and enables them in load order.
package org.bukkit.plugin;

import io.papermc.paper.plugin.lifecycle.event.registrar.ReloadableRegistrarEvent;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.java.JavaPlugin;

public class PluginManager {

    private final Map<String, JavaPlugin> plugins = new LinkedHashMap<>();

    public Plugin getPlugin(String name) {
        // Bukkit replaces spaces with underscores before the lookup, but this stub matches the
        // exact name only.
        return plugins.get(name);
    }

    /**
     * Unlike Bukkit, disabling here only runs onDisable: no event fires, and no tasks or listeners
     * are unregistered.
     */
    public void disablePlugin(Plugin plugin) {
        ((JavaPlugin) plugin).setEnabled(false);
    }

    /** Reads the description resource from the loader and creates its main class. */
    public JavaPlugin loadPlugin(ClassLoader loader, String descriptionResource) throws ReflectiveOperationException {
        PluginDescriptionFile description;
        try (InputStream in = loader.getResourceAsStream(descriptionResource)) {
            if (in == null) {
                throw new IllegalArgumentException("No " + descriptionResource + " found");
            }
            description = new PluginDescriptionFile(in);
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
        JavaPlugin plugin = Class.forName(description.getMain(), true, loader)
                .asSubclass(JavaPlugin.class).getDeclaredConstructor().newInstance();
        plugin.init(description);
        description.getCommands().forEach((name, entries) -> {
            Object aliases = entries.getOrDefault("aliases", List.of());
            Bukkit.getCommandMap().register(description.getName().toLowerCase(Locale.ROOT), new PluginCommand(name,
                    aliases instanceof List<?> list ? list.stream().map(String::valueOf).toList() : List.of(String.valueOf(aliases)),
                    (String) entries.get("permission"), plugin));
        });
        plugins.put(description.getName(), plugin);
        return plugin;
    }

    /** Enables every plug-in, then fires the COMMANDS lifecycle event of those still enabled. */
    public void enablePlugins() {
        plugins.values().forEach(plugin -> plugin.setEnabled(true));
        for (JavaPlugin plugin : plugins.values()) {
            if (plugin.isEnabled()) {
                plugin.getLifecycleManager().fire(LifecycleEvents.COMMANDS,
                        new ReloadableRegistrarEvent<>(Bukkit.getServer().getCommands()));
            }
        }
    }
}
