// Stand-in for Minecraft 1.20.1 (not the game): a flat level: a block map over flat ground, entities in a list, time and weather.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.AABB;

public abstract class Level implements LevelReader, EntityGetter {
    public static final ResourceKey<Level> f_46428_ = ResourceKey.m_135785_(ResourceKey.<Level>m_135788_(new ResourceLocation("dimension")), new ResourceLocation("overworld")); // OVERWORLD
    public static final int GROUND_Y = 64; // top of the flat ground; the surface is y = 65

    public final boolean f_46443_; // isClientSide
    private final ResourceKey<Level> dimension;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    protected final List<Entity> entities = new ArrayList<>();
    private final RandomSource random = RandomSource.m_216327_();
    private final DamageSources damageSources = new DamageSources();
    protected long gameTime;
    protected long dayTime;
    protected boolean raining, thundering;

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.f_46443_ = isClientSide;
    }

    public ResourceKey<Level> m_46472_() { return dimension; } // dimension
    public long m_46467_() { return gameTime; }    // getGameTime
    public RandomSource m_213780_() { return random; } // getRandom
    public DamageSources m_269111_() { return damageSources; } // damageSources
    public int m_141937_() { return -64; }  // getMinBuildHeight
    public int m_151558_() { return 320; }  // getMaxBuildHeight

    // ---- blocks ----
    @Override public BlockState m_8055_(BlockPos pos) { // getBlockState
        BlockState s = blocks.get(pos);
        if (s != null) return s;
        int y = pos.m_123342_();
        // Positions outside the build range read as plain air in this stub, while Minecraft
        // returns void air for them.
        if (y > GROUND_Y || y < m_141937_()) return Blocks.f_50016_.m_49966_();
        if (y == GROUND_Y) return Blocks.f_50440_.m_49966_();
        if (y >= GROUND_Y - 3) return Blocks.f_50493_.m_49966_();
        return y == m_141937_() ? Blocks.f_50752_.m_49966_() : Blocks.f_50069_.m_49966_();
    }

    /**
     * The flags are ignored here, so no neighbours are updated and nothing is sent to clients,
     * unlike Minecraft.
     */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) { // setBlock
        if (pos.m_123342_() < m_141937_() || pos.m_123342_() >= m_151558_()) return false;
        if (m_8055_(pos) == state) return false;
        blocks.put(new BlockPos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()), state);
        return true;
    }

    /** Whether the block at pos stops entities. */
    public boolean blocksMotion(BlockPos pos) { return m_8055_(pos).m_280555_(); }

    @Override public int m_6924_(Heightmap.Types type, int x, int z) { // getHeight: one above the top solid block
        int top = GROUND_Y;
        for (BlockPos p : blocks.keySet()) if (p.m_123341_() == x && p.m_123343_() == z) top = Math.max(top, p.m_123342_());
        for (int y = top; y >= m_141937_(); y--) if (blocksMotion(new BlockPos(x, y, z))) return y + 1;
        return m_141937_();
    }

    @Override public boolean m_45772_(AABB box) { // noCollision
        // Each block counts as a full cube here, and entities and the world border are ignored,
        // while Minecraft tests real block shapes, solid entities and the border.
        for (int x = (int) Math.floor(box.f_82288_); x < Math.ceil(box.f_82291_); x++)
            for (int y = (int) Math.floor(box.f_82289_); y < Math.ceil(box.f_82292_); y++)
                for (int z = (int) Math.floor(box.f_82290_); z < Math.ceil(box.f_82293_); z++)
                    if (blocksMotion(new BlockPos(x, y, z))) return false;
        return true;
    }

    // ---- entities ----
    /** Host-facing: every entity in this level (players included). */
    public List<Entity> getEntities() { return entities; }

    public boolean m_7967_(Entity entity) { // addFreshEntity
        if (entity == null || entities.contains(entity)) return false;
        entity.m_284127_(this);
        entities.add(entity);
        return true;
    }

    @Override public <T extends Entity> List<T> m_6443_(Class<T> clazz, AABB box, Predicate<? super T> filter) { // getEntitiesOfClass
        List<T> out = new ArrayList<>();
        for (Entity e : new ArrayList<>(getEntities()))
            if (clazz.isInstance(e) && !e.m_213877_() && e.m_20191_().m_82381_(box) && filter.test(clazz.cast(e))) out.add(clazz.cast(e));
        return out;
    }

    @Override public List<? extends Player> m_6907_() { // players
        List<Player> out = new ArrayList<>();
        for (Entity e : getEntities()) if (e instanceof Player p) out.add(p);
        return out;
    }

    // ---- effects in the world ----
    public void m_7106_(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {} // addParticle: only a client level shows particles
    public void m_6263_(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {} // playSound: no sound here
    public void m_7785_(double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch, boolean delay) {} // playLocalSound: no sound here

    public Explosion m_255391_(Entity source, double x, double y, double z, float radius, boolean fire, ExplosionInteraction interaction) { // explode
        // Every interaction but NONE breaks blocks in this stub, while Minecraft keeps blocks for
        // MOB when mob griefing is off and lets game rules decide drops.
        Explosion ex = new Explosion(this, source, x, y, z, radius, fire, interaction != ExplosionInteraction.NONE);
        ex.m_46061_();
        ex.m_46075_();
        return ex;
    }

    public enum ExplosionInteraction { NONE, BLOCK, MOB, TNT }
}
