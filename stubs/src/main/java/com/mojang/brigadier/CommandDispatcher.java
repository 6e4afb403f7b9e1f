// Stand-in for Brigadier (not served here): runs and completes a line against the registered
// nodes. Literals match whole words; an argument node reads the text from its position on.
package com.mojang.brigadier;

import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.mojang.brigadier.tree.CommandNode;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public class CommandDispatcher<S> {

    private final CommandNode<S> root = new CommandNode<>("", null, source -> true, null, null);

    public CommandNode<S> getRoot() {
        return root;
    }

    public int execute(String input, S source) throws CommandSyntaxException {
        Map<String, Object> arguments = new HashMap<>();
        CommandNode<S> node = root;
        String rest = input;
        while (node == root || !rest.isEmpty()) {
            int space = rest.indexOf(' ');
            CommandNode<S> literal = node.getChild(space < 0 ? rest : rest.substring(0, space));
            if (literal != null && literal.canUse(source)) {
                node = literal;
                rest = space < 0 ? "" : rest.substring(space + 1);
                continue;
            }
            CommandNode<S> argument = node.getArgument(source);
            if (argument == null) {
                throw new CommandSyntaxException("Unknown command");
            }
            StringReader reader = new StringReader(rest);
            arguments.put(argument.getName(), argument.getType().parse(reader));
            node = argument;
            rest = reader.getRemaining().stripLeading();
        }
        if (node.getCommand() == null) {
            throw new CommandSyntaxException("Unknown command");
        }
        return node.getCommand().run(new CommandContext<>(source, arguments));
    }

    public CompletableFuture<Suggestions> getCompletionSuggestions(String input, S source) throws CommandSyntaxException {
        CommandNode<S> node = root;
        int at = 0;
        while (true) {
            int space = input.indexOf(' ', at);
            String word = input.substring(at, space < 0 ? input.length() : space);
            CommandNode<S> literal = node.getChild(word);
            if (space >= 0 && literal != null && literal.canUse(source)) {
                node = literal;
                at = space + 1;
                continue;
            }
            SuggestionsBuilder builder = new SuggestionsBuilder(input, at);
            CommandNode<S> argument = node.getArgument(source);
            if (argument != null && argument.getSuggestions() != null) {
                return argument.getSuggestions().getSuggestions(new CommandContext<>(source, Map.of()), builder);
            }
            if (space < 0) {
                node.getChildren().forEach((name, child) -> {
                    if (child.getType() == null && name.startsWith(word) && child.canUse(source)) {
                        builder.suggest(name);
                    }
                });
            }
            return builder.buildFuture();
        }
    }
}
