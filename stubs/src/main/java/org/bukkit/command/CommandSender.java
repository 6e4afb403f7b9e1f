// Stand-in for the Bukkit API (not served here): whoever runs commands and gets messages. The
// host prints every message as "[Name] plain text".
package org.bukkit.command;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.serializer.plain.PlainTextComponentSerializer;

import org.bukkit.Bukkit;

public interface CommandSender {

    String getName();

    boolean hasPermission(String permission);

    default void sendMessage(Component message) {
        Bukkit.getServer().print("[" + getName() + "] " + PlainTextComponentSerializer.plainText().serialize(message));
    }
}
