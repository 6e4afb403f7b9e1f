package com.dorvitor.essentialsxfixes;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;

import standin.Launcher;

/**
 * Boots the stand-in host in-process with this plug-in from the classpath, the way the launcher
 * starts the jar, with Steve and Alex (ops) at 0,64,0 and 5,64,5, the zombie Zed at 3,64,3 and
 * Bob (no permissions) at 0,64,9.
 */
public final class Host {

    public static final File CONFIG = new File("plugins/EssentialsXFixes/config.yml");

    private Host() {
    }

    public static Server boot() {
        return boot(true, null);
    }

    /** A config text, when given, is in place before the plug-in starts. */
    public static Server boot(boolean essentials, String config) {
        CONFIG.delete();
        if (config != null) {
            write(config);
        }
        try {
            return Launcher.boot(essentials, Host.class.getClassLoader(),
                    List.of("op:Steve@0,64,0", "op:Alex@5,64,5", "zombie:Zed@3,64,3", "player:Bob@0,64,9"));
        } catch (ReflectiveOperationException failure) {
            throw new IllegalStateException(failure);
        }
    }

    public static List<String> type(String line) {
        return Launcher.type(line);
    }

    /** Replaces config.yml and reloads. */
    public static void reconfigure(String config) {
        write(config);
        type("/exfixes reload");
    }

    public static Player player(String name) {
        return Bukkit.getPlayerExact(name);
    }

    /** The zombie Zed. */
    public static LivingEntity zed() {
        return (LivingEntity) Bukkit.getServer().getWorld().getEntities().stream()
                .filter(entity -> entity.getName().equals("Zed")).findFirst().orElseThrow();
    }

    private static void write(String config) {
        try {
            Files.createDirectories(CONFIG.toPath().getParent());
            Files.writeString(CONFIG.toPath(), config);
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }
}
