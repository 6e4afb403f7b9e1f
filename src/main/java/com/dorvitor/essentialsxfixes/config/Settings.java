/*
 * Turns the plugin's FileConfiguration into one Settings record holding the language code, whether
 * selector support is on, which Twin routes are enabled, and a normalized set of excluded command
 * names. Missing keys fall back to defaults: "en" for the language, true for selectors, and every
 * twin enabled.
 */
package com.dorvitor.essentialsxfixes.config;

import com.dorvitor.essentialsxfixes.route.Twin;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.file.FileConfiguration;

/** Flat view of the plugin configuration. */
public record Settings(
        String language,
        boolean selectors,
        Set<Twin> extended,
        Set<String> excluded
) {

    public static Settings read(FileConfiguration config) {
        Set<Twin> twins = EnumSet.noneOf(Twin.class);
        ConfigurationSection extensions = config.getConfigurationSection("extensions");
        for (Twin twin : Twin.values()) {
            // A missing "extensions" section, or a missing key for a twin, enables that twin; only
            // an explicit false turns it off.
            if (extensions == null || extensions.getBoolean(twin.key(), true)) {
                twins.add(twin);
            }
        }
        Set<String> excluded = new HashSet<>();
        for (String command : config.getStringList("exclude")) {
            // Entries are lowercased with Locale.ROOT and trimmed, so " Give " and "give" end up
            // as one set entry.
            excluded.add(command.toLowerCase(Locale.ROOT).trim());
        }
        return new Settings(
                config.getString("language", "en"),
                config.getBoolean("selectors.enabled", true),
                twins,
                excluded
        );
    }
}
