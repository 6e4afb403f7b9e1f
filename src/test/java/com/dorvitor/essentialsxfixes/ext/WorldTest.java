package com.dorvitor.essentialsxfixes.ext;

import static com.dorvitor.essentialsxfixes.Host.player;
import static com.dorvitor.essentialsxfixes.Host.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvitor.essentialsxfixes.Host;

import java.util.List;

import org.bukkit.World;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WorldTest {

    private World world;

    @BeforeEach
    void boot() {
        world = Host.boot().getWorld();
    }

    @Test
    void listsUuids() {
        assertEquals(List.of("[Console] Steve: " + player("Steve").getUniqueId(), "[Console] Alex: " + player("Alex").getUniqueId(),
                "[Console] Bob: " + player("Bob").getUniqueId()), type("/list uuids"));
        assertEquals(List.of("[Console] [Essentials] list"), type("/list"));
    }

    @Test
    void changesAndQueriesExperience() {
        type("/xp add Steve 5 levels");
        assertEquals(5, player("Steve").getLevel());
        assertEquals(List.of("[Console] Steve now has 3 points."), type("/xp set Steve 30 points"));
        assertEquals(3, player("Steve").getLevel());
        assertEquals(List.of("[Console] Steve has 3 levels."), type("/xp query Steve levels"));
        assertEquals(List.of("[Console] Invalid arguments for /xp."), type("/xp set Steve -1 points"));
        assertEquals(List.of("[Console] Invalid arguments for /xp."), type("/xp add Steve 1 bottles"));
        assertEquals(List.of("[Console] [Essentials] exp Steve 5"), type("/xp Steve 5"));
    }

    @Test
    void setsAddsAndQueriesTime() {
        assertEquals(List.of("[Console] Time in world is now 6000."), type("/time set noon"));
        assertEquals(6000, world.getTime());
        type("/time add 1d");
        assertEquals(30000, world.getFullTime());
        assertEquals(List.of("[Console] The day is 1."), type("/time query day"));
        assertEquals(List.of("[Console] The gametime is 0."), type("/time query gametime"));
        assertEquals(List.of("[Console] Invalid arguments for /time."), type("/time query nonsense"));
        assertEquals(List.of("[Console] [Essentials] time set day"), type("/time set day"));
        assertEquals(List.of("[Console] [Essentials] time set 1000"), type("/time set 1000"));
    }

    @Test
    void setsWeatherForADuration() {
        type("/weather rain 10s");
        assertTrue(world.hasStorm());
        assertEquals(200, world.getWeatherDuration());
        type("/weather thunder");
        assertTrue(world.isThundering());
        assertTrue(world.getThunderDuration() >= 6000 && world.getThunderDuration() < 18000);
        type("/weather clear 1d");
        assertFalse(world.hasStorm());
        assertEquals(24000, world.getClearWeatherDuration());
        assertEquals(List.of("[Console] [Essentials] weather sun"), type("/weather sun"));
        assertEquals(List.of("[Console] Invalid arguments for /weather."), type("/weather rain -5"));
    }

    @Test
    void readsDurations() {
        assertEquals(List.of(10L, 100L, 30L, 12000L, 2L), List.of(Args.duration("10"), Args.duration("5S"),
                Args.duration("1.5s"), Args.duration("0.5d"), Args.duration("2t")));
        for (String bad : List.of("-5", "1x", "d", "")) {
            assertThrows(Failure.class, () -> Args.duration(bad), bad);
        }
    }
}
