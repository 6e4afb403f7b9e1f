/*
 * Emulates /enchant. The enchantment key from token 1 is looked up in the registry, and the level
 * comes from the optional token 2 (default 1). The result is applied to the main-hand item of each
 * living target resolved from token 0. Non-living entities, entities without equipment and empty
 * hands are skipped silently; if nothing was enchanted, the command fails with "no-target".
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;

import org.bukkit.NamespacedKey;
import org.bukkit.Registry;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.inventory.ItemStack;

final class Enchant {

    private Enchant() {
    }

    /** Adds the enchantment to the item in each target's main hand. */
    static int run(Call c) {
        c.require("essentials.enchant");
        // /enchant <targets> <enchantment> [level]
        NamespacedKey key = NamespacedKey.fromString(c.token(1).toLowerCase());
        Enchantment enchantment = key == null ? null : Registry.ENCHANTMENT.get(key);
        if (enchantment == null) {
            throw new Failure("bad-arguments");
        }
        int level = c.has(2) ? Args.integer(c.token(2)) : 1;
        // Only levels below 1 are rejected; there is no upper limit.
        if (level < 1) {
            throw new Failure("bad-arguments");
        }
        int count = 0;
        for (Entity entity : c.entities(0)) {
            if (!(entity instanceof LivingEntity living) || living.getEquipment() == null) {
                continue;
            }
            ItemStack item = living.getEquipment().getItemInMainHand();
            if (item.getType().isAir()) {
                continue;
            }
            // addUnsafeEnchantment ignores incompatibility and level caps
            item.addUnsafeEnchantment(enchantment, level);
            // The stack is written back so the equipment holds the enchanted item.
            living.getEquipment().setItemInMainHand(item);
            count++;
            c.reply("enchanted", Messages.text("who", entity.getName()),
                    Messages.text("what", key.getKey() + " " + level));
        }
        if (count == 0) {
            throw new Failure("no-target");
        }
        return count;
    }
}
