// Stand-in for the Bukkit API (not served here): a "namespace:key" identifier.
package org.bukkit;

import java.util.regex.Pattern;

public record NamespacedKey(String namespace, String key) {

    private static final Pattern NAMESPACE = Pattern.compile("[a-z0-9._-]+");
    private static final Pattern KEY = Pattern.compile("[a-z0-9/._-]+");

    public static NamespacedKey minecraft(String key) {
        return new NamespacedKey("minecraft", key);
    }

    /** "ns:key" or "key" (namespace minecraft); null when either part has other characters. */
    public static NamespacedKey fromString(String text) {
        int colon = text.indexOf(':');
        String namespace = colon < 0 || colon == 0 ? "minecraft" : text.substring(0, colon);
        String key = text.substring(colon + 1);
        return NAMESPACE.matcher(namespace).matches() && KEY.matcher(key).matches() ? new NamespacedKey(namespace, key) : null;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return namespace + ":" + key;
    }
}
