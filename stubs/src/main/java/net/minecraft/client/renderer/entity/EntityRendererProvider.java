// Stand-in for Minecraft 1.20.1 (not the game): makes an entity renderer from the renderer context.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.gui.Font;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
    // create
    EntityRenderer<T> m_174009_(Context context);

    class Context {
        private final ResourceManager resourceManager;
        private final Font font;

        public Context(ResourceManager resourceManager, Font font) {
            this.resourceManager = resourceManager;
            this.font = font;
        }
    }
}
