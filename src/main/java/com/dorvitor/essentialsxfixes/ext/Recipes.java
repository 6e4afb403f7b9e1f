/*
 * Emulates /recipe give|take. keys turns token 2 into a list of recipe keys: either one key
 * checked against the server's recipes, or, for "*", every keyed recipe the server has. run then
 * applies that list to each player from token 1 through discoverRecipes or undiscoverRecipes. The
 * reply reports the size of the key list rather than how many recipes changed, and the result is
 * the number of players.
 */
package com.dorvitor.essentialsxfixes.ext;

import com.dorvitor.essentialsxfixes.Messages;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Keyed;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.Recipe;

final class Recipes {

    private Recipes() {
    }

    /** /recipe <give|take> <targets> <recipe|*> - a namespaced key or everything. */
    static int run(Call c) {
        c.require("essentials.recipe");
        String mode = c.token(0).toLowerCase();
        if (!mode.equals("give") && !mode.equals("take")) {
            throw new Failure("bad-arguments");
        }
        // Keys are resolved before any player is touched, so an unknown recipe changes nobody.
        List<NamespacedKey> keys = keys(c.token(2));
        int count = 0;
        for (Player player : c.players(1)) {
            if (mode.equals("give")) {
                player.discoverRecipes(keys);
            } else {
                player.undiscoverRecipes(keys);
            }
            count++;
            c.reply("recipes",
                    Messages.text("who", player.getName()),
                    Messages.text("count", String.valueOf(keys.size())));
        }
        return count;
    }

    private static List<NamespacedKey> keys(String arg) {
        List<NamespacedKey> keys = new ArrayList<>();
        if (arg.equals("*")) {
            Iterator<Recipe> iterator = Bukkit.recipeIterator();
            while (iterator.hasNext()) {
                // Recipes that are not Keyed have no key to pass on and are skipped.
                if (iterator.next() instanceof Keyed keyed) {
                    keys.add(keyed.getKey());
                }
            }
            return keys;
        }
        NamespacedKey key = NamespacedKey.fromString(arg.toLowerCase());
        // A bare name is parsed into the minecraft namespace, and the key must belong to an
        // existing server recipe.
        if (key == null || Bukkit.getRecipe(key) == null) {
            throw new Failure("bad-arguments");
        }
        keys.add(key);
        return keys;
    }
}
