/*
 * Draws the Rulebreaker entity from a model loaded once per renderer, with alpha and scale driven
 * by the entity's appear and leave factors and the pose blended between an idle and an open clip.
 * The public static IN_GUI flag is read on every call to choose the yaw source and to hide the
 * name plate; because all instances share it, whoever sets it must reset it before world
 * rendering.
 */
package com.selrilin.client.rulebreaker;

import com.selrilin.rulebreaker.RulebreakerEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Axis;

import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

public class RulebreakerRenderer extends EntityRenderer<RulebreakerEntity> {
    public static final ResourceLocation TEXTURE =
            new ResourceLocation("selrilin", "textures/entity/rulebreaker.png");
    private static final ResourceLocation MODEL =
            new ResourceLocation("selrilin", "rulebreaker/model.json");

    // True while rendering in a GUI: no name plate then, and the body yaw
    // is used instead of the interpolated yaw.
    public static boolean IN_GUI = false;

    /**
     * The model is scaled by SCALE / 16, which is 0.125 at full pop; Y_SHIFT is applied before the
     * scale, so it is in unscaled units.
     */
    private static final float SCALE = 2f;
    private static final float Y_SHIFT = -0.65f;

    private final BBModel model;

    public RulebreakerRenderer(EntityRendererProvider.Context ctx) {
        super(ctx);
        this.f_114477_ = 0f;
        this.model = BBModel.load(MODEL);
    }

    @Override
    public ResourceLocation m_5478_(RulebreakerEntity entity) {
        return TEXTURE;
    }

    // Never culled
    @Override
    public boolean m_5523_(RulebreakerEntity e, Frustum frustum, double x, double y, double z) {
        return true;
    }

    // Name plate only outside the GUI, after arrival, and not while leaving.
    @Override
    protected boolean m_6512_(RulebreakerEntity e) {
        return !IN_GUI && e.f_19797_ >= RulebreakerEntity.ARRIVE_TICKS && !e.isLeaving();
    }

    @Override
    public void m_7392_(RulebreakerEntity e, float yawIgnored, float pt, PoseStack ps, MultiBufferSource buffers, int light) {
        // A null model skips the body, but the super call below still runs.
        if (model != null) {
            float age = e.f_19797_ + pt;
            float appear = e.appearFactor(age);
            float leave = e.leaveFactor(age);
            // vis is appear reduced by leave and clamped to 0..1; appear 1 with leave 0.25 gives
            // 0.75, and it is passed to the model as alpha.
            float vis = Mth.m_14036_(appear * (1f - leave), 0f, 1f);
            // Below 0.01 the model is skipped entirely rather than drawn almost invisible.
            if (vis > 0.01f) {
                Vec3 off = e.displayOffset(age);
                float yaw = IN_GUI
                        ? e.f_20883_
                        : Mth.m_14189_(pt, e.f_19859_, e.m_146908_());

                // Scale eases out (cubic) from 0.6 to full size while appearing
                // and swells slightly while leaving.
                float pop = 0.6f + 0.4f * easeOut(appear) + 0.18f * leave;

                // Push and pop keep the offset, rotation and scale from reaching the super call's
                // drawing.
                ps.m_85836_();
                ps.m_85837_(off.f_82479_, off.f_82480_, off.f_82481_);
                // Turn the model to the entity's yaw
                ps.m_252781_(Axis.f_252436_.m_252977_(180f - yaw));
                ps.m_85837_(0, Y_SHIFT, 0);
                float s = SCALE / 16f * pop;
                ps.m_85841_(s, s, s);

                // Both parts unpacked from light are raised to at least 11 and repacked, so the
                // model is never lit darker than that.
                int l = LightTexture.m_109885_(Math.max(LightTexture.m_109883_(light), 11), Math.max(LightTexture.m_109894_(light), 11));
                VertexConsumer vc = buffers.m_6299_(RenderType.m_110470_(TEXTURE));
                // White colour leaves the texture as it is; only the alpha varies.
                model.render(ps, vc, l, OverlayTexture.f_118083_,
                        1f, 1f, 1f, vis, pose(e, age));
                ps.m_85849_();
            }
        }
        super.m_7392_(e, yawIgnored, pt, ps, buffers, light);
    }

    private BBModel.Pose pose(RulebreakerEntity e, float age) {
        // Clip times are the tick age divided by 20, that is seconds at 20 ticks per second.
        BBModel.Pose idle = model.sample("idle", age / 20f);
        if (e.isReading()) {
            // The open clip is timed from readStartTick and held at 0 before it, while the blend
            // weight is timed from readChangeTick and reaches 1 after 5 ticks; for example 1 tick
            // in gives smooth(0.2) = 0.104.
            BBModel.Pose open = model.sample("open", Math.max(0f, (age - e.readStartTick) / 20f));
            float bl = smooth(Mth.m_14036_((age - e.readChangeTick) / 5f, 0f, 1f));
            return BBModel.Pose.lerp(idle, open, bl);
        }
        // Once reading stops, for 10 ticks after readChangeTick the pose blends from the open clip
        // held at frozenOpenTime back to idle; after that idle is returned on its own.
        float since = age - e.readChangeTick;
        if (since < 10f) {
            // Blend from the frozen open pose back to idle over 10 ticks
            BBModel.Pose open = model.sample("open", e.frozenOpenTime);
            return BBModel.Pose.lerp(open, idle, smooth(Mth.m_14036_(since / 10f, 0f, 1f)));
        }
        return idle;
    }

    /**
     * Cubic ease-out: 0 maps to 0, 1 to 1 and 0.5 to 0.875.
     */
    private static float easeOut(float v) {
        return 1f - (float) Math.pow(1f - v, 3);
    }

    /**
     * Smoothstep on 0..1, flat at both ends; smooth(0.25) = 0.15625 and smooth(0.5) = 0.5.
     */
    private static float smooth(float v) {
        return v * v * (3f - 2f * v);
    }
}
