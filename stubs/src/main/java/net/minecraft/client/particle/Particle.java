// Stand-in for Minecraft 1.20.1 (not the game): a client particle with position, motion, colour and age, ticked as the game ticks it.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;

public abstract class Particle {
    protected final ClientLevel f_107208_; // level
    protected double f_107209_, f_107210_, f_107211_; // xo, yo, zo
    protected double f_107212_, f_107213_, f_107214_; // x, y, z
    protected double f_107215_, f_107216_, f_107217_; // xd, yd, zd
    protected boolean f_107219_ = true; // hasPhysics
    protected boolean f_107220_;        // removed
    protected final RandomSource f_107223_ = RandomSource.m_216327_(); // random
    protected int f_107224_;            // age
    protected int f_107225_;            // lifetime
    protected float f_107226_;          // gravity
    protected float f_107227_ = 1.0F, f_107228_ = 1.0F, f_107229_ = 1.0F; // rCol, gCol, bCol
    protected float f_107230_ = 1.0F;   // alpha
    protected float f_107231_, f_107204_; // roll, oRoll
    protected float f_172258_ = 0.98F;  // friction

    protected Particle(ClientLevel level, double x, double y, double z) {
        this.f_107208_ = level;
        m_107264_(x, y, z);
        this.f_107209_ = x;
        this.f_107210_ = y;
        this.f_107211_ = z;
        this.f_107225_ = (int) (4.0F / (f_107223_.m_188501_() * 0.9F + 0.1F));
    }

    // setPos
    public void m_107264_(double x, double y, double z) {
        this.f_107212_ = x;
        this.f_107213_ = y;
        this.f_107214_ = z;
    }

    // setColor
    public void m_107253_(float r, float g, float b) {
        this.f_107227_ = r;
        this.f_107228_ = g;
        this.f_107229_ = b;
    }

    // remove
    public void m_107274_() { this.f_107220_ = true; }

    // isAlive
    public boolean m_107276_() { return !f_107220_; }

    // tick: age, gravity, motion and friction, as the game's default
    public void m_5989_() {
        f_107209_ = f_107212_;
        f_107210_ = f_107213_;
        f_107211_ = f_107214_;
        if (f_107224_++ >= f_107225_) {
            m_107274_();
            return;
        }
        f_107216_ -= 0.04 * f_107226_;
        m_6257_(f_107215_, f_107216_, f_107217_);
        f_107215_ *= f_172258_;
        f_107216_ *= f_172258_;
        f_107217_ *= f_172258_;
    }

    // move: a particle with physics stops falling on a solid block; others go where they are pushed
    public void m_6257_(double dx, double dy, double dz) {
        if (f_107219_ && dy < 0 && f_107208_.blocksMotion(BlockPos.m_274561_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz))) {
            dy = Math.floor(f_107213_ + dy) + 1 - f_107213_;
            f_107216_ = 0;
        }
        m_107264_(f_107212_ + dx, f_107213_ + dy, f_107214_ + dz);
    }

    // render
    public abstract void m_5744_(VertexConsumer buffer, Camera camera, float partialTick);

    // getRenderType
    public abstract ParticleRenderType m_7556_();

    // getLightColor: the stand-in world has no light map; full daylight
    protected int m_6355_(float partialTick) {
        return LightTexture.m_109885_(0, 15);
    }
}
