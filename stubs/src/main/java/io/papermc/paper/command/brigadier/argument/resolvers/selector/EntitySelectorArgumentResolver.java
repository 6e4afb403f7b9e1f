// Stand-in for the Paper API (not served here): a parsed selector, resolved against a source.
package io.papermc.paper.command.brigadier.argument.resolvers.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.List;

import org.bukkit.entity.Entity;

@FunctionalInterface
public interface EntitySelectorArgumentResolver {

    List<Entity> resolve(CommandSourceStack source) throws CommandSyntaxException;
}
