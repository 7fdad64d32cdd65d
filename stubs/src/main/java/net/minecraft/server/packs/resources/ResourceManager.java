// Stand-in for Minecraft 1.20.1 (not the game): the game's resources; a plain value here (the mod reads its assets from the classpath).
package net.minecraft.server.packs.resources;

/**
 * An empty class here; the game's ResourceManager is an interface.
 */
public class ResourceManager {
    public ResourceManager() {}
}
