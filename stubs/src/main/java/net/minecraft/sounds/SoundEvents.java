// Stand-in for Minecraft 1.20.1 (not the game): the sound events the mod names (sounds play nothing).
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;

public class SoundEvents {
    public static final SoundEvent f_11713_ = reg("item.book.page_turn"); // BOOK_PAGE_TURN
    public static final SoundEvent f_11852_ = reg("entity.enderman.teleport"); // ENDERMAN_TELEPORT
    public static final SoundEvent f_11887_ = reg("unmapped.f_11887_"); // unknown SRG name (SoundEvent constant (arrival sound)): id is a placeholder
    public static final SoundEvent f_11934_ = reg("unmapped.f_11934_"); // unknown SRG name (SoundEvent constant (arrival sound)): id is a placeholder
    public static final SoundEvent f_12052_ = reg("unmapped.f_12052_"); // unknown SRG name (SoundEvent constant (departure sound)): id is a placeholder
    public static final SoundEvent f_12054_ = reg("unmapped.f_12054_"); // unknown SRG name (SoundEvent constant (arrival sound)): id is a placeholder
    public static final SoundEvent f_12275_ = reg("entity.player.levelup"); // PLAYER_LEVELUP
    public static final Holder.Reference<SoundEvent> f_12490_ = new Holder.Reference<>(reg("ui.button.click")); // UI_BUTTON_CLICK
    public static final SoundEvent f_12507_ = reg("entity.villager.no"); // VILLAGER_NO
    public static final SoundEvent f_144050_ = reg("unmapped.f_144050_"); // unknown SRG name (SoundEvent constant added in 1.17 (departure sound)): id is a placeholder
    public static final SoundEvent f_144243_ = reg("unmapped.f_144243_"); // unknown SRG name (SoundEvent constant added in 1.17 (arrival/celebrate sound)): id is a placeholder
    public static final SoundEvent f_276532_ = reg("unmapped.f_276532_"); // unknown SRG name (SoundEvent constant added in 1.20 (book/menu open sound)): id is a placeholder

    private static SoundEvent reg(String id) {
        return SoundEvent.m_262824_(new ResourceLocation("minecraft", id));
    }
}
