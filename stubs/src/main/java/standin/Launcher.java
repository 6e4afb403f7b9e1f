// Stand-in host (see shared/HOST.md): starts the in-memory server the way Paper starts plug-ins,
// puts the named entities into the world, then types the lines of standard input.
package standin;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.CommandSourceStack;
import io.papermc.paper.command.brigadier.argument.ArgumentTypes;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

public final class Launcher {

    private static final Pattern ENTITY = Pattern.compile("(\\w+):(\\w+)@(-?[\\d.]+),(-?[\\d.]+),(-?[\\d.]+)");
    private static final Pattern TYPED_BY = Pattern.compile("(\\w+): (.*)");
    private static final Pattern EXECUTE_AS = Pattern.compile("/?execute as (\\S+) run (.*)");

    private Launcher() {
    }

    /** {@code [--no-essentials] <plugin jar> [kind:Name@x,y,z ...]} */
    public static void main(String[] args) throws Exception {
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        boolean essentials = !rest.remove("--no-essentials");
        if (rest.isEmpty()) {
            System.err.println("usage: java -jar host.jar [--no-essentials] <plugin jar> [kind:Name@x,y,z ...]");
            System.exit(2);
        }
        URL jar = new File(rest.remove(0)).toURI().toURL();
        boot(essentials, new URLClassLoader(new URL[] {jar}, Launcher.class.getClassLoader()), rest);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            type(line);
        }
    }

    /**
     * Loads the EssentialsX stand-in (unless told not to), then the plug-in whose plugin.yml the
     * loader holds, enables both, fires COMMANDS, and adds the entities: kind op or player makes a
     * player, any other kind a mob of that type.
     */
    public static Server boot(boolean essentials, ClassLoader plugin, List<String> entities) throws ReflectiveOperationException {
        Server server = new Server();
        Bukkit.setServer(server);
        if (essentials) {
            server.getPluginManager().loadPlugin(Launcher.class.getClassLoader(), "essentials.yml");
        }
        server.getPluginManager().loadPlugin(plugin, "plugin.yml");
        server.getPluginManager().enablePlugins();
        for (String entity : entities) {
            Matcher spec = ENTITY.matcher(entity);
            if (!spec.matches()) {
                throw new IllegalArgumentException("Expected kind:Name@x,y,z, got " + entity);
            }
            String kind = spec.group(1);
            Location at = new Location(server.getWorld(), Double.parseDouble(spec.group(3)),
                    Double.parseDouble(spec.group(4)), Double.parseDouble(spec.group(5)));
            server.getWorld().addEntity(kind.equals("op") || kind.equals("player")
                    ? new Player(spec.group(2), at, kind.equals("op"))
                    : new LivingEntity(kind, spec.group(2), at));
        }
        return server;
    }

    /**
     * Types one line: "Name: /cmd" as that player, anything else at the console; "execute as
     * <name|selector> run <cmd>" with that executor; a line ending in a TAB prints suggestions.
     * Returns what the line printed.
     */
    public static List<String> type(String line) {
        Server server = Bukkit.getServer();
        int from = server.getOutput().size();
        boolean tab = line.endsWith("\t");
        String text = tab ? line.substring(0, line.length() - 1) : line;
        CommandSender sender = server.getConsoleSender();
        Matcher typed = TYPED_BY.matcher(text);
        Player typist = typed.matches() ? Bukkit.getPlayerExact(typed.group(1)) : null;
        if (typist != null) {
            sender = typist;
            text = typed.group(2);
        }
        List<Entity> executors = new ArrayList<>();
        executors.add(sender instanceof Entity entity ? entity : null);
        Matcher as = EXECUTE_AS.matcher(text);
        if (as.matches()) {
            executors = executors(new CommandSourceStack(sender, executors.get(0)), as.group(1));
            text = as.group(2);
        }
        text = text.startsWith("/") ? text.substring(1) : text;
        for (Entity executor : executors) {
            CommandSourceStack source = new CommandSourceStack(sender, executor);
            if (!tab) {
                server.dispatch(source, text);
                continue;
            }
            try {
                server.print("[Tab] " + String.join(" ", server.getCommands().getDispatcher()
                        .getCompletionSuggestions(text, source).join().getList()));
            } catch (CommandSyntaxException failure) {
                sender.sendMessage(Component.text(failure.getMessage()));
            }
        }
        return List.copyOf(server.getOutput().subList(from, server.getOutput().size()));
    }

    private static List<Entity> executors(CommandSourceStack source, String target) {
        List<Entity> found = new ArrayList<>();
        try {
            // Only an exact online player name or an "@" selector is resolved here, while a game
            // entity argument also accepts an entity UUID. On no match, the error goes to the
            // sender as a message and the empty list leaves the command unrun, where the game
            // would fail the command.
            Player named = Bukkit.getPlayerExact(target);
            if (target.startsWith("@")) {
                found.addAll(ArgumentTypes.entities().parse(new StringReader(target)).resolve(source));
            } else if (named != null) {
                found.add(named);
            }
            if (found.isEmpty()) {
                throw new CommandSyntaxException("No entity was found");
            }
        } catch (CommandSyntaxException failure) {
            source.getSender().sendMessage(Component.text(failure.getMessage()));
        }
        return found;
    }
}
