// Stand-in for the Bukkit API (not served here): the one world, its clock, weather and entities.
package org.bukkit;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Item;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class World {

    private final String name;
    private final List<Entity> entities = new ArrayList<>();
    private long fullTime;
    private long gameTime;
    private boolean storm;
    private boolean thundering;
    private int weatherDuration;
    private int thunderDuration;
    private int clearWeatherDuration;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public Location getSpawnLocation() {
        // A fixed spot, new on each call, where Bukkit returns the world's configured spawn.
        return new Location(this, 0, 64, 0);
    }

    public List<Entity> getEntities() {
        return new ArrayList<>(entities);
    }

    public List<Player> getPlayers() {
        List<Player> players = new ArrayList<>();
        for (Entity entity : entities) {
            if (entity instanceof Player player) {
                players.add(player);
            }
        }
        return players;
    }

    public <E extends Entity> E addEntity(E entity) {
        entities.add(entity);
        return entity;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity);
    }

    /**
     * Drops exactly at the location, where Bukkit adds a small random offset.
     */
    public Item dropItemNaturally(Location location, ItemStack item) {
        return addEntity(new Item(location, item));
    }

    /** The time of day, 0 to 23999. */
    public long getTime() {
        return fullTime % 24000;
    }

    /** Moves forward to that time of the current day, as Bukkit does. */
    public void setTime(long time) {
        long margin = Math.floorMod(time - fullTime, 24000L);
        fullTime += margin;
    }

    public long getFullTime() {
        return fullTime;
    }

    public void setFullTime(long time) {
        fullTime = time;
    }

    /**
     * Stays 0, since nothing here advances it, where the server adds one each tick.
     */
    public long getGameTime() {
        return gameTime;
    }

    public boolean hasStorm() {
        return storm;
    }

    public void setStorm(boolean storm) {
        this.storm = storm;
    }

    public boolean isThundering() {
        return thundering;
    }

    public void setThundering(boolean thundering) {
        this.thundering = thundering;
    }

    public int getWeatherDuration() {
        return weatherDuration;
    }

    public void setWeatherDuration(int ticks) {
        weatherDuration = ticks;
    }

    public int getThunderDuration() {
        return thunderDuration;
    }

    public void setThunderDuration(int ticks) {
        thunderDuration = ticks;
    }

    public int getClearWeatherDuration() {
        return clearWeatherDuration;
    }

    public void setClearWeatherDuration(int ticks) {
        clearWeatherDuration = ticks;
    }
}
