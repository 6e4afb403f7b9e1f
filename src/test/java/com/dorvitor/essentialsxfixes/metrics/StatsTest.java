package com.dorvitor.essentialsxfixes.metrics;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dorvitor.essentialsxfixes.Host;
import com.dorvitor.essentialsxfixes.config.Settings;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Set;

import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class StatsTest {

    private static final File BSTATS = new File("plugins/bStats/config.yml");

    /** Starts Stats for a plug-in whose metrics.properties holds that text (null: no file). */
    private static boolean started(String properties) {
        BSTATS.delete();
        JavaPlugin plugin = new JavaPlugin() {
            @Override
            public InputStream getResource(String name) {
                return properties == null ? null : new ByteArrayInputStream(properties.getBytes(StandardCharsets.UTF_8));
            }
        };
        plugin.init(new PluginDescriptionFile(new ByteArrayInputStream("name: Probe\nversion: 1\nmain: Probe\n".getBytes(StandardCharsets.UTF_8))));
        Stats.start(plugin, () -> new Settings("en", true, Set.of(), Set.of()));
        return BSTATS.isFile();
    }

    @Test
    void onlyAPositiveIdStartsMetrics() {
        Host.boot();
        // bStats refuses to run unrelocated, and the tests run it from its own package.
        System.setProperty("bstats.relocatecheck", "false");
        assertEquals(false, started(null));
        assertEquals(false, started("other=5"));
        assertEquals(false, started("bstats-id=12a"));
        assertEquals(false, started("bstats-id=0"));
        assertEquals(true, started("bstats-id= 42 "));
    }
}
