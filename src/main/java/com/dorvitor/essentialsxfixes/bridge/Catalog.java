/*
 * Builds a lowercase lookup from every command name and alias in the Essentials plugin description
 * to that command's lowercase name. Router uses it to find a label's canonical name, and Registrar
 * iterates its keys to decide which labels to take over.
 */
package com.dorvitor.essentialsxfixes.bridge;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.bukkit.plugin.Plugin;

/**
 * Maps every label/alias EssentialsX declares to its canonical command name, read from the
 * commands in its plugin description.
 */
public final class Catalog {

    private final Map<String, String> canonical = new HashMap<>();

    public Catalog(Plugin essentials) {
        for (Map.Entry<String, Map<String, Object>> entry : essentials.getDescription().getCommands().entrySet()) {
            String name = entry.getKey().toLowerCase(Locale.ROOT);
            // Each primary name maps to itself, so canonical() is the identity for it.
            canonical.put(name, name);
            Object aliases = entry.getValue().get("aliases");
            // Aliases may be declared as a single string or as a list. Any other value is ignored.
            if (aliases instanceof String single) {
                canonical.put(single.toLowerCase(Locale.ROOT), name);
            } else if (aliases instanceof List<?> many) {
                for (Object alias : many) {
                    // If two commands declare the same alias, whichever entry is processed later
                    // overwrites the earlier one.
                    canonical.put(String.valueOf(alias).toLowerCase(Locale.ROOT), name);
                }
            }
        }
    }

    public String canonical(String label) {
        // Unknown labels fall back to their own lowercase form, so "Foo" becomes "foo".
        return canonical.getOrDefault(label.toLowerCase(Locale.ROOT), label.toLowerCase(Locale.ROOT));
    }

    public Set<String> labels() {
        return canonical.keySet();
    }
}
