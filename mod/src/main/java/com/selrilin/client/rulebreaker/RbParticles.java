/*
 * Defines four client particle types and the providers that build them. Sparkle, Rune and Petal
 * take the spawn velocity and move each tick with their own damping and sway, while Circle stays
 * where it spawns and is drawn as a flat spinning ring. Each particle counts its age up to a limit
 * (randomised for three types, fixed for Circle), removes itself once the limit is reached, and
 * recomputes its alpha from age on every tick. Each provider holds the sprite set it was built
 * with and passes it to one new particle per spawn.
 */
package com.selrilin.client.rulebreaker;

import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public final class RbParticles {
    private RbParticles() {}

    /**
     * Light value returned by the light override of Sparkle, Rune and Petal and written directly
     * to every Circle vertex, so the result does not depend on the light passed in or on
     * partialTick.
     */
    private static final int FULL_BRIGHT = 0xF000F0;

    /**
     * Palette for Sparkle; one row is chosen per particle in the constructor and passed as the
     * three colour channels.
     */
    private static final float[][] SPARK_COLORS = {
            {1.00f, 0.86f, 0.40f}, {1.00f, 0.60f, 0.82f}, {0.62f, 0.90f, 1.00f},
            {1.00f, 1.00f, 1.00f}, {0.85f, 0.70f, 1.00f},
    };

    // ------------------------------------------------------------------
    // SPARKLE — animated sprite with a gentle rise and drift,
    // per-particle colour, fades out over the last part of its life.
    // ------------------------------------------------------------------
    public static class Sparkle extends TextureSheetParticle {
        /**
         * Kept because the sprite set is passed to m_108339_ again on every tick, not only in the
         * constructor.
         */
        private final SpriteSet sprites;

        Sparkle(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z);
            this.sprites = sprites;
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            // Damping factor applied to all three velocity components in the tick; at 0.90 a
            // component falls to about 0.35 of its value after 10 ticks.
            this.f_172258_ = 0.90f;
            this.f_107219_ = false;
            this.f_107225_ = 16 + this.f_107223_.m_188503_(14);
            this.f_107663_ = 0.07f + this.f_107223_.m_188501_() * 0.10f;
            // The index bound is the array length, so adding rows to SPARK_COLORS needs no other
            // change.
            float[] c = SPARK_COLORS[this.f_107223_.m_188503_(SPARK_COLORS.length)];
            this.m_107253_(c[0], c[1], c[2]);
            this.m_108339_(sprites);
        }

        @Override
        public void m_5989_() {
            // Copies the current position into the previous one first, the pair that Circle's
            // render interpolates with partialTick, so the two agree even on the tick the particle
            // is removed.
            this.f_107209_ = this.f_107212_;
            this.f_107210_ = this.f_107213_;
            this.f_107211_ = this.f_107214_;
            // The comparison uses the age before the increment, so with a limit of 20 the particle
            // still moves on the tick its age goes from 19 to 20 and is removed on the next tick.
            if (this.f_107224_++ >= this.f_107225_) {
                this.m_107274_();
                return;
            }
            this.f_107215_ *= this.f_172258_;
            // vy is damped like the others but also gains 0.0007 per tick, so once the spawn speed
            // dies away it settles near 0.0007 / (1 - 0.90) = 0.007 per tick, giving the gentle
            // rise.
            this.f_107216_ = this.f_107216_ * this.f_172258_ + 0.0007;
            this.f_107217_ *= this.f_172258_;
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            this.m_108339_(sprites);
            float t = (float) this.f_107224_ / this.f_107225_;
            // Alpha stays 1 for the first 55% of the age limit, then falls linearly to 0 at the
            // limit; for example age 15 of 20 gives t = 0.75 and 1 - 0.20 / 0.45 ≈ 0.56.
            this.f_107230_ = t < 0.55f ? 1f : Mth.m_14036_(1f - (t - 0.55f) / 0.45f, 0f, 1f);
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }

        @Override
        protected int m_6355_(float partialTick) {
            return FULL_BRIGHT;
        }
    }

    // ------------------------------------------------------------------
    // RUNE — drifts with a slow sideways sine, spins, fades in and out.
    // ------------------------------------------------------------------
    public static class Rune extends TextureSheetParticle {
        /**
         * Per-tick change added to f_107231_, drawn once in the constructor as (random - 0.5) *
         * 0.07, so it differs per rune and can be negative.
         */
        private final float spin;

        Rune(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z);
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            this.f_107219_ = false;
            // Only vx and vz are damped by this factor in the tick; vy is never changed after
            // construction, so a rune keeps its spawn vertical speed for its whole life.
            this.f_172258_ = 0.97f;
            this.f_107225_ = 34 + this.f_107223_.m_188503_(20);
            this.f_107663_ = 0.10f + this.f_107223_.m_188501_() * 0.06f;
            this.m_108335_(sprites);
            // Local palette built on each construction; one row is chosen per particle.
            float[][] pal = {{1f, 0.72f, 0.95f}, {0.80f, 0.74f, 1f}, {1f, 0.90f, 0.55f}, {0.70f, 0.95f, 1f}};
            float[] c = pal[this.f_107223_.m_188503_(pal.length)];
            this.m_107253_(c[0], c[1], c[2]);
            // f_107204_ gets the same random start value as f_107231_, and the tick copies
            // f_107231_ into it before adding spin, so it always trails by exactly one tick's
            // spin.
            this.f_107231_ = this.f_107204_ = this.f_107223_.m_188501_() * 6.2831f;
            this.spin = (this.f_107223_.m_188501_() - 0.5f) * 0.07f;
            // Starts fully transparent; the fade-in in the tick raises it.
            this.f_107230_ = 0f;
        }

        @Override
        public void m_5989_() {
            this.f_107209_ = this.f_107212_;
            this.f_107210_ = this.f_107213_;
            this.f_107211_ = this.f_107214_;
            // Copied before the age check and before spin is added, so it holds the previous
            // tick's angle.
            this.f_107204_ = this.f_107231_;
            if (this.f_107224_++ >= this.f_107225_) {
                this.m_107274_();
                return;
            }
            this.f_107215_ *= this.f_172258_;
            this.f_107217_ *= this.f_172258_;
            // A sideways push of at most 0.0008 per tick; the phase includes f_107231_ * 10, so
            // runes with different start angles sway out of step, and because spin keeps changing
            // f_107231_ the sway rate becomes 0.25 * (1 + 10 * spin) per tick.
            this.f_107215_ += Math.sin((this.f_107224_ + this.f_107231_ * 10f) * 0.25) * 0.0008;
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            this.f_107231_ += this.spin;
            // Alpha is the product of a 6-tick fade-in and a 10-tick fade-out; with a limit of 40,
            // age 3 gives 0.5 * 1 = 0.5 and age 35 gives 1 * 0.5 = 0.5.
            this.f_107230_ = Math.min(1f, this.f_107224_ / 6f) * Math.min(1f, (this.f_107225_ - this.f_107224_) / 10f);
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }

        @Override
        protected int m_6355_(float partialTick) {
            return FULL_BRIGHT;
        }
    }

    // ------------------------------------------------------------------
    // PETAL — slow fall with side-to-side flutter and a spin;
    // white/pink/lavender, lives longer than sparkles.
    // ------------------------------------------------------------------
    public static class Petal extends TextureSheetParticle {
        /**
         * Per-tick change added to f_107231_, drawn once per petal.
         */
        private final float spin;
        /**
         * Offsets the flutter phase so petals spawned on the same tick do not sway in unison.
         */
        private final float seed;

        Petal(ClientLevel level, double x, double y, double z, double vx, double vy, double vz, SpriteSet sprites) {
            super(level, x, y, z);
            this.f_107215_ = vx;
            this.f_107216_ = vy;
            this.f_107217_ = vz;
            this.f_107219_ = false;
            this.f_107225_ = 50 + this.f_107223_.m_188503_(40);
            this.f_107663_ = 0.08f + this.f_107223_.m_188501_() * 0.06f;
            this.m_108335_(sprites);
            float[][] pal = {{1f, 0.78f, 0.90f}, {1f, 1f, 1f}, {0.92f, 0.82f, 1f}, {1f, 0.68f, 0.84f}};
            float[] c = pal[this.f_107223_.m_188503_(pal.length)];
            this.m_107253_(c[0], c[1], c[2]);
            this.f_107231_ = this.f_107204_ = this.f_107223_.m_188501_() * 6.2831f;
            this.spin = (this.f_107223_.m_188501_() - 0.5f) * 0.14f;
            this.seed = this.f_107223_.m_188501_() * 20f;
        }

        @Override
        public void m_5989_() {
            this.f_107209_ = this.f_107212_;
            this.f_107210_ = this.f_107213_;
            this.f_107211_ = this.f_107214_;
            this.f_107204_ = this.f_107231_;
            if (this.f_107224_++ >= this.f_107225_) {
                this.m_107274_();
                return;
            }
            // vy drops by 0.0016 per tick until it reaches -0.035 and then stays there; a petal
            // spawned with vy 0 hits that cap after about 22 ticks, and one spawned faster than
            // the cap is slowed to it on its first tick.
            this.f_107216_ = Math.max(this.f_107216_ - 0.0016, -0.035);
            // vx and vz are damped by 0.96 and nudged by a sine and a cosine at different rates
            // (0.21 and 0.17), so the sideways path wanders rather than repeating one
            // back-and-forth.
            this.f_107215_ = this.f_107215_ * 0.96 + Math.sin((this.f_107224_ + this.seed) * 0.21) * 0.0016;
            this.f_107217_ = this.f_107217_ * 0.96 + Math.cos((this.f_107224_ + this.seed) * 0.17) * 0.0016;
            this.m_6257_(this.f_107215_, this.f_107216_, this.f_107217_);
            this.f_107231_ += this.spin;
            // Alpha is 1 until the last 16 ticks, then falls linearly; with a limit of 60, age 52
            // gives 8 / 16 = 0.5. There is no fade-in.
            this.f_107230_ = Math.min(1f, (this.f_107225_ - this.f_107224_) / 16f);
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }

        @Override
        protected int m_6355_(float partialTick) {
            return FULL_BRIGHT;
        }
    }

    // ------------------------------------------------------------------
    // CIRCLE — a flat horizontal ring that grows quickly, spins and
    // fades; drawn as one quad in both windings so it shows from above
    // and below.
    // ------------------------------------------------------------------
    public static class Circle extends TextureSheetParticle {
        /**
         * Base size: the ±1 corners in the render are multiplied by the value from m_5902_, which
         * scales this between 0.25 and 1 times SIZE.
         */
        private static final float SIZE = 2.1f;
        /**
         * spin and oSpin are the current and previous angle; the render interpolates between them
         * so rotation stays smooth between ticks.
         */
        private float spin;
        private float oSpin;

        Circle(ClientLevel level, double x, double y, double z, SpriteSet sprites) {
            super(level, x, y, z);
            this.f_107219_ = false;
            // Fixed limit that the 18-tick fade-out and 12-tick shrink count down to.
            this.f_107225_ = 62;
            this.f_107663_ = SIZE;
            this.m_108335_(sprites);
            this.m_107253_(1.0f, 0.66f, 0.92f); // pink tint
            this.f_107230_ = 0f;
        }

        @Override
        public void m_5989_() {
            this.f_107209_ = this.f_107212_;
            this.f_107210_ = this.f_107213_;
            this.f_107211_ = this.f_107214_;
            this.oSpin = this.spin;
            if (this.f_107224_++ >= this.f_107225_) {
                this.m_107274_();
                return;
            }
            // 0.07 radians per tick, about 4.3 radians over the 62-tick life.
            this.spin += 0.07f;
            // Same fade-in and fade-out product as Rune but with an 18-tick fade-out and a 0.95
            // ceiling; age 3 gives 0.5 * 1 * 0.95 = 0.475, as does age 53.
            this.f_107230_ = Math.min(1f, this.f_107224_ / 6f) * Math.min(1f, (this.f_107225_ - this.f_107224_) / 18f) * 0.95f;
        }

        @Override
        public float m_5902_(float partialTick) {
            // cubic ease-out growth, slight shrink at death
            float grow = Mth.m_14036_((this.f_107224_ + partialTick) / 10f, 0f, 1f);
            // Growth completes over the first 10 ticks: at age 5, grow is 0.5 and e is 1 - 0.125 =
            // 0.875.
            float e = 1f - (float) Math.pow(1f - grow, 3);
            float shrink = Mth.m_14036_((this.f_107225_ - this.f_107224_ - partialTick) / 12f, 0f, 1f);
            // Age 0 gives 2.1 * 0.25 = 0.525 and age 5 gives 2.1 * 0.906 ≈ 1.90; over the last 12
            // ticks the second factor falls to 0.6, so the ring ends at 1.26.
            return SIZE * (0.25f + 0.75f * e) * (0.6f + 0.4f * shrink);
        }

        @Override
        public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
            // Positions are made camera-relative by interpolating previous and current position
            // with partialTick and subtracting the camera position.
            Vec3 cam = camera.m_90583_();
            float px = (float) (Mth.m_14139_(partialTick, this.f_107209_, this.f_107212_) - cam.f_82479_);
            float py = (float) (Mth.m_14139_(partialTick, this.f_107210_, this.f_107213_) - cam.f_82480_);
            float pz = (float) (Mth.m_14139_(partialTick, this.f_107211_, this.f_107214_) - cam.f_82481_);
            float size = this.m_5902_(partialTick);
            float ang = Mth.m_14179_(partialTick, this.oSpin, this.spin);
            float cs = Mth.m_14089_(ang);
            float sn = Mth.m_14031_(ang);
            float[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
            float u0 = this.m_5970_(), u1 = this.m_5952_(), v0 = this.m_5951_(), v1 = this.m_5950_();
            // uv rows are indexed by the same i as corners, so each corner keeps its texture
            // coordinate in both passes.
            float[][] uv = {{u1, v1}, {u1, v0}, {u0, v0}, {u0, v1}};
            // same quad in both windings: visible from above and below
            for (int pass = 0; pass < 2; pass++) {
                for (int n = 0; n < 4; n++) {
                    // Pass 1 emits corners 3, 2, 1, 0 instead of 0, 1, 2, 3; that reversed order
                    // is what gives the second winding, and each pass still emits exactly four
                    // vertices.
                    int i = pass == 0 ? n : 3 - n;
                    // Rotates each corner by ang in the x-z plane and scales it by size; py is the
                    // same for all vertices, which keeps the quad flat.
                    float rx = (corners[i][0] * cs - corners[i][1] * sn) * size;
                    float rz = (corners[i][0] * sn + corners[i][1] * cs) * size;
                    buffer.m_5483_(px + rx, py, pz + rz)
                            .m_7421_(uv[i][0], uv[i][1])
                            .m_85950_(this.f_107227_, this.f_107228_, this.f_107229_, this.f_107230_)
                            .m_85969_(FULL_BRIGHT).m_5752_();
                }
            }
        }

        @Override
        public ParticleRenderType m_7556_() {
            return ParticleRenderType.f_107431_;
        }
    }

    // ------------------------------------------------------------------
    // Providers
    // ------------------------------------------------------------------
    public static class SparkleProvider implements ParticleProvider<SimpleParticleType> {
        /**
         * Each provider keeps the sprite set it was built with and passes it to every particle it
         * creates; the particle type argument t is not used.
         */
        private final SpriteSet s;

        public SparkleProvider(SpriteSet s) { this.s = s; }

        @Override
        public Particle m_6966_(SimpleParticleType t, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new Sparkle(level, x, y, z, vx, vy, vz, s);
        }
    }

    public static class RuneProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet s;

        public RuneProvider(SpriteSet s) { this.s = s; }

        @Override
        public Particle m_6966_(SimpleParticleType t, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new Rune(level, x, y, z, vx, vy, vz, s);
        }
    }

    public static class PetalProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet s;

        public PetalProvider(SpriteSet s) { this.s = s; }

        @Override
        public Particle m_6966_(SimpleParticleType t, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            return new Petal(level, x, y, z, vx, vy, vz, s);
        }
    }

    public static class CircleProvider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet s;

        public CircleProvider(SpriteSet s) { this.s = s; }

        @Override
        public Particle m_6966_(SimpleParticleType t, ClientLevel level, double x, double y, double z, double vx, double vy, double vz) {
            // The velocity arguments are dropped; Circle's tick never moves it, so only its spin,
            // age and alpha change.
            return new Circle(level, x, y, z, s);
        }
    }
}
