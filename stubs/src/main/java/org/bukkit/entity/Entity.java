// Stand-in for the Bukkit API (not served here): something in the world, with a type such as
// "player" or "zombie", a name and a location.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public class Entity {

    private final String type;
    private final String name;
    private final UUID uniqueId;
    private Location location;

    public Entity(String type, String name, UUID uniqueId, Location location) {
        this.type = type;
        this.name = name;
        this.uniqueId = uniqueId;
        this.location = location.clone();
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public UUID getUniqueId() {
        return uniqueId;
    }

    public Location getLocation() {
        return location.clone();
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location destination) {
        location = destination.clone();
        return true;
    }

    public void remove() {
        getWorld().removeEntity(this);
    }

    public boolean isValid() {
        return getWorld().getEntities().contains(this);
    }
}
