// Stand-in for Minecraft 1.20.1 (not the game): only the helper that shows an entity in a GUI, through its registered renderer.
package net.minecraft.client.gui.screens.inventory;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;

public class InventoryScreen extends Screen {
    public InventoryScreen() {
        super(Component.m_237113_("Inventory"));
    }

    // renderEntityInInventoryFollowsMouse: a placeholder box where the entity stands, and one pass of its renderer
    public static void m_274545_(GuiGraphics g, int x, int y, int scale, float mouseX, float mouseY, LivingEntity entity) {
        int w = scale, h = scale * 2;
        g.m_280509_(x - w / 2, y - h, x + w / 2, y, 0x60FFFFFF);
        PoseStack pose = new PoseStack();
        pose.m_252880_(x, y, 50);
        pose.m_85841_(scale, scale, -scale);
        EntityRenderers.render(entity, pose, new MultiBufferSource.BufferSource(), 1.0f);
    }
}
