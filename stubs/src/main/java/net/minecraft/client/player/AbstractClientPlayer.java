// Stand-in for Minecraft 1.20.1 (not the game): a player as the client sees it, following the server player it stands for.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public abstract class AbstractClientPlayer extends Player {
    public final ClientLevel f_108545_; // clientLevel

    protected AbstractClientPlayer(ClientLevel level, GameProfile profile) {
        super(level, new BlockPos(0, Level.GROUND_Y + 1, 0), 0f, profile);
        this.f_108545_ = level;
    }

    // host-facing: take the server player's id, position, rotation, health, food, experience, effects, inventory and fire
    public void syncFrom(Player p) {
        m_20234_(p.m_19879_());
        f_19854_ = m_20185_();
        f_19855_ = m_20186_();
        f_19856_ = m_20189_();
        f_19859_ = m_146908_();
        f_19860_ = m_146909_();
        m_6034_(p.m_20185_(), p.m_20186_(), p.m_20189_());
        m_146922_(p.m_146908_());
        m_146926_(p.m_146909_());
        f_20883_ = p.f_20883_;
        f_20885_ = p.f_20885_;
        m_20256_(p.m_20184_());
        f_19797_ = p.f_19797_;
        m_21153_(p.m_21223_());
        f_36097_.m_38705_(p.m_36324_().m_38702_());
        f_36078_ = p.f_36078_;
        f_36079_ = p.f_36079_;
        f_36080_ = p.f_36080_;
        for (MobEffectInstance e : new ArrayList<>(m_21220_())) m_21195_(e.m_19544_());
        for (MobEffectInstance e : p.m_21220_()) m_7292_(e);
        Inventory mine = m_150109_(), theirs = p.m_150109_();
        for (int i = 0; i < theirs.m_6643_(); i++) mine.m_6836_(i, theirs.m_8020_(i).m_41777_());
        mine.f_35977_ = theirs.f_35977_;
        m_7311_(p.m_20094_());
    }
}
