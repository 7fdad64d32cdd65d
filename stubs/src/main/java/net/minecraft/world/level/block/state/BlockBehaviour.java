// Stand-in for Minecraft 1.20.1 (not the game): block behaviour; BlockStateBase answers what a placed block is like.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.Block;

public abstract class BlockBehaviour {
    public abstract static class BlockStateBase {
        private final Block owner;

        protected BlockStateBase(Block owner) { this.owner = owner; }

        public Block m_60734_() { return owner; }                    // getBlock
        public boolean m_60795_() { return owner.isAir(); }          // isAir
        public boolean m_247087_() { return owner.isReplaceable(); } // canBeReplaced
        public boolean m_280555_() { return owner.blocksMotion(); }  // blocksMotion

        @Override public String toString() { return "Block{" + owner + "}"; }
    }
}
