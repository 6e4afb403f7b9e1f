// Stand-in for the Bukkit API (not served here): keyed values by key.
package org.bukkit;

import java.util.List;

import org.bukkit.enchantments.Enchantment;

@FunctionalInterface
public interface Registry<T extends Keyed> {

    Registry<Enchantment> ENCHANTMENT = key -> List.of(Enchantment.SHARPNESS, Enchantment.UNBREAKING, Enchantment.EFFICIENCY)
            .stream().filter(enchantment -> enchantment.getKey().equals(key)).findFirst().orElse(null);

    T get(NamespacedKey key);
}
