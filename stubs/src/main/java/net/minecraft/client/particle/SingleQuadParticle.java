// Stand-in for Minecraft 1.20.1 (not the game): a particle drawn as one camera-facing quad.
package net.minecraft.client.particle;

import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.client.Camera;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.phys.Vec3;

public abstract class SingleQuadParticle extends Particle {
    protected float f_107663_; // quadSize

    protected SingleQuadParticle(ClientLevel level, double x, double y, double z) {
        super(level, x, y, z);
        this.f_107663_ = 0.1F * (f_107223_.m_188501_() * 0.5F + 0.5F) * 2.0F;
    }

    // render: four corners around the position, in the plane facing along Z, turned by roll
    @Override
    public void m_5744_(VertexConsumer buffer, Camera camera, float partialTick) {
        Vec3 cam = camera.m_90583_();
        double px = f_107209_ + (f_107212_ - f_107209_) * partialTick - cam.f_82479_;
        double py = f_107210_ + (f_107213_ - f_107210_) * partialTick - cam.f_82480_;
        double pz = f_107211_ + (f_107214_ - f_107211_) * partialTick - cam.f_82481_;
        float roll = f_107204_ + (f_107231_ - f_107204_) * partialTick;
        float size = m_5902_(partialTick), cs = (float) Math.cos(roll), sn = (float) Math.sin(roll);
        // Minecraft turns these corners by the camera's rotation so that the quad always faces the
        // viewer; this stub applies only roll, so seen from the side the quad is edge-on.
        float[][] corners = {{-1, -1}, {-1, 1}, {1, 1}, {1, -1}};
        float[][] uv = {{m_5952_(), m_5950_()}, {m_5952_(), m_5951_()}, {m_5970_(), m_5951_()}, {m_5970_(), m_5950_()}};
        int light = m_6355_(partialTick);
        for (int i = 0; i < 4; i++) {
            float cx = (corners[i][0] * cs - corners[i][1] * sn) * size;
            float cy = (corners[i][0] * sn + corners[i][1] * cs) * size;
            buffer.m_5483_(px + cx, py + cy, pz).m_7421_(uv[i][0], uv[i][1])
                    .m_85950_(f_107227_, f_107228_, f_107229_, f_107230_).m_85969_(light).m_5752_();
        }
    }

    // getQuadSize
    public float m_5902_(float partialTick) { return f_107663_; }

    protected abstract float m_5970_(); // getU0
    protected abstract float m_5952_(); // getU1
    protected abstract float m_5951_(); // getV0
    protected abstract float m_5950_(); // getV1
}
