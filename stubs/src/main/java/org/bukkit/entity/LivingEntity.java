// Stand-in for the Bukkit API (not served here): an entity with health and equipment. A mob
// whose health reaches 0 dies and leaves the world.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.inventory.EntityEquipment;

public class LivingEntity extends Entity {

    private final EntityEquipment equipment;
    private double health = 20D;

    public LivingEntity(String type, String name, Location location) {
        this(type, name, UUID.randomUUID(), location, new EntityEquipment());
    }

    protected LivingEntity(String type, String name, UUID uniqueId, Location location, EntityEquipment equipment) {
        super(type, name, uniqueId, location);
        this.equipment = equipment;
    }

    public double getHealth() {
        return health;
    }

    public void setHealth(double health) {
        this.health = health;
        if (health <= 0 && !(this instanceof Player)) {
            remove();
        }
    }

    public EntityEquipment getEquipment() {
        return equipment;
    }

    public Location getEyeLocation() {
        Location eyes = getLocation();
        eyes.setY(eyes.getY() + 1.62D);
        return eyes;
    }
}
