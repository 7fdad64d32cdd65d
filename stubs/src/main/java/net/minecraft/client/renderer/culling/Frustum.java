// Stand-in for Minecraft 1.20.1 (not the game): the view volume; the stand-in has no 3D view, so it holds nothing.
package net.minecraft.client.renderer.culling;

public class Frustum {
    public Frustum() {}
}
