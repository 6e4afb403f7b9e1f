/*
 * Sets clear, rain or thunder in the origin's world for an optional tick duration, then replies
 * with the chosen kind. The duration comes from token 1 or is random, and thunder also turns on
 * the storm and sets both timers.
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;

import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.World;

/**
 * {@code /weather} with a duration argument.
 */
final class Weather {

    private Weather() {
    }

    static int run(Call call) {
        call.require("essentials.weather");
        World world = call.origin().getWorld();
        String kind = call.token(0).toLowerCase(Locale.ROOT);
        // Without a duration, a random length from 6000 to 17999 ticks is used; the upper bound of
        // nextInt is exclusive.
        int ticks = call.has(1) ? (int) Args.duration(call.token(1)) : ThreadLocalRandom.current().nextInt(6000, 18000);

        switch (kind) {
            case "clear" -> {
                world.setStorm(false);
                world.setThundering(false);
                world.setClearWeatherDuration(ticks);
            }
            case "rain" -> {
                world.setStorm(true);
                world.setThundering(false);
                world.setWeatherDuration(ticks);
            }
            case "thunder" -> {
                world.setStorm(true);
                world.setThundering(true);
                world.setWeatherDuration(ticks);
                // Thunder sets both the storm and thunder timers so they end together.
                world.setThunderDuration(ticks);
            }
            default -> throw new Failure("bad-arguments");
        }

        call.reply("weather-set", Messages.text("world", world.getName()), Messages.text("weather", kind));
        // A successful change always returns 1.
        return 1;
    }
}
