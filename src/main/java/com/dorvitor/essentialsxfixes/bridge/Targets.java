/*
 * Turns @-selector tokens into entities by parsing them with Paper's entity selector argument type
 * and resolving the result against the command source. It also filters entity lists down to
 * players, keeping their order.
 */
package com.dorvitor.essentialsxfixes.bridge;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;
import io.papermc.paper.command.brigadier.argument.resolvers.selector.EntitySelectorArgumentResolver;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

/**
 * Resolves {@code @}-selectors with the server's own entity selector argument.
 */
public final class Targets {

    private Targets() {
    }

    public static List<Entity> resolve(CommandSourceStack stack, String token) throws CommandSyntaxException {
        // A token that does not parse throws CommandSyntaxException here, and Router.run lets it
        // propagate.
        EntitySelectorArgumentResolver resolver = ArgumentTypes.entities().parse(new StringReader(token));
        return resolver.resolve(stack);
    }

    /**
     * Players keep their input order and other entities are dropped, so an input with no players
     * gives an empty list.
     */
    public static List<Player> players(List<Entity> entities) {
        List<Player> out = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) out.add(player);
        }
        return out;
    }
}
