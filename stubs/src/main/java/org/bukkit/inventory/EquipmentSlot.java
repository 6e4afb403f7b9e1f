// Stand-in for the Bukkit API (not served here): where an entity wears or holds an item.
package org.bukkit.inventory;

public enum EquipmentSlot {
    HAND, OFF_HAND, HEAD, CHEST, LEGS, FEET
}
