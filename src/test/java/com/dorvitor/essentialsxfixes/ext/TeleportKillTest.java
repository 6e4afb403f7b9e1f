package com.dorvitor.essentialsxfixes.ext;

import static com.dorvitor.essentialsxfixes.Host.player;
import static com.dorvitor.essentialsxfixes.Host.type;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvitor.essentialsxfixes.Host;

import java.util.List;

import org.bukkit.Location;
import org.bukkit.entity.Entity;
import org.bukkit.entity.LivingEntity;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class TeleportKillTest {

    private LivingEntity zed;

    @BeforeEach
    void boot() {
        Host.boot();
        zed = Host.zed();
    }

    private static void assertAt(Entity entity, double x, double y, double z, float yaw) {
        Location at = entity.getLocation();
        assertArrayEquals(new double[] {x, y, z, yaw}, new double[] {at.getX(), at.getY(), at.getZ(), at.getYaw()}, 1e-9);
    }

    @Test
    void teleportsToAbsoluteRelativeAndLocalCoordinates() {
        player("Steve").teleport(new Location(zed.getWorld(), 0, 64, 0, 90F, 0F));
        assertEquals(List.of("[Steve] Teleported Steve to 10.50 64.00 -2.50."), type("Steve: /tp 10 64 -3"));
        assertAt(player("Steve"), 10.5, 64, -2.5, 90F);
        type("Steve: /tp ~ ~5 ~");
        assertAt(player("Steve"), 10.5, 69, -2.5, 90F);
        type("Steve: /tp ^ ^ ^2");
        assertAt(player("Steve"), 8.5, 69, -2.5, 90F);
    }

    @Test
    void setsRotationOrFacing() {
        type("/tp Alex 0 64 0 90 0");
        assertAt(player("Alex"), 0.5, 64, 0.5, 90F);
        type("/tp Alex 0 64 0 facing 0 64 10");
        assertAt(player("Alex"), 0.5, 64, 0.5, 0F);
        type("/tp Alex 0 64 0 facing entity Steve");
        assertEquals(135F, player("Alex").getLocation().getYaw(), 1e-4);
        assertTrue(player("Alex").getLocation().getPitch() < 0F, "looks up to Steve's eyes");
    }

    @Test
    void entitiesGoExtendedAndPlayersToEssentials() {
        type("/tp @e[type=zombie] Alex");
        assertAt(zed, 5, 64, 5, 0F);
        assertEquals(List.of("[Steve] [Essentials] tp Alex"), type("Steve: /tp Alex"));
    }

    @Test
    void rejectsBadTeleports() {
        assertEquals(List.of("[Steve] Invalid arguments for /tp."), type("Steve: /tp 1 2"));
        assertEquals(List.of("[Steve] Invalid arguments for /tp."), type("Steve: /tp ^1 2 3"));
        assertEquals(List.of("[Steve] Invalid arguments for /tp."), type("Steve: /tp 1 2 3 90"));
        assertEquals(List.of("[Bob] Unknown command"), type("Bob: /tp 1 2 3"));
    }

    @Test
    void kills() {
        assertEquals(List.of("[Steve] Killed 1 entities."), type("Steve: /kill"));
        assertEquals(0D, player("Steve").getHealth());
        type("/kill @e[type=zombie]");
        assertEquals(0D, zed.getHealth());
        assertFalse(zed.isValid());
        assertEquals(List.of("[Console] No target was found."), type("/kill"));
        assertEquals(List.of("[Console] [Essentials] kill Alex"), type("/kill Alex"));
    }
}
