/*
 * Reads the bStats id from the bundled metrics.properties and, when the id is positive, starts
 * bStats with two pie charts. The charts read the settings supplier each time bStats asks for a
 * value. A missing resource, an unreadable stream or a malformed id all give 0, which leaves
 * reporting off.
 */
package com.dorvitor.essentialsxfixes.metrics;

import com.dorvitor.essentialsxfixes.config.Settings;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.function.Supplier;

import org.bstats.bukkit.Metrics;
import org.bstats.charts.SimplePie;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * bStats metrics; the bStats id is read from {@code metrics.properties}.
 */
public final class Stats {

    private Stats() {
    }

    /** Start metrics; a missing or non-positive id simply turns reporting off. */
    public static void start(JavaPlugin plugin, Supplier<Settings> settings) {
        int id = pluginId(plugin);
        if (id <= 0) {
            return;
        }

        Metrics metrics = new Metrics(plugin, id);
        // The supplier is read inside each chart callback, so reloaded settings show up in later
        // reports.
        metrics.addCustomChart(new SimplePie("language", () -> settings.get().language()));
        metrics.addCustomChart(new SimplePie("selectors", () -> settings.get().selectors() ? "enabled" : "disabled"));
    }

    private static int pluginId(JavaPlugin plugin) {
        Properties properties = new Properties();
        // getResource returns null when the jar has no such entry, which is handled as "no id".
        try (InputStream in = plugin.getResource("metrics.properties")) {
            if (in == null) {
                return 0;
            }
            properties.load(in);
        } catch (IOException ignored) {
            return 0;
        }
        try {
            // A missing key defaults to "0", and the value is trimmed so stray spaces in the file
            // still parse.
            return Integer.parseInt(properties.getProperty("bstats-id", "0").trim());
        } catch (NumberFormatException ignored) {
            // A malformed id: reporting stays off.
            return 0;
        }
    }
}
