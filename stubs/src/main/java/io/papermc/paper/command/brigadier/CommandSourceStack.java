// Stand-in for the Paper API (not served here): who runs a command, as whom, and where. As in
// vanilla, "execute as" changes the executor only; the place is the sender's, or the spawn.
package io.papermc.paper.command.brigadier;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;

public final class CommandSourceStack {

    private final CommandSender sender;
    private final Entity executor;

    public CommandSourceStack(CommandSender sender, Entity executor) {
        this.sender = sender;
        this.executor = executor;
    }

    public CommandSender getSender() {
        return sender;
    }

    public Entity getExecutor() {
        return executor;
    }

    public Location getLocation() {
        return sender instanceof Entity entity ? entity.getLocation() : Bukkit.getServer().getWorld().getSpawnLocation();
    }
}
