// Stand-in for Minecraft 1.20.1 (not the game): a block kind: id, readable name, air / replaceable / solid.
package net.minecraft.world.level.block;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour {
    private final ResourceLocation id;
    private final String name;
    private final boolean air, replaceable, solid;
    private final BlockState defaultState;

    public Block(ResourceLocation id, String name, boolean air, boolean replaceable, boolean solid) {
        this.id = id;
        this.name = name;
        this.air = air;
        this.replaceable = replaceable;
        this.solid = solid;
        // Each block here has a single state, made once; Minecraft builds one state per
        // combination of the block's properties.
        this.defaultState = new BlockState(this);
    }

    public BlockState m_49966_() { return defaultState; } // defaultBlockState
    public String m_7705_() { return "block." + id.m_135827_() + "." + id.m_135815_(); } // getDescriptionId
    public Component m_49954_() { return Component.m_264568_(m_7705_(), name); }         // getName

    public boolean isAir() { return air; }
    public boolean isReplaceable() { return replaceable; }
    public boolean blocksMotion() { return solid; }

    @Override public String toString() { return id.toString(); }
}
