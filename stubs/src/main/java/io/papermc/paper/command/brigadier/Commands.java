// Stand-in for the Paper API (not served here): the registrar of Brigadier commands, holding the
// server's dispatcher.
package io.papermc.paper.command.brigadier;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.tree.LiteralCommandNode;

import java.util.Collection;
import java.util.List;

public final class Commands {

    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public static LiteralArgumentBuilder<CommandSourceStack> literal(String literal) {
        return LiteralArgumentBuilder.literal(literal);
    }

    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> argument(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    public CommandDispatcher<CommandSourceStack> getDispatcher() {
        return dispatcher;
    }

    public void register(LiteralCommandNode<CommandSourceStack> node) {
        register(node, null, List.of());
    }

    /**
     * Returns nothing and ignores the description, where Paper returns the set of labels it
     * registered; each alias maps to the same node object.
     */
    public void register(LiteralCommandNode<CommandSourceStack> node, String description, Collection<String> aliases) {
        dispatcher.getRoot().addChild(node);
        aliases.forEach(alias -> dispatcher.getRoot().getChildren().put(alias, node));
    }
}
