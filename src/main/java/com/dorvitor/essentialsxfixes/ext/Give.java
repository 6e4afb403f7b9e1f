/*
 * Emulates /give. stack parses an item token into an ItemStack and is also used by Item. run
 * validates the count and calls give for each target player. give splits the count into pieces no
 * larger than the maximum stack size and drops whatever does not fit at the player's location. The
 * result is the number of receiving players.
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;

import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

final class Give {

    private Give() {
    }

    /** /give <targets> <item> [count]; hands out full stacks and drops the remainder. */
    static int run(Call c) {
        c.require("essentials.give");
        ItemStack item = stack(c.token(1));
        // The count defaults to 1; below 1 is rejected, and there is no upper limit.
        int count = c.has(2) ? Args.integer(c.token(2)) : 1;
        if (count < 1) {
            throw new Failure("bad-arguments");
        }
        int receivers = 0;
        for (Player player : c.players(0)) {
            give(player, item, count);
            receivers++;
            c.reply("given",
                    Messages.text("who", player.getName()),
                    Messages.text("count", String.valueOf(count)),
                    Messages.text("item", c.token(1)));
        }
        return receivers;
    }

    /** Plain id or full [component=patch] form via the Bukkit item factory. */
    static ItemStack stack(String token) {
        try {
            return Bukkit.getItemFactory()
                    .createItemStack(token.contains(":") ? token : "minecraft:" + token);
        } catch (IllegalArgumentException e) {
            throw new Failure("bad-arguments");
        }
    }

    private static void give(Player player, ItemStack prototype, int count) {
        int remaining = count;
        // Math.max keeps the piece size at 1 or more, so the loop always makes progress. Example:
        // 100 items with a maximum of 16 become six pieces of 16 and one of 4.
        int maxStack = Math.max(1, prototype.getMaxStackSize());
        while (remaining > 0) {
            // Each piece is a fresh clone, so the prototype shared by all targets keeps its own
            // amount.
            ItemStack piece = prototype.clone();
            piece.setAmount(Math.min(maxStack, remaining));
            remaining -= piece.getAmount();
            Map<Integer, ItemStack> left = player.getInventory().addItem(piece);
            for (ItemStack drop : left.values()) {
                player.getWorld().dropItemNaturally(player.getLocation(), drop); // overflow drops at the target's feet
            }
        }
    }
}
