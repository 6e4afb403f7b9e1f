/*
 * Emulates /xp. run dispatches on token 0 to change for add and set, or to query. levels reads the
 * optional unit at the position each form uses: index 3 for add and set, index 2 for query. add
 * and set return the number of players changed, and query returns the queried value itself.
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;

import java.util.Locale;

import org.bukkit.entity.Player;

final class Experience {

    private Experience() {
    }

    static int run(Call c) {
        c.require("essentials.exp");
        // /xp <add|set|query> <targets> <amount> [points|levels]
        String mode = c.token(0).toLowerCase(Locale.ROOT);
        return switch (mode) {
            case "add" -> change(c, true);
            case "set" -> change(c, false);
            case "query" -> query(c);
            default -> throw new Failure("bad-arguments");
        };
    }

    /** The optional [points|levels] suffix - true for levels. */
    private static boolean levels(Call c, int index) {
        // An omitted unit means points.
        if (!c.has(index)) {
            return false;
        }
        String unit = c.token(index).toLowerCase(Locale.ROOT);
        if (unit.equals("levels")) {
            return true;
        }
        if (unit.equals("points")) {
            return false;
        }
        throw new Failure("bad-arguments");
    }

    private static int change(Call c, boolean add) {
        int amount = Args.integer(c.token(2)); // "add" subtracts on negative amounts, "set" takes no minus
        boolean levels = levels(c, 3);
        if (!add && amount < 0) {
            throw new Failure("bad-arguments");
        }
        int count = 0;
        for (Player player : c.players(1)) {
            if (levels) {
                if (add) {
                    player.giveExpLevels(amount);
                } else {
                    player.setLevel(amount);
                }
            } else if (add) {
                player.giveExp(amount);
            } else {
                // Setting points zeroes progress, level and total, then grants the amount through
                // giveExp, so a large amount rolls over into whole levels.
                player.setExp(0f);
                player.setLevel(0);
                player.setTotalExperience(0);
                player.giveExp(amount);
            }
            count++;
            c.reply("xp-changed", Messages.text("who", player.getName()),
                    Messages.text("value", describe(player, levels)));
        }
        return count;
    }

    /** Prints the points or levels of the first target; the command result is that value. */
    private static int query(Call c) {
        boolean levels = levels(c, 2);
        // Only the first player of the target list is queried; players() has already failed if the
        // list would be empty.
        Player player = c.players(1).get(0);
        c.reply("xp-query", Messages.text("who", player.getName()), Messages.text("value", describe(player, levels)));
        return levels ? player.getLevel() : points(player);
    }

    /** Points gained towards the next level. */
    private static int points(Player player) {
        // getExp is the fraction of the bar filled and getExpToLevel is the number of points in
        // the current level. Example: 0.5 × 37 = 18.5, which the cast truncates to 18.
        return (int) (player.getExp() * player.getExpToLevel());
    }

    private static String describe(Player player, boolean levels) {
        return levels
                ? player.getLevel() + " levels"
                : points(player) + " points";
    }
}
