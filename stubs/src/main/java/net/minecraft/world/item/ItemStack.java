// Stand-in for Minecraft 1.20.1 (not the game): a count of an item, with an optional NBT tag.
package net.minecraft.world.item;

import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;

public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(Items.f_41852_, 0); // EMPTY

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item == null ? Items.f_41852_ : item;
        this.count = count;
    }

    public boolean m_41619_() { return this == f_41583_ || item == Items.f_41852_ || count <= 0; } // isEmpty
    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; } // getItem
    public int m_41613_() { return m_41619_() ? 0 : count; }             // getCount
    public void m_41764_(int count) { this.count = count; }              // setCount
    public void m_41769_(int n) { m_41764_(count + n); }                 // grow
    public void m_41774_(int n) { m_41764_(count - n); }                 // shrink
    public int m_41741_() { return item.m_41459_(); }                    // getMaxStackSize

    public CompoundTag m_41783_() { return tag; } // getTag
    public CompoundTag m_41784_() {               // getOrCreateTag
        if (tag == null) tag = new CompoundTag();
        return tag;
    }
    public CompoundTag m_41698_(String key) {     // getOrCreateTagElement
        CompoundTag root = m_41784_();
        if (!(root.m_128423_(key) instanceof CompoundTag)) root.m_128365_(key, new CompoundTag());
        return root.m_128469_(key);
    }

    public boolean m_41793_() { return tag != null && !tag.m_128437_("Enchantments", 10).isEmpty(); } // isEnchanted
    public boolean m_41792_() { return item.m_8120_(this) && !m_41793_(); } // isEnchantable

    public Component m_41786_() { // getHoverName
        CompoundTag display = tag == null ? null : tag.m_128423_("display") instanceof CompoundTag d ? d : null;
        // The stored name is shown as literal text in this stub, while Minecraft parses it as a
        // JSON text component.
        if (display != null && !display.m_128461_("Name").isEmpty()) return Component.m_237113_(display.m_128461_("Name"));
        return item.m_7626_(this);
    }

    public ItemStack m_41777_() { // copy
        if (m_41619_()) return f_41583_;
        ItemStack c = new ItemStack(item, count);
        if (tag != null) c.tag = tag.m_6426_();
        return c;
    }

    public static boolean m_150942_(ItemStack a, ItemStack b) { // isSameItemSameTags
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    @Override public String toString() { return m_41613_() + " " + m_41720_() + (tag != null ? " " + tag : ""); }
}
