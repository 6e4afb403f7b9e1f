/*
 * Emulates /clear. run picks the targets and the position of the item argument, builds a match
 * predicate from the item token, then calls clear once per target to walk that player's inventory
 * contents. A maxCount of 0 only counts, an omitted count removes everything, and a positive count
 * caps removal for each player separately, since clear restarts from zero for every target. The
 * result is the total removed across all targets.
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;
import com.dorvitor.essentialsxfixes.route.Tokens;

import java.util.List;
import java.util.function.Predicate;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.Tag;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

final class Clear {

    private Clear() {
    }

    /** Removes matching items from the targets' inventories. */
    static int run(Call c) {
        c.require("essentials.clearinventory");
        // /clear [targets] [item] [maxCount] - the target defaults to the executor
        List<Player> targets;
        int index;
        if (c.tokens().isEmpty()) {
            targets = c.executorAsPlayers();
            index = 0;
        } else if (Tokens.selector(c.token(0)) || Bukkit.getPlayerExact(c.token(0)) != null) {
            targets = c.players(0);
            index = 1;
        } else {
            targets = c.executorAsPlayers();
            index = 0;
        }
        Predicate<ItemStack> filter = c.has(index) ? predicate(c.token(index)) : stack -> true;
        // An explicit -1 is accepted and means the same as omitting the count, because only values
        // below -1 are rejected.
        int max = c.has(index + 1) ? Args.integer(c.token(index + 1)) : -1; // -1 = unbounded
        if (max < -1) {
            throw new Failure("bad-arguments");
        }

        int total = 0;
        for (Player player : targets) {
            int removed = clear(player, filter, max);
            total += removed;
            // With a count of 0 nothing was removed, so the count-only message is sent instead.
            c.reply(max == 0 ? "counted" : "cleared",
                    Messages.text("who", player.getName()),
                    Messages.text("count", String.valueOf(removed)));
        }
        return total;
    }

    private static int clear(Player player, Predicate<ItemStack> filter, int max) {
        int removed = 0;
        ItemStack[] contents = player.getInventory().getContents();
        for (int slot = 0; slot < contents.length; slot++) {
            ItemStack stack = contents[slot];
            if (stack == null || stack.getType().isAir() || !filter.test(stack)) {
                continue;
            }
            if (max == 0) { // count-only
                removed += stack.getAmount();
                continue;
            }
            // Takes the remaining budget, capped by this stack. Example: max 10 with two stacks of
            // 64 gives want = min(64, 10) = 10, the first stack drops to 54, and the check below
            // stops the loop.
            int want = max < 0 ? stack.getAmount() : Math.min(stack.getAmount(), max - removed);
            if (want <= 0) {
                break;
            }
            removed += want;
            // If the whole stack is taken the slot is emptied; otherwise only its amount is
            // lowered.
            if (want >= stack.getAmount()) {
                player.getInventory().setItem(slot, null);
            } else {
                stack.setAmount(stack.getAmount() - want);
            }
            if (max > 0 && removed >= max) {
                break;
            }
        }
        return removed;
    }

    /** A plain (or minecraft:-prefixed) id matches by type, one with a component list looks exact, #tag matches a tag. */
    private static Predicate<ItemStack> predicate(String item) {
        // "#minecraft:logs" yields the key "minecraft:logs", which is looked up in the "items" tag
        // registry; a malformed or unknown key is reported as bad arguments.
        if (item.startsWith("#")) { // #<item tag>
            NamespacedKey key = NamespacedKey.fromString(item.substring(1));
            Tag<Material> tag = key == null ? null : Bukkit.getTag("items", key, Material.class);
            if (tag == null) {
                throw new Failure("bad-arguments");
            }
            return stack -> tag.isTagged(stack.getType());
        }
        ItemStack template;
        try {
            template = Bukkit.getItemFactory()
                    .createItemStack(item.toLowerCase().contains(":") ? item : "minecraft:" + item);
        } catch (IllegalArgumentException e) {
            throw new Failure("bad-arguments");
        }
        // Without a component list only the material is compared, so renamed or damaged items of
        // the same type also match.
        if (item.indexOf('[') < 0) {
            return stack -> stack.getType() == template.getType();
        }
        return stack -> {
            // Setting the clone's amount to the template's lets isSimilar compare only type and
            // data while the player's own stack stays unchanged.
            ItemStack probe = stack.clone(); // ignore the count
            probe.setAmount(template.getAmount());
            return probe.isSimilar(template);
        };
    }
}
