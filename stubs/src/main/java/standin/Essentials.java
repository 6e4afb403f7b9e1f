// Stand-in for the EssentialsX plug-in (not served here): declares its commands in essentials.yml
// and answers each with what it was asked to do, "[Essentials] <name> <args...>".
package standin;

import java.util.ArrayList;
import java.util.List;

import net.kyori.adventure.text.Component;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public final class Essentials extends JavaPlugin {

    @Override
    public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
        List<String> words = new ArrayList<>(List.of("[Essentials]", command.getName()));
        words.addAll(List.of(args));
        sender.sendMessage(Component.text(String.join(" ", words)));
        return true;
    }

    /** Online player names. */
    @Override
    public List<String> onTabComplete(CommandSender sender, Command command, String alias, String[] args) {
        return Bukkit.getOnlinePlayers().stream().map(Player::getName).toList();
    }
}
