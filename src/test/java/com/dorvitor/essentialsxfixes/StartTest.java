package com.dorvitor.essentialsxfixes;

import static com.dorvitor.essentialsxfixes.Host.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import org.bukkit.Server;
import org.junit.jupiter.api.Test;

class StartTest {

    @Test
    void takesOverEssentialsLabelsAndPassesCommandsThrough() {
        Server server = Host.boot();
        assertTrue(server.getOutput().contains("[INFO] [EssentialsXFixes] Took over 32 EssentialsX command labels"));
        assertTrue(Host.CONFIG.isFile());
        assertEquals(List.of("[Steve] [Essentials] heal"), type("Steve: /heal"));
        assertEquals(List.of("[Console] [Essentials] feed Alex"), type("feed Alex"));
        assertEquals(List.of("[Steve] [Essentials] gamemode creative"), type("Steve: /gm creative"));
        assertEquals(List.of("[Bob] Unknown command"), type("Bob: /heal"));
        assertEquals(List.of("[Console] [Essentials] back"), type("return"));
    }

    @Test
    void excludedLabelsStayWithEssentials() {
        Server server = Host.boot(true, "exclude: [' Heal ']\n");
        assertTrue(server.getOutput().contains("[INFO] [EssentialsXFixes] Took over 31 EssentialsX command labels"));
        assertEquals(List.of("[Steve] [Essentials] heal @a"), type("Steve: /heal @a"));
    }

    @Test
    void reloadRereadsConfigAndMessages() {
        Host.boot();
        Host.reconfigure("language: xx\nselectors:\n  enabled: false\nextensions:\n  tp: false\n  time: false\n");
        assertEquals(List.of("[Console] EssentialsXFixes reloaded."), type("/essentialsxfixes reload"));
        assertEquals(List.of("[Steve] [Essentials] heal @a"), type("Steve: /heal @a"));
        assertEquals(List.of("[Steve] [Essentials] tp 10 64 -3"), type("Steve: /tp 10 64 -3"));
        assertEquals(List.of("[Console] [Essentials] time set noon"), type("/time set noon"));
        assertEquals(List.of("[Bob] Unknown command"), type("Bob: /exfixes reload"));
    }

    @Test
    void disablesItselfWithoutEssentials() {
        Server server = Host.boot(false, null);
        assertTrue(server.getOutput().contains("[SEVERE] [EssentialsXFixes] EssentialsX is not enabled, disabling"));
        assertFalse(server.getPluginManager().getPlugin("EssentialsXFixes").isEnabled());
        assertTrue(server.getCommands().getDispatcher().getRoot().getChildren().isEmpty());
        assertFalse(Host.CONFIG.exists());
    }
}
