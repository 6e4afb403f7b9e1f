/*
 * Emulates "/item replace entity". run checks the fixed words replace, entity and with, builds a
 * prototype from token 5 and the optional count at token 6, then asks apply to put a clone into
 * the named slot of each target from token 2. apply maps weapon and armor slot names to equipment
 * slots on any living entity; for players it falls back to inventoryIndex for hotbar, inventory
 * and container names. Targets that accept nothing are skipped, and if none accept the command
 * fails with "no-target".
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;

import java.util.Locale;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.inventory.EntityEquipment;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

final class Item {

    private Item() {
    }

    /** /item replace entity <targets> <slot> with <item> [count], only entity targets. */
    static int run(Call c) {
        c.require("essentials.item");
        // Token layout: 0 replace, 1 entity, 2 targets, 3 slot, 4 with, 5 item, 6 count.
        if (!c.token(0).equalsIgnoreCase("replace") || !c.token(1).equalsIgnoreCase("entity")
                || !c.has(5) || !c.token(4).equalsIgnoreCase("with")) {
            throw new Failure("bad-arguments");
        }
        String slot = c.token(3).toLowerCase(Locale.ROOT);
        ItemStack prototype = Give.stack(c.token(5));
        if (c.has(6)) {
            // Counts below 1 become 1 instead of failing, unlike /give.
            prototype.setAmount(Math.max(1, Args.integer(c.token(6))));
        }
        int count = 0;
        for (Entity target : c.entities(2)) {
            if (apply(target, slot, prototype)) {
                count++;
                c.reply("slot-set", Messages.text("who", target.getName()), Messages.text("slot", slot));
            }
        }
        if (count == 0) {
            throw new Failure("no-target");
        }
        return count;
    }

    /** @return false when nothing could be applied (wrong slot or entity type). */
    private static boolean apply(Entity entity, String slot, ItemStack stack) {
        if (!(entity instanceof LivingEntity living)) {
            return false;
        }
        EntityEquipment equipment = living.getEquipment();
        EquipmentSlot equipmentSlot = switch (slot) {
            case "weapon", "weapon.mainhand" -> EquipmentSlot.HAND;
            case "weapon.offhand" -> EquipmentSlot.OFF_HAND;
            case "armor.head" -> EquipmentSlot.HEAD;
            case "armor.chest" -> EquipmentSlot.CHEST;
            case "armor.legs" -> EquipmentSlot.LEGS;
            case "armor.feet" -> EquipmentSlot.FEET;
            default -> null;
        };
        if (equipmentSlot != null && equipment != null) {
            // Every target gets its own clone, so no two entities hold the same ItemStack
            // instance.
            equipment.setItem(equipmentSlot, stack.clone());
            return true;
        }
        if (entity instanceof Player player) {
            int index = inventoryIndex(slot);
            if (index < 0) {
                // For a player, an unknown slot name fails the whole command, although targets
                // handled earlier in the loop have already been changed.
                throw new Failure("bad-arguments");
            }
            player.getInventory().setItem(index, stack.clone());
            return true;
        }
        return false;
    }

    /** hotbar.0-8 / inventory.0-26 / container.0-35 as storage-contents indices. */
    private static int inventoryIndex(String slot) {
        int dot = slot.indexOf('.');
        if (dot < 0) {
            return -1;
        }
        String area = slot.substring(0, dot);
        int number;
        try {
            number = Integer.parseInt(slot.substring(dot + 1));
        } catch (NumberFormatException e) {
            return -1;
        }
        return switch (area) {
            case "hotbar" -> number >= 0 && number < 9 ? number : -1;
            // inventory.N skips the nine hotbar slots, so inventory.0 is 9 and inventory.26 is 35;
            // container.N is used directly, so container.0 to 8 are the hotbar.
            case "inventory" -> number >= 0 && number < 27 ? 9 + number : -1;
            case "container" -> number >= 0 && number < 36 ? number : -1;
            default -> -1;
        };
    }
}
