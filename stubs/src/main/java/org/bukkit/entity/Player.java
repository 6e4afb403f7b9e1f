// Stand-in for the Bukkit API (not served here): a player. An op has every permission, a non-op
// none; the UUID is the offline-mode one; experience follows the vanilla rules.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.NamespacedKey;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;

public class Player extends LivingEntity implements CommandSender {

    private final boolean op;
    private final Set<NamespacedKey> recipes = new HashSet<>();
    private int level;
    private float exp;
    private int totalExperience;

    public Player(String name, Location location, boolean op) {
        super("player", name, UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)),
                location, new PlayerInventory());
        this.op = op;
    }

    @Override
    public boolean hasPermission(String permission) {
        return op;
    }

    public PlayerInventory getInventory() {
        return (PlayerInventory) getEquipment();
    }

    public int discoverRecipes(Collection<NamespacedKey> keys) {
        return (int) keys.stream().filter(recipes::add).count();
    }

    public int undiscoverRecipes(Collection<NamespacedKey> keys) {
        return (int) keys.stream().filter(recipes::remove).count();
    }

    public boolean hasDiscoveredRecipe(NamespacedKey key) {
        return recipes.contains(key);
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Progress into the current level, 0 to 1. */
    public float getExp() {
        return exp;
    }

    public void setExp(float exp) {
        this.exp = exp;
    }

    public int getTotalExperience() {
        return totalExperience;
    }

    public void setTotalExperience(int totalExperience) {
        this.totalExperience = totalExperience;
    }

    /** Points the current level needs: 2L+7 below 15, 5L-38 below 30, 9L-158 from 30. */
    public int getExpToLevel() {
        return level >= 30 ? 9 * level - 158 : level >= 15 ? 5 * level - 38 : 2 * level + 7;
    }

    public void giveExpLevels(int levels) {
        level += levels;
        if (level < 0) {
            level = 0;
            exp = 0F;
            totalExperience = 0;
        }
    }

    /** Adds points, rolling whole points over into the next (or back into earlier) levels. */
    public void giveExp(int amount) {
        totalExperience = Math.max(0, totalExperience + amount);
        int points = Math.round(exp * getExpToLevel()) + amount;
        while (points >= getExpToLevel()) {
            points -= getExpToLevel();
            level++;
        }
        while (points < 0 && level > 0) {
            level--;
            points += getExpToLevel();
        }
        exp = Math.max(0, points) / (float) getExpToLevel();
    }
}
