/*
 * Emulates /kill. With no tokens the executing entity is the target; otherwise every entity
 * resolved from the first token is. Living targets get their health set to 0 and all other
 * entities are removed. A single summary message reports the count, which is also the result.
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;

import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

final class Kill {

    private Kill() {
    }

    /** Without arguments /kill kills the executor. Living entities die, everything else is removed. */
    static int run(Call c) {
        c.require("essentials.kill");
        List<Entity> targets = c.tokens().isEmpty()
                ? executor(c)
                : c.entities(0);
        int count = 0;
        for (Entity entity : targets) {
            if (entity instanceof Player player) {
                player.setHealth(0D);
            } else if (entity instanceof LivingEntity living) {
                living.setHealth(0D);
            } else {
                entity.remove(); // non-living entities are removed outright
            }
            count++;
        }
        // One message for all targets, carrying only the total.
        c.reply("killed", Messages.text("count", String.valueOf(count)));
        return count;
    }

    private static List<Entity> executor(Call c) {
        Entity executor = c.executor();
        // A command source with no executing entity cannot use the no-argument form.
        if (executor == null) {
            throw new Failure("no-target");
        }
        return List.of(executor);
    }
}
