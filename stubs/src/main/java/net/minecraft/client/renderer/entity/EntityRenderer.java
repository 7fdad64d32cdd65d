// Stand-in for Minecraft 1.20.1 (not the game): base of entity renderers; a name tag is recorded, not drawn.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;
import org.joml.Vector3f;

public abstract class EntityRenderer<T extends Entity> {
    protected float f_114477_; // shadowRadius
    protected final EntityRendererProvider.Context context;

    protected EntityRenderer(EntityRendererProvider.Context context) {
        this.context = context;
    }

    // getTextureLocation
    public abstract ResourceLocation m_5478_(T entity);

    // shouldRender: the stand-in has no view volume to cull against
    public boolean m_5523_(T entity, Frustum frustum, double camX, double camY, double camZ) {
        return true;
    }

    // shouldShowName: no entity is under a crosshair in the stand-in
    protected boolean m_6512_(T entity) {
        return false;
    }

    // render: the base draws only the name tag
    public void m_7392_(T entity, float yaw, float partialTick, PoseStack pose, MultiBufferSource buffers, int light) {
        if (m_6512_(entity)) m_7649_(entity, entity.m_7755_(), pose, buffers, light);
    }

    // renderNameTag: recorded with where it would stand (half a block over the entity's head)
    protected void m_7649_(T entity, Component name, PoseStack pose, MultiBufferSource buffers, int light) {
        AABB box = entity.m_20191_();
        float over = (float) (box.f_82292_ - box.f_82289_) + 0.5f;
        Vector3f at = pose.m_85850_().m_252922_().transformPosition(new Vector3f(0, over, 0));
        EntityRenderers.NAME_TAGS.add(new EntityRenderers.NameTag(name.getString(), at.x, at.y, at.z));
    }
}
