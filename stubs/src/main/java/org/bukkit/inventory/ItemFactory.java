// Stand-in for the Bukkit API (not served here): makes stacks from "[minecraft:]id[components]".
package org.bukkit.inventory;

import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Material;

public class ItemFactory {

    private static final Pattern ITEM = Pattern.compile("(?:minecraft:)?([a-z0-9_]+)(?:\\[(.*)])?");

    /** @throws IllegalArgumentException for text that is no item or an unknown id */
    public ItemStack createItemStack(String input) {
        Matcher matcher = ITEM.matcher(input);
        if (!matcher.matches()) {
            throw new IllegalArgumentException("Could not parse item: " + input);
        }
        return new ItemStack(Material.valueOf(matcher.group(1).toUpperCase(Locale.ROOT)), 1, matcher.group(2));
    }
}
