// Stand-in for Minecraft 1.20.1 (not the game): an item kind: id, readable name, stack size, durability.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class Item {
    private final ResourceLocation id;
    private final String name;
    private final int maxStackSize;
    private final boolean durable;

    public Item(ResourceLocation id, String name, int maxStackSize, boolean durable) {
        this.id = id;
        this.name = name;
        this.maxStackSize = maxStackSize;
        this.durable = durable;
    }

    public final int m_41459_() { return maxStackSize; }   // getMaxStackSize
    public boolean m_41465_() { return durable; }          // canBeDepleted
    public String m_5524_() { return "item." + id.m_135827_() + "." + id.m_135815_(); } // getDescriptionId
    public Component m_7626_(ItemStack stack) { return Component.m_264568_(m_5524_(), name); } // getName

    /** Tools, weapons and armour can be enchanted, and a single book. */
    public boolean m_8120_(ItemStack stack) { // isEnchantable
        if (id.m_135815_().equals("book")) return stack.m_41613_() == 1;
        return m_41459_() == 1 && m_41465_();
    }

    @Override public String toString() { return id.m_135815_(); }
}
