// Stand-in for the Paper API (not served here): the entity selector argument. @a all players,
// @p the nearest player, @r a random one, @s the executor, @e all entities, @n the nearest one;
// options type=, name= and limit= inside [...].
package io.papermc.paper.command.brigadier.argument;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.papermc.paper.command.brigadier.argument.resolvers.selector.EntitySelectorArgumentResolver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;

public final class ArgumentTypes {

    private static final Pattern SELECTOR = Pattern.compile("@([aprsen])(?:\\[([^\\]]*)])?");

    private ArgumentTypes() {
    }

    public static ArgumentType<EntitySelectorArgumentResolver> entities() {
        return ArgumentTypes::selector;
    }

    private static EntitySelectorArgumentResolver selector(StringReader reader) throws CommandSyntaxException {
        // Takes and consumes all the remaining text as one selector, where Brigadier reads one
        // token; player names and UUIDs are rejected here, though Paper's entities() accepts them.
        String text = reader.getRemaining();
        reader.setCursor(reader.getString().length());
        Matcher matcher = SELECTOR.matcher(text);
        if (!matcher.matches()) {
            throw new CommandSyntaxException(text.contains("[") && !text.endsWith("]")
                    ? "Expected end of options: " + text : "Invalid entity selector: " + text);
        }
        char kind = matcher.group(1).charAt(0);
        String type = kind == 'a' || kind == 'p' || kind == 'r' ? "player" : null;
        String name = null;
        int limit = kind == 'p' || kind == 'r' || kind == 'n' ? 1 : Integer.MAX_VALUE;
        String options = matcher.group(2) == null ? "" : matcher.group(2).trim();
        for (String option : options.isEmpty() ? new String[0] : options.split(",")) {
            String[] pair = option.split("=", 2);
            String value = pair.length == 2 ? pair[1].trim() : "";
            switch (pair[0].trim()) {
                case "type" -> type = value.startsWith("minecraft:") ? value.substring(10) : value;
                case "name" -> name = value;
                case "limit" -> limit = limit(value);
                default -> throw new CommandSyntaxException("Unknown option '" + pair[0].trim() + "'");
            }
        }
        String wantedType = type;
        String wantedName = name;
        int wantedLimit = limit;
        return stack -> {
            List<Entity> found = new ArrayList<>();
            if (kind != 's') {
                // Searches only the source's world, so @a and @e miss other worlds, where the
                // server looks in every world.
                found.addAll(stack.getLocation().getWorld().getEntities());
            } else if (stack.getExecutor() != null) {
                found.add(stack.getExecutor());
            }
            found.removeIf(entity -> wantedType != null && !entity.getType().equals(wantedType)
                    || wantedName != null && !entity.getName().equals(wantedName));
            Location here = stack.getLocation();
            if (kind == 'p' || kind == 'n') {
                found.sort(Comparator.comparingDouble(entity -> entity.getLocation().distanceSquared(here)));
            } else if (kind == 'r') {
                Collections.shuffle(found);
            }
            return List.copyOf(found.subList(0, Math.min(wantedLimit, found.size())));
        };
    }

    private static int limit(String value) throws CommandSyntaxException {
        try {
            int limit = Integer.parseInt(value);
            if (limit > 0) {
                return limit;
            }
        } catch (NumberFormatException ignored) {
            // reported below
        }
        throw new CommandSyntaxException("Invalid limit '" + value + "'");
    }
}
