/*
 * A flying companion tied to one player's UUID, driven by the server tick and mirrored on clients
 * through two synced flags, reading and leaving. On the server it turns toward its owner and plays
 * sounds at tick 2 and at ARRIVE_TICKS. It dismisses itself when the owner is missing, in another
 * level, beyond 48 blocks or after MAX_LIFE_TICKS, and is removed LEAVE_TICKS later. m_7350_
 * records the ticks at which those flags change. The client uses those ticks in flightOffset,
 * leaveOffset and displayOffset to move the model, and clientTick emits particles for each phase.
 * Interaction by the owner after arrival sets reading and asks RuleShopHandler to open the menu.
 */
package com.selrilin.rulebreaker;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Rulebreaker — flygande följeslagare som öppnar regelbutiken för sin ägare.
 * Kan bara skadas av spelarattacker och flyger iväg när ägaren går för långt bort.
 */
public class RulebreakerEntity extends PathfinderMob {

    /**
     * Interaction is refused until tickCount reaches this value, and the arrival burst fires
     * exactly at it.
     */
    public static final int ARRIVE_TICKS = 44;     // ankomst
    public static final int LEAVE_TICKS = 24;      // avflygning
    /**
     * 20 * 60 * 8 = 9600 ticks, eight minutes at 20 ticks per second; past this the companion
     * dismisses itself.
     */
    public static final int MAX_LIFE_TICKS = 20 * 60 * 8;

    /**
     * Both flags are synced entity data, so a server-side change reaches clients and fires m_7350_
     * there.
     */
    private static final EntityDataAccessor<Boolean> DATA_READING =
        SynchedEntityData.m_135353_(RulebreakerEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DATA_LEAVING =
        SynchedEntityData.m_135353_(RulebreakerEntity.class, EntityDataSerializers.f_135035_);

    /**
     * Null owner: the server tick dismisses at once, while interaction lets any player open the
     * menu.
     */
    private UUID ownerId;
    /**
     * Server-only count of ticks since dismiss; removal happens when it reaches LEAVE_TICKS.
     */
    private int leaveTicks;

    // ── läsläget ──
    /** Tick då läsningen senast startade. */
    public int readStartTick = -1000;
    /** Tick då läsläget senast ändrades. */
    public int readChangeTick = -1000;
    /** Hur länge (sekunder) läsningen pågick när den stängdes. */
    public float frozenOpenTime = 0f;

    /** Tick då avflygningen började (-1 = inte än). */
    public int leaveStartTick = -1;

    /** Senast sedda läsläge, så att bara verkliga ändringar hanteras. */
    private boolean readingPrev = false;

    public RulebreakerEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
        m_20242_(true);
        m_21530_();
        f_21364_ = 0;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return PathfinderMob.m_21552_()
            .m_22268_(Attributes.f_22276_, 20.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        f_19804_.m_135372_(DATA_READING, false);
        f_19804_.m_135372_(DATA_LEAVING, false);
    }

    // ---------- egenskaper ----------

    public void setOwner(UUID id) { this.ownerId = id; }
    public UUID getOwnerId() { return ownerId; }

    public boolean isReading() { return f_19804_.m_135370_(DATA_READING); }
    public boolean isLeaving() { return f_19804_.m_135370_(DATA_LEAVING); }

    public void setReading(boolean r) {
        f_19804_.m_135381_(DATA_READING, r);
    }

    /**
     * Runs on each synced-data change and turns flag flips into tick stamps for the client
     * animation.
     */
    @Override
    public void m_7350_(EntityDataAccessor<?> key) {
        super.m_7350_(key);
        if (key == DATA_READING) {
            boolean now = isReading();
            // Reagera bara när läget faktiskt byts.
            if (now != readingPrev) {
                if (now) {
                    readStartTick = f_19797_;
                } else {
                    // stängd: frys hur länge läsningen pågick
                    frozenOpenTime = Math.max(0f, (f_19797_ - readStartTick) / 20f);
                }
                readChangeTick = f_19797_;
                readingPrev = now;
            }
        } else if (key == DATA_LEAVING) {
            // Only the first flip to leaving is stamped; later callbacks keep the original start.
            if (isLeaving() && leaveStartTick < 0) leaveStartTick = f_19797_;
        }
    }

    // ---------- osårbarhet & ingen knuff ----------

    @Override
    public boolean m_6673_(DamageSource source) {
        // osårbar mot allt utom spelarattacker
        return !source.m_269533_(DamageTypeTags.f_268738_);
    }

    /**
     * Both conditions must hold: other sources return false without reaching super, so they deal
     * no damage.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // bara spelarattacker gör skada
        return source.m_269533_(DamageTypeTags.f_268738_) && super.m_6469_(source, amount);
    }

    @Override
    public boolean m_6094_() { return false; }
    @Override
    public void m_7334_(Entity other) { }
    @Override
    public boolean m_142391_() { return false; }
    @Override
    public boolean m_6785_(double distance) { return false; }
    @Override
    public boolean m_6573_(Player player) { return false; }
    @Override
    protected SoundEvent m_7515_() { return null; }

    // ---------- rörelse ----------

    /** Offset under ankomsten: spiral in från ovan mot spawnpunkten,
     *  noll när han har landat. */
    public Vec3 flightOffset(float age) {
        // The spiral lasts 38 ticks, shorter than ARRIVE_TICKS, so the model rests for 6 ticks
        // before the arrival burst.
        float t = Mth.m_14036_(age / 38f, 0f, 1f);
        float settle = (float) Math.pow(1f - t, 3.0);
        // The unsigned shift keeps the value non-negative, so % 360 gives 0..359 degrees, a fixed
        // start angle that differs between entities.
        double phase = (m_20148_().getLeastSignificantBits() >>> 7) % 360 * Math.PI / 180.0;
        double yaw = phase + settle * 5.0;
        double radius = 6.0 * settle;
        double x = Math.cos(yaw) * radius;
        double z = Math.sin(yaw) * radius;
        // Example: at age 0, settle=1 gives radius 6 and height 5.5. At age 19, t=0.5 and
        // settle=0.125 give radius 0.75 and height 0.6875 + 0.6 ≈ 1.29.
        double y = 5.5 * settle + Math.sin(t * Math.PI) * 0.6;

        if (t < 1f) {
            return new Vec3(x, y, z);
        }

        return Vec3.f_82478_;
    }

    /** Avflygningsvägen relativt spawnpunkten, lf från 0 till 1. */
    public Vec3 leaveOffset(float lf) {
        // The radius grows as 1.6*lf while the angle turns 6*lf radians, and the height grows as
        // lf squared. At lf=1 the offset is about (1.54, 4.8, -0.45).
        double x = Math.cos(lf * 6.0) * 1.6 * lf;
        double y = 4.8 * lf * lf;
        double z = Math.sin(lf * 6.0) * 1.6 * lf;
        return new Vec3(x, y, z);
    }

    /** Avflygningens förlopp 0..1. leaveStartTick sätts när datan triggas. */
    public float leaveFactor(float age) {
        if (leaveStartTick < 0) return 0f;
        // Example: with leaveStartTick 100, age 112 gives 12 / 24 = 0.5.
        return Mth.m_14036_((age - leaveStartTick) / LEAVE_TICKS, 0f, 1f);
    }

    public float appearFactor(float age) {
        // Reaches 1 at age 14 and stays there.
        return Mth.m_14036_(age / 14f, 0f, 1f);
    }

    /** Offset att flytta modellen med relativt spawnpunkten. */
    public Vec3 displayOffset(float age) {
        // Leaving takes priority, so a dismiss during the arrival spiral switches straight to the
        // departure path.
        if (isLeaving()) {
            return leaveOffset(leaveFactor(age));
        }
        return flightOffset(age);
    }

    // ---------- liv ----------

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Clients only draw particles; everything below runs on the server.
        if (m_9236_().f_46443_) {
            clientTick();
            return;
        }
        ServerLevel sl = (ServerLevel) m_9236_();
        // Looked up among the server's connected players, so an offline owner gives null and leads
        // to dismiss below.
        ServerPlayer owner = ownerId == null ? null
            : sl.m_7654_().m_6846_().m_11259_(ownerId);

        // vänd sig mot sin spelare
        if (owner != null) {
            faceTowards(owner);
        }

        // ankomst-ljud
        if (f_19797_ == 2) {
            emitSound(SoundEvents.f_12054_, 0.9f, 1.5f);
            emitSound(SoundEvents.f_11887_, 0.7f, 1.6f);
        }
        // Arrival runs before the leaving check, so it still fires at this tick even if the
        // companion is already leaving.
        if (f_19797_ == ARRIVE_TICKS) arrive(sl, owner);

        // försvinn
        if (isLeaving()) {
            leaveTicks++;
            // LEAVE_TICKS matches the span over which leaveFactor goes from 0 to 1, so removal
            // happens as the departure animation finishes.
            if (leaveTicks >= LEAVE_TICKS) m_146870_();
            return;
        }
        // Squared distances are compared with squared limits: 48*48 means 48 blocks, and 12*12
        // below means 12.
        if (owner == null || owner.m_9236_() != m_9236_()
                || owner.m_20280_(this) > 48 * 48 || f_19797_ > MAX_LIFE_TICKS) {
            dismiss();
            return;
        }
        // Walking more than 12 blocks away closes the reading state; the menu itself is only ever
        // closed from the client through handleClose.
        if (isReading() && owner.m_20280_(this) > 12 * 12) {
            setReading(false);
        }
    }

    private void faceTowards(ServerPlayer owner) {
        double dx = owner.m_20185_() - m_20185_();
        double dz = owner.m_20189_() - m_20189_();
        // Minecraft-yaw: atan2(dz, dx) i grader minus 90
        float targetYaw = (float) (Mth.m_14136_(dz, dx) * (180.0 / Math.PI)) - 90f;
        // The third argument bounds how far the yaw moves toward the target in one call, so it
        // turns over several ticks instead of snapping.
        float cur = Mth.m_14148_(m_146908_(), targetYaw, 14.0f);
        m_146922_(cur);
        // Yaw, body yaw and head yaw get the same value so the model turns as one piece.
        f_20883_ = cur;
        f_20885_ = cur;
    }

    private void arrive(ServerLevel sl, ServerPlayer owner) {
        emitSound(SoundEvents.f_144243_, 1.2f, 1.2f);
        emitSound(SoundEvents.f_11934_, 0.8f, 1.0f);
        emitSound(SoundEvents.f_11713_, 0.8f, 1.3f);
        sl.m_8767_(ModParticles.RB_SPARKLE.get(),
            m_20185_(), m_20186_() + 1.0, m_20189_(), 40, 0.5, 0.7, 0.5, 0.25);
        sl.m_8767_(ModParticles.RB_PETAL.get(),
            m_20185_(), m_20186_() + 1.6, m_20189_(), 18, 0.8, 0.3, 0.8, 0.05);
        if (owner != null) {
            owner.m_5661_(
                Component.m_237115_("rulebreaker.arrived"), true);
        }
    }

    /** Köpeffekt: ljud och partiklar runt honom. */
    public void celebrate() {
        // Does nothing on the client, where a ServerLevel is not available for sending particles.
        if (!(m_9236_() instanceof ServerLevel sl)) return;
        emitSound(SoundEvents.f_12275_, 0.9f, 1.5f);
        emitSound(SoundEvents.f_144243_, 1.3f, 1.0f);
        sl.m_8767_(ModParticles.RB_SPARKLE.get(),
            m_20185_(), m_20186_() + 1.0, m_20189_(), 60, 0.6, 0.8, 0.6, 0.3);
        sl.m_8767_(ModParticles.RB_PETAL.get(),
            m_20185_(), m_20186_() + 1.8, m_20189_(), 24, 0.9, 0.4, 0.9, 0.06);
        sl.m_8767_(ModParticles.RB_RUNE.get(),
            m_20185_(), m_20186_() + 0.8, m_20189_(), 14, 0.6, 0.6, 0.6, 0.08);
    }

    /** Startar avflygningen; bara på servern och bara en gång. */
    public void dismiss() {
        // Guards against the client and against repeat calls, so sounds play and the leave stamp
        // is set once.
        if (m_9236_().f_46443_ || isLeaving()) return;
        f_19804_.m_135381_(DATA_LEAVING, true);
        // Clearing reading here fires the close branch of m_7350_ and freezes frozenOpenTime
        // before departure.
        setReading(false); // slut på läsningen innan han flyger iväg
        emitSound(SoundEvents.f_12052_, 0.9f, 1.4f);
        emitSound(SoundEvents.f_144050_, 0.9f, 1.6f);
    }

    private void emitSound(SoundEvent ev, float vol, float pitch) {
        m_9236_().m_6263_(null, m_20185_(), m_20186_(), m_20189_(), ev, SoundSource.NEUTRAL, vol, pitch);
    }

    @Override
    protected InteractionResult m_6071_(Player player, InteractionHand hand) {
        // Only the main-hand call is handled, so one click does not run twice.
        if (hand != InteractionHand.MAIN_HAND) return InteractionResult.PASS;
        // The client reports success without changing state; the server decides.
        if (m_9236_().f_46443_) return InteractionResult.SUCCESS;
        if (!(player instanceof ServerPlayer sp)) return InteractionResult.PASS;
        // No menu during the arrival or departure animation; CONSUME still swallows the click.
        if (isLeaving() || f_19797_ < ARRIVE_TICKS) return InteractionResult.CONSUME;
        if (ownerId != null && !ownerId.equals(sp.m_20148_())) {
            sp.m_5661_(
                Component.m_237115_("rulebreaker.not_yours"), true);
            return InteractionResult.CONSUME;
        }

        // reading must be set before sendState, so the companion is already in reading mode when
        // the client opens the menu.
        setReading(true);
        emitSound(SoundEvents.f_11713_, 1.0f, 1.1f);
        emitSound(SoundEvents.f_276532_, 0.8f, 1.4f);
        // öppna menyn hos klienten
        RuleShopHandler.sendState(sp, m_19879_(), true);
        return InteractionResult.CONSUME;
    }

    // ---------- partiklar (klient) ----------

    private void clientTick() {
        Level lvl = m_9236_();
        double x = m_20185_(), y = m_20186_(), z = m_20189_();
        RandomSource rng = f_19796_;

        // Tick 1 puts a circle at the spawn point, 0.28 below the entity's position.
        if (f_19797_ == 1) {
            lvl.m_7106_(ModParticles.RB_CIRCLE.get(), x, y - 0.28, z, 0, 0, 0);
        }

        if (isLeaving()) {
            float lf = leaveFactor(f_19797_);
            Vec3 off = leaveOffset(lf);
            // A second circle marks the first client tick after the leave stamp.
            if (f_19797_ == leaveStartTick + 1) {
                lvl.m_7106_(ModParticles.RB_CIRCLE.get(), x, y - 0.28, z, 0, 0, 0);
            }
            // Four sparks per tick follow the current point on the departure path, 1 block above
            // the offset.
            for (int i = 0; i < 4; i++) {       // gnistspår efter honom
                spark(x + off.f_82479_ + rnd(0.3), y + off.f_82480_ + 1.0 + rnd(0.5), z + off.f_82481_ + rnd(0.3),
                    rnd(0.03), 0.02 + rng.m_188500_() * 0.03, rnd(0.03));
            }
            return;
        }
        if (f_19797_ < ARRIVE_TICKS) {
            Vec3 off = flightOffset(f_19797_);
            double px = x + off.f_82479_, py = y + off.f_82480_ + 1.0, pz = z + off.f_82481_;
            // While arriving, sparks follow the spiral; petals come every 2nd tick and runes every
            // 3rd, placed on a ring 0.9 to 1.7 from the spawn point.
            for (int i = 0; i < 3; i++) {
                spark(px + rnd(0.25), py + rnd(0.45), pz + rnd(0.25),
                    rnd(0.02), rnd(0.02), rnd(0.02));
            }
            if (f_19797_ % 2 == 0) {
                lvl.m_7106_(ModParticles.RB_PETAL.get(),
                    px + rnd(0.2), py + rnd(0.3), pz + rnd(0.2), rnd(0.02), -0.01, rnd(0.02));
            }
            if (f_19797_ % 3 == 0) {
                double a = rng.m_188500_() * Math.PI * 2.0;
                double r = 0.9 + rng.m_188500_() * 0.8;            // ring runt spawnpunkten
                lvl.m_7106_(ModParticles.RB_RUNE.get(),
                    x + Math.cos(a) * r, y - 0.2, z + Math.sin(a) * r, 0, 0.04, 0);
            }
            return;
        }
        if (f_19797_ == ARRIVE_TICKS) {
            // 36 sparks spaced 10° apart (2π/36 radians) burst outward at horizontal speed 0.22 on
            // the single arrival tick.
            for (int i = 0; i < 36; i++) {      // gnistring som sprids utåt
                double a = i * Math.PI * 2.0 / 36.0;
                spark(x, y + 0.9, z, Math.cos(a) * 0.22, 0.02 + rng.m_188500_() * 0.05, Math.sin(a) * 0.22);
            }
            return;
        }

        // ── hängande ──
        // svaga gnistor runt honom
        if (f_19797_ % 3 == 0) {
            // Idle: faint sparks every 3rd tick, runes every 12th and falling petals every 9th,
            // all near the resting position.
            spark(x + rnd(0.7), y + 0.4 + rng.m_188500_() * 1.5, z + rnd(0.7), 0, 0.01, 0);
        }
        if (f_19797_ % 12 == 0) {          // runor
            lvl.m_7106_(ModParticles.RB_RUNE.get(), x + rnd(0.5), y + 0.6, z + rnd(0.5),
                0, 0.03, 0);
        }
        if (f_19797_ % 9 == 0) {           // kronblad som faller
            lvl.m_7106_(ModParticles.RB_PETAL.get(),
                x + rnd(0.6), y + 2.1, z + rnd(0.6), rnd(0.01), -0.02, rnd(0.01));
        }

        // ── medan menyn är öppen ──
        if (isReading() && f_19797_ % 2 == 0) {
            // While reading, extra rising sparks come every 2nd tick and a rune every 6th.
            spark(x + rnd(0.35), y + 1.05, z + rnd(0.35), rnd(0.03), 0.06, rnd(0.03));
            if (f_19797_ % 6 == 0) {
                lvl.m_7106_(ModParticles.RB_RUNE.get(),
                    x + rnd(0.35), y + 1.0, z + rnd(0.35), rnd(0.02), 0.05, rnd(0.02));
            }
        }
    }

    /**
     * If the draw lies in [0, 1), the result lies in [-spread, spread), centred on zero.
     */
    private double rnd(double spread) {
        return (f_19796_.m_188500_() - 0.5) * 2.0 * spread;
    }

    /** Sparkle-partikel med given hastighet. */
    private void spark(double x, double y, double z, double mx, double my, double mz) {
        m_9236_().m_7106_(ModParticles.RB_SPARKLE.get(), x, y, z, mx, my, mz);
    }
}
