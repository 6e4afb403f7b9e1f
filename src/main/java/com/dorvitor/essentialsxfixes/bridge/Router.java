/*
 * Handles each invocation of a taken-over label. It splits the raw argument string into tokens and
 * resolves @-selectors found before the command's free-text position. When the label has a Twin
 * enabled in settings, Rules decides from the tokens and facts about the selections whether the
 * extension runs. Otherwise the call goes to the namespaced Essentials command. There, the first
 * selector fans out into one call per matched player, and every later selector must name exactly
 * one player. Settings and messages are fetched from suppliers on each use, so reloads apply to
 * the next call.
 */
package com.dorvitor.essentialsxfixes.bridge;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.dorvitor.essentialsxfixes.Messages;
import com.dorvitor.essentialsxfixes.config.Settings;
import com.dorvitor.essentialsxfixes.ext.Call;
import com.dorvitor.essentialsxfixes.ext.Extensions;
import com.dorvitor.essentialsxfixes.ext.Failure;
import com.dorvitor.essentialsxfixes.route.Facts;
import com.dorvitor.essentialsxfixes.route.Route;
import com.dorvitor.essentialsxfixes.route.Rules;
import com.dorvitor.essentialsxfixes.route.Tokens;
import com.dorvitor.essentialsxfixes.route.Twin;

import io.papermc.paper.command.brigadier.CommandSourceStack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.function.Supplier;
import java.util.logging.Level;

import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandException;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Decides, per invocation, whether a command goes to the Twin's extension or is handed to
 * Essentials, expanding resolved selectors into one Essentials call per target player.
 */
public final class Router {

    private final JavaPlugin plugin;
    private final Supplier<Settings> settings;
    private final Supplier<Messages> messages;
    private final Catalog catalog;

    public Router(JavaPlugin plugin, Supplier<Settings> settings, Supplier<Messages> messages, Catalog catalog) {
        this.plugin = plugin;
        this.settings = settings;
        this.messages = messages;
        this.catalog = catalog;
    }

    public Catalog catalog() {
        return catalog;
    }

    /**
     * Selectors need both the global setting and the sender's permission. Registrar uses the same
     * check to decide whether to offer selector completions.
     */
    public boolean selectorsAllowed(CommandSender sender) {
        return settings.get().selectors() && sender.hasPermission("essentialsxfixes.selectors");
    }

    public int run(CommandSourceStack stack, String label, String raw) throws CommandSyntaxException {
        Settings config = settings.get();
        CommandSender sender = stack.getSender();
        Entity executor = stack.getExecutor();
        List<String> tokens = Tokens.split(raw);
        String canonical = catalog.canonical(label);

        // Selector scanning stops at the command's free-text start. With 5 tokens and a start of
        // 2, only tokens 0 and 1 are checked. The LinkedHashMap keeps selections in ascending
        // token index.
        int last = Math.min(tokens.size(), Rules.freeTextStart(canonical));
        Map<Integer, List<Entity>> selections = new LinkedHashMap<>();
        if (selectorsAllowed(sender)) {
            for (int i = 0; i < last; i++) {
                // A malformed selector throws CommandSyntaxException, which leaves run() and is
                // reported by Brigadier.
                if (Tokens.selector(tokens.get(i))) selections.put(i, Targets.resolve(stack, tokens.get(i)));
            }
        }

        Optional<Twin> twin = Twin.of(label);
        if (twin.isPresent() && config.extended().contains(twin.get())) {
            // These facts tell Rules whether any selector matched a non-player entity and whether
            // the first token is the exact name of an online player.
            boolean entities = selections.values().stream()
                    .anyMatch(list -> list.stream().anyMatch(e -> !(e instanceof Player)));
            boolean playerFirst = !tokens.isEmpty() && Bukkit.getPlayerExact(tokens.get(0)) != null;
            Route route = Rules.decide(twin.get(), tokens, new Facts(!selections.isEmpty(), entities, playerFirst));
            if (route == Route.EXTENDED) {
                Call call = new Call(stack, tokens, selections, messages.get());
                try {
                    return Extensions.run(twin.get(), call);
                } catch (Failure failure) {
                    // The failure's resolvers are copied with one extra slot so the message can
                    // also use the invoked label.
                    TagResolver[] extra = Arrays.copyOf(failure.resolvers(), failure.resolvers().length + 1);
                    extra[extra.length - 1] = Messages.text("label", label);
                    sender.sendMessage(messages.get().get(failure.key(), extra));
                    return 0;
                }
            }
        }
        return essentials(sender, executor, label, canonical, tokens, selections);
    }

    private int essentials(CommandSender sender, Entity executor, String label, String canonical,
                           List<String> tokens, Map<Integer, List<Entity>> selections) {
        // The namespaced lookup reaches the Essentials command even though this plugin's node now
        // holds the plain label.
        Command command = Bukkit.getCommandMap().getCommand("essentials:" + label.toLowerCase());
        if (command == null) {
            sender.sendMessage(messages.get().get("unavailable", Messages.text("label", label)));
            return 0;
        }
        if (selections.isEmpty()) {
            return execute(command, sender, executor, label, canonical, tokens);
        }

        List<Map.Entry<Integer, List<Entity>>> entries = new ArrayList<>(selections.entrySet());
        List<String> base = new ArrayList<>(tokens);
        // Entries from index 1 on must each resolve to exactly one player, whose name replaces the
        // selector token. For "@a @p", @p must match one player while @a fans out.
        for (int i = 1; i < entries.size(); i++) {
            List<Player> players = Targets.players(entries.get(i).getValue());
            if (players.size() != 1) {
                sender.sendMessage(messages.get().get(players.isEmpty() ? "no-target" : "too-many-targets"));
                return 0;
            }
            base.set(entries.get(i).getKey(), players.get(0).getName());
        }
        // Non-player entities are dropped. If no player is left, nothing runs.
        List<Player> targets = Targets.players(entries.get(0).getValue());
        if (targets.isEmpty()) {
            sender.sendMessage(messages.get().get("no-target"));
            return 0;
        }
        int success = 0;
        for (Player target : targets) {
            List<String> copy = new ArrayList<>(base);
            copy.set(entries.get(0).getKey(), target.getName());
            // The result counts how many per-target calls reported success.
            success += execute(command, sender, executor, label, canonical, copy);
        }
        return success;
    }

    private int execute(Command command, CommandSender sender, Entity executor, String label,
                        String canonical, List<String> tokens) {
        List<String> arguments = new ArrayList<>(tokens);
        int selfAt = Rules.selfTargetAt(canonical);
        // When the token count equals the command's self-target index and a player executor
        // differs from the sender, as under /execute as, that player's name is appended so
        // Essentials targets the executor.
        if (selfAt == arguments.size() && executor instanceof Player player && sender != player) {
            arguments.add(player.getName());
        }
        try {
            return command.execute(sender, label, arguments.toArray(new String[0])) ? 1 : 0;
        } catch (CommandException failure) {
            // The log records the underlying cause when there is one; the sender only gets a
            // generic message.
            plugin.getLogger().log(Level.WARNING, "Command " + label + " failed", failure.getCause() == null ? failure : failure.getCause());
            sender.sendMessage(messages.get().get("internal-error", Messages.text("label", label)));
            return 0;
        }
    }
}
