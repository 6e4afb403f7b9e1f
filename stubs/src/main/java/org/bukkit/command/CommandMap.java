// Stand-in for the Bukkit API (not served here): commands by label, plain and "prefix:label".
package org.bukkit.command;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CommandMap {

    private final Map<String, Command> known = new HashMap<>();

    public void register(String prefix, Command command) {
        List<String> labels = new ArrayList<>(command.getAliases());
        labels.add(0, command.getName());
        for (String label : labels) {
            known.putIfAbsent(label, command);
            known.put(prefix + ":" + label, command);
        }
    }

    public Command getCommand(String name) {
        return known.get(name.toLowerCase(Locale.ROOT));
    }
}
