// Stand-in for Minecraft 1.20.1 (not the game): enchanting writes an enchantment fitting the item into its NBT.
package net.minecraft.world.item.enchantment;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public class EnchantmentHelper {
    /** Enchants the stack in place with one or more enchantments whose strength follows the level cost. */
    public static ItemStack m_220292_(RandomSource random, ItemStack stack, int cost, boolean treasure) { // enchantItem
        // Enchantments come from small fixed lists keyed on the item's name here, while Minecraft
        // weighs every fitting enchantment by the item's enchantability.
        String id = stack.m_41720_().toString();
        String[] pool = id.endsWith("_sword") ? new String[]{"sharpness", "smite", "looting", "unbreaking"}
                : id.endsWith("_pickaxe") || id.endsWith("_axe") || id.endsWith("_shovel") || id.endsWith("_hoe")
                        ? new String[]{"efficiency", "fortune", "unbreaking"}
                : id.endsWith("_helmet") || id.endsWith("_chestplate") || id.endsWith("_leggings") || id.endsWith("_boots")
                        ? new String[]{"protection", "fire_protection", "unbreaking"}
                : id.equals("bow") ? new String[]{"power", "punch", "unbreaking"}
                : new String[]{"unbreaking"};
        if (treasure && id.endsWith("_boots")) pool = new String[]{"frost_walker", "protection"};
        ListTag list = stack.m_41784_().m_128437_("Enchantments", 10);
        int count = 1 + (cost >= 20 && random.m_188503_(2) == 0 ? 1 : 0);
        for (int i = 0; i < count; i++) {
            CompoundTag e = new CompoundTag();
            e.m_128359_("id", "minecraft:" + pool[random.m_188503_(pool.length)]);
            e.m_128405_("lvl", Math.max(1, Math.min(5, cost / 8 + random.m_188503_(2))));
            list.add(e);
        }
        stack.m_41784_().m_128365_("Enchantments", list);
        return stack;
    }
}
