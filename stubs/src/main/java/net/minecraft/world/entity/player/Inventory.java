// Stand-in for Minecraft 1.20.1 (not the game): 36 main slots (0-8 hotbar), 4 armour, 1 offhand; add() fills slots.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_); // items
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);  // armor
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);  // offhand
    public int f_35977_; // selected (hotbar slot)
    public final Player f_35978_; // player

    public Inventory(Player player) { this.f_35978_ = player; }

    public ItemStack m_36056_() { return f_35974_.get(f_35977_); } // getSelected

    @Override public int m_6643_() { return f_35974_.size() + f_35975_.size() + f_35976_.size(); }

    @Override public ItemStack m_8020_(int slot) {
        if (slot < 0) return ItemStack.f_41583_;
        if (slot < 36) return f_35974_.get(slot);
        if (slot < 40) return f_35975_.get(slot - 36);
        return slot == 40 ? f_35976_.get(0) : ItemStack.f_41583_;
    }

    @Override public void m_6836_(int slot, ItemStack stack) {
        if (slot >= 0 && slot < 36) f_35974_.set(slot, stack);
        else if (slot < 40) f_35975_.set(slot - 36, stack);
        else if (slot == 40) f_35976_.set(0, stack);
    }

    /** Puts the stack into matching stacks, then free slots; what does not fit stays in the stack.
     *  True if any of it went in (as in the game). */
    public boolean m_36054_(ItemStack stack) { // add
        if (stack.m_41619_()) return false;
        int before = stack.m_41613_();
        for (int i = 0; i < 38 && !stack.m_41619_(); i++) { // selected slot and offhand first, then the rest
            int slot = i == 0 ? f_35977_ : i == 1 ? 40 : i - 2;
            ItemStack s = m_8020_(slot);
            if (!s.m_41619_() && ItemStack.m_150942_(s, stack) && s.m_41613_() < s.m_41741_()) {
                int move = Math.min(stack.m_41613_(), s.m_41741_() - s.m_41613_());
                s.m_41769_(move);
                stack.m_41774_(move);
            }
        }
        for (int slot = 0; slot < 36 && !stack.m_41619_(); slot++) {
            if (f_35974_.get(slot).m_41619_()) {
                int move = Math.min(stack.m_41613_(), stack.m_41741_());
                ItemStack put = stack.m_41777_();
                put.m_41764_(move);
                f_35974_.set(slot, put);
                stack.m_41774_(move);
            }
        }
        return stack.m_41613_() < before;
    }
}
