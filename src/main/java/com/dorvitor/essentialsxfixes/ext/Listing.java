/*
 * Sends the sender one "uuid-line" message for each online player, with the player's name and
 * UUID, and returns how many were listed. No tokens are read, so extra arguments are ignored, and
 * with nobody online no lines are sent and the result is 0.
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

final class Listing {

    private Listing() {
    }

    /** /list uuids - every online player with their UUID, one formatted line each. */
    static int run(Call c) {
        c.require("essentials.list");
        int count = 0;
        for (Player player : Bukkit.getOnlinePlayers()) {
            c.reply("uuid-line",
                    Messages.text("name", player.getName()),
                    Messages.text("uuid", player.getUniqueId().toString()));
            count++;
        }
        return count;
    }
}
