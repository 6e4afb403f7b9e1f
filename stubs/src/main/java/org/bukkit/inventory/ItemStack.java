// Stand-in for the Bukkit API (not served here): a stack of one material, with the component text
// it was made from and its enchantments.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;

public class ItemStack implements Cloneable {

    private final Material type;
    private final String components;
    private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();
    private int amount;

    public ItemStack(Material type, int amount) {
        this(type, amount, null);
    }

    ItemStack(Material type, int amount, String components) {
        this.type = type;
        this.amount = amount;
        this.components = components;
    }

    public Material getType() {
        return type;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public int getMaxStackSize() {
        return type.getMaxStackSize();
    }

    public void addUnsafeEnchantment(Enchantment enchantment, int level) {
        enchantments.put(enchantment, level);
    }

    public int getEnchantmentLevel(Enchantment enchantment) {
        return enchantments.getOrDefault(enchantment, 0);
    }

    /** Same type, components and enchantments; the amount does not count. */
    public boolean isSimilar(ItemStack other) {
        return other != null && type == other.type && Objects.equals(components, other.components)
                && enchantments.equals(other.enchantments);
    }

    @Override
    public ItemStack clone() {
        ItemStack copy = new ItemStack(type, amount, components);
        copy.enchantments.putAll(enchantments);
        return copy;
    }
}
