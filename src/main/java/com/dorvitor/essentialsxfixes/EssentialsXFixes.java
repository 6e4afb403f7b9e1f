/*
 * Serves as the plugin's entry point, putting its own command nodes in front of EssentialsX
 * command labels. It refuses to start unless Essentials is enabled, then loads settings and
 * messages into volatile fields and builds a Router and a Registrar. The Router reads those fields
 * through suppliers, so a reload takes effect without rebuilding it. Registrar registers the
 * taken-over labels during Paper's COMMANDS lifecycle event, and the same handler adds the admin
 * command with its reload subcommand. Statistics start last, also reading settings through a
 * supplier.
 */
package com.dorvitor.essentialsxfixes;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.dorvitor.essentialsxfixes.bridge.Catalog;
import com.dorvitor.essentialsxfixes.bridge.Router;
import com.dorvitor.essentialsxfixes.command.Registrar;
import com.dorvitor.essentialsxfixes.config.Settings;
import com.dorvitor.essentialsxfixes.metrics.Stats;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.Commands;
import io.papermc.paper.plugin.lifecycle.event.types.LifecycleEvents;

import java.util.List;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

public final class EssentialsXFixes extends JavaPlugin {

    private volatile Settings settings;
    private volatile Messages messages;

    @Override
    public void onEnable() {
        Plugin essentials = getServer().getPluginManager().getPlugin("Essentials");
        // When Essentials is absent or disabled, the plugin disables itself and returns before it
        // touches config, commands or statistics.
        if (essentials == null || !essentials.isEnabled()) {
            getLogger().severe("EssentialsX is not enabled, disabling");
            getServer().getPluginManager().disablePlugin(this);
            return;
        }
        saveDefaultConfig();
        // This must run before the Router and Registrar are built, because skipped() and the
        // suppliers read the fields it fills.
        load();
        Router router = new Router(this, () -> settings, () -> messages, new Catalog(essentials));
        Registrar registrar = new Registrar(router, essentials, this::skipped, getLogger());
        this.getLifecycleManager().registerEventHandler(LifecycleEvents.COMMANDS, event -> {
            Commands commands = event.registrar();
            registrar.registerAll(commands);
            commands.register(admin("essentialsxfixes").build(), "EssentialsXFixes administration", List.of("exfixes"));
        });
        Stats.start(this, () -> settings);
    }

    private boolean skipped(String label) {
        // The "return" label is always skipped, whatever the config says. Other labels are checked
        // against the excluded set of the settings current at registration time.
        return label.equals("return") || settings.excluded().contains(label);
    }

    private void load() {
        // The config is re-read from disk first so a reload picks up edits. Settings must be built
        // before Messages, which takes its language from them.
        reloadConfig();
        this.settings = Settings.read(getConfig());
        this.messages = new Messages(this, settings.language());
    }

    private LiteralArgumentBuilder<CommandSourceStack> admin(String name) {
        return Commands.literal(name)
                .then(Commands.literal("reload")
                        .requires(stack -> stack.getSender().hasPermission("essentialsxfixes.reload"))
                        .executes(context -> {
                            // Both fields are replaced, so the reply below already uses the newly
                            // loaded language.
                            load();
                            context.getSource().getSender().sendMessage(messages.get("reloaded"));
                            return com.mojang.brigadier.Command.SINGLE_SUCCESS;
                        }));
    }
}
