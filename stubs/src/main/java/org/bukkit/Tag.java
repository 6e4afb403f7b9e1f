// Stand-in for the Bukkit API (not served here): a named group of values.
package org.bukkit;

@FunctionalInterface
public interface Tag<T extends Keyed> {

    boolean isTagged(T item);
}
