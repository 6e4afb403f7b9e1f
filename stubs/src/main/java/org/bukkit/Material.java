// Stand-in for the Bukkit API (not served here): a few item types with their stack sizes.
package org.bukkit;

import java.util.Locale;

public enum Material implements Keyed {
    AIR(0), STONE(64), DIAMOND(64), DIAMOND_SWORD(1), DIAMOND_HELMET(1), OAK_LOG(64), BIRCH_LOG(64);

    private final int maxStackSize;

    Material(int maxStackSize) {
        this.maxStackSize = maxStackSize;
    }

    public int getMaxStackSize() {
        return maxStackSize;
    }

    public boolean isAir() {
        return this == AIR;
    }

    @Override
    public NamespacedKey getKey() {
        return NamespacedKey.minecraft(name().toLowerCase(Locale.ROOT));
    }
}
