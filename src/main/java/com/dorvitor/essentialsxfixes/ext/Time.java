/*
 * Handles "set", "add" and "query" for the time in the command origin's world. set takes a keyword
 * or an Args.duration value, add shifts the full world time, and query reports day time, game time
 * or the day count. Each branch replies and returns the reported value cast to int.
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;

import java.util.Locale;

import org.bukkit.World;

/**
 * {@code /time} set, add and query.
 */
final class Time {

    private Time() {
    }

    static int run(Call call) {
        World world = call.origin().getWorld();
        String action = call.token(0).toLowerCase(Locale.ROOT);

        switch (action) {
            case "set" -> {
                call.require("essentials.time.set");
                // Keywords map to fixed ticks; anything else goes through Args.duration.
                long ticks = named(call.token(1));
                world.setTime(ticks);
                call.reply("time-set", Messages.text("world", world.getName()), Messages.text("value", String.valueOf(world.getTime())));
                return (int) world.getTime();
            }
            case "add" -> {
                call.require("essentials.time.set");
                // Adding to the full time rather than the day time lets the day counter advance
                // past midnight.
                world.setFullTime(world.getFullTime() + Args.duration(call.token(1)));
                call.reply("time-set", Messages.text("world", world.getName()), Messages.text("value", String.valueOf(world.getTime())));
                return (int) world.getTime();
            }
            case "query" -> {
                // With no second token the query defaults to daytime.
                String what = call.has(1) ? call.token(1).toLowerCase(Locale.ROOT) : "daytime";
                long value = switch (what) {
                    case "daytime" -> world.getTime();
                    case "gametime" -> world.getGameTime();
                    // Days are whole 24000-tick cycles, so a full time of 50000 gives 2.
                    case "day" -> world.getFullTime() / 24000L;
                    default -> throw new Failure("bad-arguments");
                };
                call.reply("time-query", Messages.text("what", what), Messages.text("value", String.valueOf(value)));
                return (int) value;
            }
            default -> throw new Failure("bad-arguments");
        }
    }

    private static long named(String text) {
        return switch (text.toLowerCase(Locale.ROOT)) {
            // Unmatched text, including numbers, falls through to Args.duration.
            case "day" -> 1000;
            case "noon" -> 6000;
            case "night" -> 13000;
            case "midnight" -> 18000;
            default -> Args.duration(text);
        };
    }
}
