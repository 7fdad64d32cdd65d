// Stand-in for Minecraft 1.20.1 (not the game): the registered entity renderer providers, and a host pass that renders entities through them.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.LightTexture;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.culling.Frustum;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public class EntityRenderers {
    private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new LinkedHashMap<>();
    private static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new HashMap<>();
    // name tags the renderers showed since the host last cleared the list (the host clears it each frame)
    public static final List<NameTag> NAME_TAGS = new ArrayList<>();

    public record NameTag(String text, float x, float y, float z) {}

    // register
    public static <T extends Entity> void m_174036_(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
        RENDERERS.remove(type);
    }

    // host-facing: the renderer for an entity's type, made once; null when none is registered
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> getRenderer(T entity) {
        EntityType<?> type = entity.m_6095_();
        EntityRendererProvider<?> provider = PROVIDERS.get(type);
        if (provider == null) return null;
        return (EntityRenderer<T>) RENDERERS.computeIfAbsent(type, t -> {
            Minecraft mc = Minecraft.m_91087_();
            return provider.m_174009_(new EntityRendererProvider.Context(mc.m_91098_(), mc.f_91062_));
        });
    }

    // host-facing: one entity through its renderer, at the pose as given; false when it has no renderer
    public static boolean render(Entity entity, PoseStack pose, MultiBufferSource buffers, float partialTick) {
        EntityRenderer<Entity> r = getRenderer(entity);
        if (r == null) return false;
        r.m_7392_(entity, entity.m_146908_(), partialTick, pose, buffers, LightTexture.FULL_BRIGHT);
        return true;
    }

    // host-facing: every entity that has a renderer, each moved to its position; returns how many were rendered
    public static int renderAll(Iterable<? extends Entity> entities, PoseStack pose, MultiBufferSource buffers, float partialTick) {
        int n = 0;
        Frustum frustum = new Frustum();
        for (Entity e : entities) {
            EntityRenderer<Entity> r = getRenderer(e);
            if (r == null || !r.m_5523_(e, frustum, 0, 0, 0)) continue;
            pose.m_85836_();
            pose.m_85837_(e.m_20185_(), e.m_20186_(), e.m_20189_());
            r.m_7392_(e, e.m_146908_(), partialTick, pose, buffers, LightTexture.FULL_BRIGHT);
            pose.m_85849_();
            n++;
        }
        return n;
    }
}
