package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;
import com.dorvitor.essentialsxfixes.route.Tokens;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Everything an extension needs to execute a single Vanilla-style call -
 * parsed tokens plus the live execution context the token array cannot carry.
 */
public record Call(CommandSourceStack stack, List<String> tokens,
                   Map<Integer, List<Entity>> resolved, Messages messages) {

    public CommandSender sender() {
        return stack.getSender();
    }

    public Entity executor() {
        return stack.getExecutor();
    }

    public Location origin() {
        return stack.getLocation();
    }

    /**
     * A missing argument fails as "bad-arguments" instead of an index exception.
     */
    public String token(int index) {
        if (index >= tokens.size()) {
            throw new Failure("bad-arguments");
        }
        return tokens.get(index);
    }

    public boolean has(int index) {
        return index < tokens.size();
    }

    /** Entities of a selector argument; a plain name is treated as one player. */
    public List<Entity> entities(int index) {
        String token = token(index);
        // Selector tokens use the entities already resolved for this token index. An absent or
        // empty result counts as no target.
        if (Tokens.selector(token)) {
            List<Entity> found = resolved.get(index);
            if (found == null || found.isEmpty()) {
                throw new Failure("no-target");
            }
            return found;
        }
        // Any token that is not a selector must be the exact name of an online player.
        Player player = Bukkit.getPlayerExact(token);
        if (player == null) {
            throw new Failure("no-target");
        }
        return List.of(player);
    }

    /**
     * Non-player entities are dropped, and this fails only when none remain, so a mixed selector
     * still works.
     */
    public List<Player> players(int index) {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities(index)) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        if (players.isEmpty()) {
            throw new Failure("no-target");
        }
        return players;
    }

    /** The single target of a selector argument ("too-many-targets" otherwise). */
    public Entity single(int index) {
        // Empty results have already failed inside entities(), so only counts above one reach this
        // check.
        List<Entity> entities = entities(index);
        if (entities.size() != 1) {
            throw new Failure("too-many-targets");
        }
        return entities.get(0);
    }

    /** The command runner as the sole player target. */
    public List<Player> executorAsPlayers() {
        // Fails when the runner is the console or an entity that is not a player.
        if (executor() instanceof Player player) {
            return List.of(player);
        }
        throw new Failure("no-target");
    }

    /** Sends one configured message to the command sender. */
    public void reply(String key, TagResolver... resolvers) {
        sender().sendMessage(messages.get(key, resolvers));
    }

    /** Fails with "no-permission" unless the sender has the permission. */
    public void require(String permission) {
        if (!sender().hasPermission(permission)) {
            throw new Failure("no-permission");
        }
    }
}
