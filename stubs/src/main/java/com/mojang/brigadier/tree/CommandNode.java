// Stand-in for Brigadier (not served here): a node of the command tree; an argument node has a
// type, a literal node none.
package com.mojang.brigadier.tree;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.suggestion.SuggestionProvider;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;

public class CommandNode<S> {

    private final String name;
    private final Command<S> command;
    private final Predicate<S> requirement;
    private final ArgumentType<?> type;
    private final SuggestionProvider<S> suggestions;
    private final Map<String, CommandNode<S>> children = new LinkedHashMap<>();

    public CommandNode(String name, Command<S> command, Predicate<S> requirement,
                       ArgumentType<?> type, SuggestionProvider<S> suggestions) {
        this.name = name;
        this.command = command;
        this.requirement = requirement;
        this.type = type;
        this.suggestions = suggestions;
    }

    public String getName() {
        return name;
    }

    public Command<S> getCommand() {
        return command;
    }

    public ArgumentType<?> getType() {
        return type;
    }

    public SuggestionProvider<S> getSuggestions() {
        return suggestions;
    }

    public boolean canUse(S source) {
        return requirement.test(source);
    }

    /** Children by the name they are reached under; an alias is one more name for a node. */
    public Map<String, CommandNode<S>> getChildren() {
        return children;
    }

    public void addChild(CommandNode<S> node) {
        children.put(node.getName(), node);
    }

    /** The literal child of that name, if any. */
    public CommandNode<S> getChild(String name) {
        CommandNode<S> child = children.get(name);
        return child != null && child.type == null ? child : null;
    }

    /** The first argument child the source may use. */
    public CommandNode<S> getArgument(S source) {
        for (CommandNode<S> child : children.values()) {
            if (child.type != null && child.canUse(source)) {
                return child;
            }
        }
        return null;
    }
}
