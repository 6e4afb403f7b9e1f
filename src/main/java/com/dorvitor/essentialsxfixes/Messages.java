package com.dorvitor.essentialsxfixes;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.minimessage.MiniMessage;
import net.kyori.adventure.text.minimessage.tag.resolver.Placeholder;
import net.kyori.adventure.text.minimessage.tag.resolver.TagResolver;

import org.bukkit.plugin.java.JavaPlugin;

/**
 * MiniMessage texts of one language, read from {@code lang/<language>.properties} in the jar.
 */
public final class Messages {

    private final Properties texts = new Properties();

    /** A language with no bundled file falls back to English. */
    public Messages(JavaPlugin plugin, String language) {
        InputStream in = plugin.getResource("lang/" + language + ".properties");
        try (Reader reader = new InputStreamReader(in != null ? in : plugin.getResource("lang/en.properties"),
                StandardCharsets.UTF_8)) {
            texts.load(reader);
        } catch (IOException failure) {
            throw new UncheckedIOException(failure);
        }
    }

    /** An unknown key is shown as the key itself. */
    public Component get(String key, TagResolver... resolvers) {
        return MiniMessage.miniMessage().deserialize(texts.getProperty(key, key), resolvers);
    }

    /** An unparsed placeholder, so a value such as a player name is never read as markup. */
    public static TagResolver text(String key, String value) {
        return Placeholder.unparsed(key, value);
    }
}
