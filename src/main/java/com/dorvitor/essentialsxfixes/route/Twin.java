package com.dorvitor.essentialsxfixes.route;

import java.util.Locale;
import java.util.Optional;
import java.util.Set;

/**
 * Commands that exist both in Essentials and as extended handlers.
 */
public enum Twin {
    /**
     * The arguments are key, permission node, then every label that maps to this twin, including
     * aliases such as "teleport" and "exp".
     */
    TP("tp", "essentials.tp", "tp", "teleport"),
    KILL("kill", "essentials.kill", "kill"),
    CLEAR("clear", "essentials.clearinventory", "clear"),
    ENCHANT("enchant", "essentials.enchant", "enchant"),
    GIVE("give", "essentials.give", "give"),
    ITEM("item", "essentials.item", "item"),
    RECIPE("recipe", "essentials.recipe", "recipe"),
    LIST("list", "essentials.list", "list"),
    XP("xp", "essentials.exp", "xp", "exp"),
    TIME("time", "essentials.time.set", "time"),
    WEATHER("weather", "essentials.weather", "weather");

    private final String key;
    private final String permission;
    private final Set<String> labels;

    Twin(String key, String permission, String... labels) {
        this.key = key;
        this.permission = permission;
        // Set.of rejects a label repeated within one constant. A label shared between constants
        // resolves to the one declared first.
        this.labels = Set.of(labels);
    }

    /**
     * @return the key of this twin
     */
    public String key() {
        return key;
    }

    /**
     * @return the permission node this twin requires
     */
    public String permission() {
        return permission;
    }

    /**
     * @param label the label as typed
     * @return the matching twin, if any
     */
    public static Optional<Twin> of(String label) {
        // Labels are compared after lowercasing with Locale.ROOT, so declared labels must be
        // lowercase to ever match.
        String name = label.toLowerCase(Locale.ROOT);
        for (Twin twin : values()) {
            if (twin.labels.contains(name)) {
                return Optional.of(twin);
            }
        }
        return Optional.empty();
    }
}
