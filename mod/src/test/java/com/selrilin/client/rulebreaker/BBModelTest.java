/*
 * Renders a summoned rulebreaker into a vertex-counting buffer, and samples the model's idle
 * animation at points inside its loop and past its end.
 */
package com.selrilin.client.rulebreaker;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.mojang.blaze3d.vertex.PoseStack;
import com.selrilin.Game;
import com.selrilin.rulebreaker.RuleShopHandler;

import net.minecraft.client.main.Main;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

class BBModelTest {
    /**
     * Loaded once from the mod's resources and shared by the sampling test.
     */
    private static final BBModel MODEL = BBModel.load(new ResourceLocation("selrilin", "rulebreaker/model.json"));

    @Test
    void summonedRulebreakerRendersTwentyFourVerticesForItsOneCube() {
        Main game = Game.boot(false);
        Game.run(game, "key Z", "tick 60");
        MultiBufferSource.BufferSource buffers = MultiBufferSource.counting();
        EntityRenderers.render(RuleShopHandler.findOwned(game.player, 128), new PoseStack(), buffers, 0f);
        // One cube has six faces of four vertices each, which makes 24.
        assertEquals(24, buffers.vertexCount());
    }

    @Test
    void sampleInterpolatesBetweenKeyframesAndLoops() {
        // idle: body rotation z 0 -> 3 and position y 0 -> 1 over the first second, 2 s long
        float[] half = {0, 0, 1.5f, 0, 0.5f, 0};
        // Halfway through the first second gives rotation z 1.5 and position y 0.5; the array
        // holds rotation x, y, z and then position x, y, z.
        assertArrayEquals(half, MODEL.sample("idle", 0.5f).transforms.get("body"), 1e-4f);
        // 2.5 s wraps to 0.5 s in the 2 s loop, so the sample matches.
        assertArrayEquals(half, MODEL.sample("idle", 2.5f).transforms.get("body"), 1e-4f);
    }
}
