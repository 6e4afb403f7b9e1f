package com.dorvitor.essentialsxfixes.ext;

import static com.dorvitor.essentialsxfixes.Host.player;
import static com.dorvitor.essentialsxfixes.Host.type;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dorvitor.essentialsxfixes.Host;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import org.bukkit.Material;
import org.bukkit.NamespacedKey;
import org.bukkit.World;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Item;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ItemsTest {

    private World world;
    private PlayerInventory inventory;

    @BeforeEach
    void boot() {
        world = Host.boot().getWorld();
        inventory = player("Steve").getInventory();
    }

    private int count(Material type) {
        return Arrays.stream(inventory.getContents()).filter(Objects::nonNull)
                .filter(stack -> stack.getType() == type).mapToInt(ItemStack::getAmount).sum();
    }

    @Test
    void givesStacksAndDropsTheOverflow() {
        assertEquals(List.of("[Console] Gave 2 diamond_sword[enchantments={sharpness:5}] to Steve."),
                type("/give Steve diamond_sword[enchantments={sharpness:5}] 2"));
        assertEquals(1, inventory.getItem(0).getAmount());
        assertTrue(inventory.getItem(0).isSimilar(inventory.getItem(1)));
        assertEquals(List.of("[Console] [Essentials] give Steve diamond 100"), type("/give Steve diamond 100"));
        type("/give Steve stone[x=1] 3000");
        assertEquals(34 * 64, count(Material.STONE));
        assertEquals(3000 - 34 * 64, world.getEntities().stream().filter(e -> e instanceof Item)
                .mapToInt(e -> ((Item) e).getItemStack().getAmount()).sum());
        assertEquals(List.of("[Console] Invalid arguments for /give."), type("/give Steve nosuch[x=1]"));
    }

    @Test
    void clearsByIdTagAndComponentsWithinABudget() {
        inventory.setItem(0, new ItemStack(Material.DIAMOND, 6));
        inventory.setItem(1, new ItemStack(Material.DIAMOND, 8));
        inventory.setItem(2, new ItemStack(Material.OAK_LOG, 3));
        inventory.setItem(3, new ItemStack(Material.BIRCH_LOG, 2));
        type("/give Steve diamond_sword[enchantments={sharpness:5}]");
        inventory.setItem(5, new ItemStack(Material.DIAMOND_SWORD, 1));
        assertEquals(List.of("[Console] Steve has 14 matching items."), type("/clear Steve minecraft:diamond 0"));
        assertEquals(List.of("[Console] Removed 10 items from Steve."), type("/clear Steve minecraft:diamond 10"));
        assertEquals(4, count(Material.DIAMOND));
        assertNull(inventory.getItem(0));
        assertEquals(List.of("[Console] Removed 5 items from Steve."), type("/clear Steve #minecraft:logs"));
        assertEquals(List.of("[Console] Removed 1 items from Steve."), type("/clear Steve diamond_sword[enchantments={sharpness:5}]"));
        assertEquals(Material.DIAMOND_SWORD, inventory.getItem(5).getType());
        assertEquals(List.of("[Console] Invalid arguments for /clear."), type("/clear Steve #minecraft:nope"));
        assertEquals(List.of("[Console] [Essentials] clearinventory Steve"), type("/clear Steve"));
    }

    @Test
    void enchantsWhatTargetsHold() {
        inventory.setItem(0, new ItemStack(Material.DIAMOND_SWORD, 1));
        assertEquals(List.of("[Console] Enchanted the item of Steve with unbreaking 3."), type("/enchant Steve unbreaking 3"));
        assertEquals(3, inventory.getItem(0).getEnchantmentLevel(Enchantment.UNBREAKING));
        assertEquals(List.of("[Console] Enchanted the item of Steve with sharpness 1."), type("/enchant @a sharpness"));
        inventory.setItem(0, null);
        assertEquals(List.of("[Console] No target was found."), type("/enchant @a sharpness"));
        assertEquals(List.of("[Steve] [Essentials] enchant sharpness 2"), type("Steve: /enchant sharpness 2"));
        assertEquals(List.of("[Console] Invalid arguments for /enchant."), type("/enchant Steve nosuch"));
    }

    @Test
    void replacesSlots() {
        type("/item replace entity Steve hotbar.0 with diamond 5");
        assertEquals(5, inventory.getItem(0).getAmount());
        type("/item replace entity Steve inventory.26 with diamond");
        assertEquals(Material.DIAMOND, inventory.getItem(35).getType());
        type("/item replace entity @e[type=zombie] armor.head with diamond_helmet");
        assertEquals(Material.DIAMOND_HELMET, Host.zed().getEquipment().getItem(EquipmentSlot.HEAD).getType());
        assertEquals(List.of("[Console] Invalid arguments for /item."), type("/item replace entity Steve hotbar.9 with diamond"));
        assertEquals(List.of("[Console] Invalid arguments for /item."), type("/item modify entity Steve hotbar.0 foo"));
        assertEquals(List.of("[Console] [Essentials] item diamond"), type("/item diamond"));
    }

    @Test
    void givesAndTakesRecipes() {
        NamespacedKey sword = NamespacedKey.minecraft("diamond_sword");
        assertEquals(List.of("[Console] Changed 4 recipes for Steve."), type("/recipe give Steve *"));
        assertTrue(player("Steve").hasDiscoveredRecipe(NamespacedKey.minecraft("oak_planks")));
        type("/recipe take Steve minecraft:diamond_sword");
        assertFalse(player("Steve").hasDiscoveredRecipe(sword));
        assertEquals(List.of("[Console] Invalid arguments for /recipe."), type("/recipe give Steve minecraft:nope"));
        assertEquals(List.of("[Console] [Essentials] recipe diamond_sword"), type("/recipe diamond_sword"));
    }
}
