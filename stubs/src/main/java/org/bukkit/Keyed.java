// Stand-in for the Bukkit API (not served here): anything with a namespaced key.
package org.bukkit;

public interface Keyed {

    NamespacedKey getKey();
}
