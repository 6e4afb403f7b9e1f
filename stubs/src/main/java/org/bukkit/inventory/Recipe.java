// Stand-in for the Bukkit API (not served here): a recipe; the host's are keyed.
package org.bukkit.inventory;

public interface Recipe {
}
