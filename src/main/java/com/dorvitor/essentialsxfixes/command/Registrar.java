/*
 * Registers a Brigadier literal for each catalogued label that the command map currently assigns
 * to Essentials and that is not skipped. Each node has a greedy "args" argument whose execution
 * goes to Router.run. Ownership is computed on the first registerAll call and cached, but skip
 * checks run on every call. Tab completion merges Essentials' own suggestions, selector shortcuts
 * and Twin keywords, then filters them by the word being typed.
 */
package com.dorvitor.essentialsxfixes.command;

import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import com.dorvitor.essentialsxfixes.bridge.Router;
import com.dorvitor.essentialsxfixes.ext.Extensions;
import com.dorvitor.essentialsxfixes.route.Tokens;
import com.dorvitor.essentialsxfixes.route.Twin;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.Plugin;

/**
 * Registers a Brigadier node for each command label owned by EssentialsX that is not skipped,
 * routing execution through the Router and adding selector and keyword tab-completion.
 */
public final class Registrar {

    private static final List<String> SELECTORS = List.of("@a", "@p", "@r", "@s", "@e", "@n");

    private final Router router;
    private final Plugin essentials;
    private final Predicate<String> skipped;
    private final Logger logger;
    /**
     * Holds the cached ownership set; it stays null until the first registerAll.
     */
    private Set<String> owned;

    public Registrar(Router router, Plugin essentials, Predicate<String> skipped, Logger logger) {
        this.router = router;
        this.essentials = essentials;
        this.skipped = skipped;
        this.logger = logger;
    }

    /** Registers the surface; returns how many labels were taken over. */
    public int registerAll(Commands commands) {
        // Ownership is determined once, on the first registration, and reused afterwards.
        if (owned == null) {
            Set<String> found = new LinkedHashSet<>();
            for (String label : router.catalog().labels()) {
                if (ownedByEssentials(label)) found.add(label);
            }
            owned = found;
        }
        int count = 0;
        for (String label : owned) {
            // Skipped labels are re-tested on each registration, so exclusions follow the current
            // settings even though ownership is fixed.
            if (skipped.test(label)) continue;
            commands.register(node(label).build());
            count++;
        }
        logger.info("Took over " + count + " EssentialsX command labels");
        return count;
    }

    /**
     * True when the label currently resolves to a plugin command of EssentialsX.
     */
    private boolean ownedByEssentials(String label) {
        Command root = Bukkit.getCommandMap().getCommand(label);
        // A label held by another plugin's command, or by a non-plugin command, is not taken over.
        return root instanceof PluginCommand command && command.getPlugin() == essentials;
    }

    private LiteralArgumentBuilder<CommandSourceStack> node(String label) {
        return Commands.literal(label)
                .requires(stack -> visible(label, stack.getSender()))
                .executes(context -> router.run(context.getSource(), label, ""))
                .then(Commands.argument("args", StringArgumentType.greedyString())
                        .suggests((context, builder) -> suggest(context, builder, label))
                        .executes(context -> router.run(context.getSource(), label,
                                StringArgumentType.getString(context, "args"))));
    }

    private boolean visible(String label, CommandSender sender) {
        Command command = Bukkit.getCommandMap().getCommand("essentials:" + label);
        return command == null || command.testPermissionSilent(sender);
    }

    private CompletableFuture<Suggestions> suggest(
            CommandContext<CommandSourceStack> context, SuggestionsBuilder builder, String label) {
        CommandSender sender = context.getSource().getSender();
        String remaining = builder.getRemaining();
        // The offset makes suggestions replace only the last word. For remaining "Steve di", cut
        // is 6, current is "di", and suggestions start 6 characters after the argument's start.
        int cut = remaining.lastIndexOf(' ') + 1;
        String current = remaining.substring(cut);
        SuggestionsBuilder tail = builder.createOffset(builder.getStart() + cut);

        Set<String> options = new LinkedHashSet<>();
        Command command = Bukkit.getCommandMap().getCommand("essentials:" + label);
        if (command != null) {
            try {
                // The -1 limit keeps a trailing empty string, so "Steve " passes ["Steve", ""] and
                // Essentials completes a fresh argument. Exceptions are logged at fine level, and
                // the other sources are still offered.
                options.addAll(command.tabComplete(sender, label, remaining.split(" ", -1)));
            } catch (RuntimeException failure) {
                logger.fine("Tab completion failed for " + label + ": " + failure.getMessage());
            }
        }
        // Selector shortcuts are offered only for an empty word or one already starting with "@".
        if (router.selectorsAllowed(sender) && (current.isEmpty() || current.startsWith("@"))) {
            options.addAll(SELECTORS);
        }
        List<String> before = new ArrayList<>(Tokens.split(remaining.substring(0, cut)));
        // Only the completed words before the current one are passed to the Twin's keyword lookup.
        Twin.of(label).ifPresent(twin -> options.addAll(Extensions.keywords(twin, before)));

        String lower = current.toLowerCase(Locale.ROOT);
        List<String> filtered = new ArrayList<>();
        // The LinkedHashSet has already removed duplicates, keeping Essentials' options first.
        // Matching is a case-insensitive prefix test against the current word.
        for (String option : options) {
            if (option.toLowerCase(Locale.ROOT).startsWith(lower)) filtered.add(option);
        }
        filtered.forEach(tail::suggest);
        return tail.buildFuture();
    }
}
