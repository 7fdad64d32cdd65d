// Stand-in for Minecraft 1.20.1 (not the game): an entity in a level: id, UUID, position, rotation, motion, fire, synced data.
package net.minecraft.world.entity;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.entity.EntityAccess;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public abstract class Entity implements EntityAccess {
    private static final AtomicInteger ENTITY_COUNTER = new AtomicInteger();

    private final EntityType<?> type;
    private Level level;
    private int id = ENTITY_COUNTER.incrementAndGet();
    protected UUID uuid;
    protected final RandomSource f_19796_ = RandomSource.m_216327_(); // random
    protected final SynchedEntityData f_19804_;                       // entityData
    public int f_19797_;                                              // tickCount

    private double x, y, z;
    public double f_19854_, f_19855_, f_19856_; // xo, yo, zo
    private float yRot, xRot;
    public float f_19859_, f_19860_;            // yRotO, xRotO
    private Vec3 deltaMovement = Vec3.f_82478_;
    private boolean onGround;
    private boolean noGravity;
    private int remainingFireTicks;
    private boolean removed;

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
        this.uuid = UUID.randomUUID();
        this.f_19804_ = new SynchedEntityData(this);
        m_8097_();
    }

    protected void m_8097_() {} // defineSynchedData
    public void m_7350_(EntityDataAccessor<?> key) {} // onSyncedDataUpdated

    public EntityType<?> m_6095_() { return type; } // getType
    public Level m_9236_() { return level; }        // level
    public void m_284127_(Level level) { this.level = level; } // setLevel
    @Override public int m_19879_() { return id; }  // getId
    public void m_20234_(int id) { this.id = id; }  // setId
    @Override public UUID m_20148_() { return uuid; } // getUUID
    public RandomSource m_217043_() { return f_19796_; } // getRandom
    public Component m_7755_() { return type.m_20676_(); } // getName
    public DamageSources m_269291_() { return level.m_269111_(); } // damageSources

    // ---- position and rotation ----
    public double m_20185_() { return x; } // getX
    public double m_20186_() { return y; } // getY
    public double m_20189_() { return z; } // getZ
    public Vec3 m_20182_() { return new Vec3(x, y, z); } // position
    @Override public BlockPos m_20183_() { return BlockPos.m_274561_(x, y, z); } // blockPosition
    @Override public AABB m_20191_() { return type.m_20680_().m_20384_(x, y, z); } // getBoundingBox

    public void m_6034_(double x, double y, double z) { this.x = x; this.y = y; this.z = z; } // setPos
    public void m_7678_(double x, double y, double z, float yRot, float xRot) { // moveTo
        m_6034_(x, y, z);
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        m_146922_(yRot);
        m_146926_(xRot);
        f_19859_ = yRot; f_19860_ = xRot;
    }
    public void m_20219_(Vec3 pos) { m_7678_(pos.f_82479_, pos.f_82480_, pos.f_82481_, yRot, xRot); } // moveTo
    /**
     * Motion is zeroed here, while the game's teleport keeps the motion and carries passengers
     * along.
     */
    public void m_6021_(double x, double y, double z) { m_7678_(x, y, z, yRot, xRot); deltaMovement = Vec3.f_82478_; } // teleportTo

    public float m_146908_() { return yRot; }               // getYRot
    /**
     * Any float is stored here, while the game refuses a non-finite yaw or pitch and keeps the old
     * angle.
     */
    public void m_146922_(float yRot) { this.yRot = yRot; } // setYRot
    public float m_146909_() { return xRot; }               // getXRot
    public void m_146926_(float xRot) { this.xRot = xRot; } // setXRot
    public float m_6080_() { return 0f; }                   // getYHeadRot

    public Vec3 m_20154_() { // getLookAngle
        float pitch = xRot * ((float) Math.PI / 180f), yaw = -yRot * ((float) Math.PI / 180f);
        float cy = Mth.m_14089_(yaw), sy = Mth.m_14031_(yaw), cp = Mth.m_14089_(pitch), sp = Mth.m_14031_(pitch);
        return new Vec3(sy * cp, -sp, cy * cp);
    }

    public double m_20280_(Entity other) { // distanceToSqr
        double dx = x - other.x, dy = y - other.y, dz = z - other.z;
        return dx * dx + dy * dy + dz * dz;
    }

    public Vec3 m_20184_() { return deltaMovement; }           // getDeltaMovement
    public void m_20256_(Vec3 v) { deltaMovement = v; }         // setDeltaMovement
    public boolean m_20096_() { return onGround; }              // onGround
    public boolean m_20068_() { return noGravity; }             // isNoGravity
    public void m_20242_(boolean noGravity) { this.noGravity = noGravity; } // setNoGravity

    // ---- life ----
    public boolean m_213877_() { return removed; }  // isRemoved
    public boolean m_6084_() { return !removed; }   // isAlive
    public void m_146870_() { removed = true; }     // discard
    /**
     * Always true here, while the game returns false for a passenger, and for an entity removed
     * with a reason that is not saved, such as discard.
     */
    @Override public boolean m_142391_() { return true; } // shouldBeSaved

    public int m_20094_() { return remainingFireTicks; }                 // getRemainingFireTicks
    public void m_7311_(int ticks) { remainingFireTicks = ticks; }        // setRemainingFireTicks

    /** The level calls this each tick (after tickCount++). */
    public void m_8119_() { m_6075_(); } // tick

    public void m_6075_() { // baseTick
        f_19854_ = x; f_19855_ = y; f_19856_ = z;
        f_19859_ = yRot; f_19860_ = xRot;
        if (remainingFireTicks > 0) {
            if (type.m_20672_()) remainingFireTicks = Math.max(0, remainingFireTicks - 4);
            else {
                if (remainingFireTicks % 20 == 0) m_6469_(m_269291_().onFire(), 1.0f);
                remainingFireTicks--;
            }
        }
        // Below the floor, every entity is hurt for 4 here, and the base hurt returns false, so a
        // plain entity just stays there. The game discards a non-living entity at that point and
        // hurts only living ones.
        if (y < level.m_141937_() - 64) m_6469_(m_269291_().fellOutOfWorld(), 4.0f);
    }

    /** Moves by the motion, stopping on solid blocks; gravity pulls down unless turned off. */
    protected void moveWithGravity(double gravity, double drag) {
        Vec3 v = deltaMovement;
        if (!noGravity) v = v.m_82520_(0, -gravity, 0);
        double ny = y + v.f_82480_;
        onGround = false;
        if (v.f_82480_ < 0 && level.blocksMotion(BlockPos.m_274561_(x, ny, z))) {
            ny = Math.floor(ny) + 1;
            v = new Vec3(v.f_82479_ * 0.6, 0, v.f_82481_ * 0.6);
            onGround = true;
        }
        m_6034_(x + v.f_82479_, ny, z + v.f_82481_);
        deltaMovement = v.m_82490_(drag);
    }

    // ---- damage and interaction ----
    public boolean m_6673_(DamageSource source) { return false; } // isInvulnerableTo
    public boolean m_6469_(DamageSource source, float amount) { return false; } // hurt
    public boolean m_6094_() { return false; }  // isPushable
    public void m_7334_(Entity other) {}        // push
    public InteractionResult m_6096_(Player player, InteractionHand hand) { return InteractionResult.PASS; } // interact

    public void m_8038_(ServerLevel level, LightningBolt bolt) { // thunderHit
        if (remainingFireTicks < 160) m_7311_(160);
        m_6469_(m_269291_().lightningBolt(), 5.0f);
    }

    /** Host-facing: right-click by a player (the game's interact). */
    public InteractionResult interact(Player player, InteractionHand hand) { return m_6096_(player, hand); }

    /** Host-facing: one line for the host's status output. */
    public String describe() {
        return m_6095_() + " '" + m_7755_().getString() + "' #" + id + String.format(" at (%.2f, %.2f, %.2f)", x, y, z)
                + (remainingFireTicks > 0 ? " burning " + remainingFireTicks : "") + (removed ? " removed" : "");
    }

    @Override public String toString() {
        return getClass().getSimpleName() + "['" + m_7755_().getString() + "'/" + id + ", x=" + String.format("%.2f", x)
                + ", y=" + String.format("%.2f", y) + ", z=" + String.format("%.2f", z) + "]";
    }
}
