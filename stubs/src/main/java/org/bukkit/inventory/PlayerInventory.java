// Stand-in for the Bukkit API (not served here): 36 slots, 0-8 the hotbar and 9-35 the main
// inventory; the main hand is hotbar slot 0.
package org.bukkit.inventory;

import java.util.HashMap;

public class PlayerInventory extends EntityEquipment {

    private final ItemStack[] contents = new ItemStack[36];

    /** A copy of the slots holding the live stacks, as Bukkit's mirrors do. */
    public ItemStack[] getContents() {
        return contents.clone();
    }

    public ItemStack getItem(int index) {
        return contents[index];
    }

    public void setItem(int index, ItemStack item) {
        contents[index] = item;
    }

    @Override
    public ItemStack getItem(EquipmentSlot slot) {
        return slot == EquipmentSlot.HAND && contents[0] != null ? contents[0] : super.getItem(slot);
    }

    @Override
    public void setItem(EquipmentSlot slot, ItemStack item) {
        if (slot == EquipmentSlot.HAND) {
            contents[0] = item;
        } else {
            super.setItem(slot, item);
        }
    }

    /** Tops up similar stacks, then fills empty slots; returns what did not fit, by argument index. */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> left = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            ItemStack item = items[i].clone();
            for (int slot = 0; slot < contents.length && item.getAmount() > 0; slot++) {
                ItemStack held = contents[slot];
                if (held != null && held.isSimilar(item)) {
                    int moved = Math.min(item.getAmount(), held.getMaxStackSize() - held.getAmount());
                    if (moved > 0) {
                        held.setAmount(held.getAmount() + moved);
                        item.setAmount(item.getAmount() - moved);
                    }
                }
            }
            for (int slot = 0; slot < contents.length && item.getAmount() > 0; slot++) {
                if (contents[slot] == null || contents[slot].getType().isAir()) {
                    ItemStack placed = item.clone();
                    placed.setAmount(Math.min(item.getAmount(), item.getMaxStackSize()));
                    contents[slot] = placed;
                    item.setAmount(item.getAmount() - placed.getAmount());
                }
            }
            if (item.getAmount() > 0) {
                left.put(i, item);
            }
        }
        return left;
    }
}
