// Stand-in for Minecraft 1.20.1 (not the game): the blocks the mod names, plus the flat world's ground blocks.
package net.minecraft.world.level.block;

import net.minecraft.resources.ResourceLocation;

public class Blocks {
    public static final Block f_50016_ = reg("air", "Air", true, true, false);              // AIR
    public static final Block f_49992_ = reg("sand", "Sand", false, false, true);           // SAND
    public static final Block f_49994_ = reg("gravel", "Gravel", false, false, true);       // GRAVEL
    public static final Block f_50080_ = reg("obsidian", "Obsidian", false, false, true);   // OBSIDIAN
    public static final Block f_50083_ = reg("fire", "Fire", false, true, false);           // FIRE
    public static final Block f_50322_ = reg("anvil", "Anvil", false, false, true);         // ANVIL
    public static final Block f_50069_ = reg("stone", "Stone", false, false, true);         // STONE
    public static final Block f_50493_ = reg("dirt", "Dirt", false, false, true);           // DIRT
    public static final Block f_50440_ = reg("grass_block", "Grass Block", false, false, true); // GRASS_BLOCK
    public static final Block f_50752_ = reg("bedrock", "Bedrock", false, false, true);     // BEDROCK

    private static Block reg(String id, String name, boolean air, boolean replaceable, boolean solid) {
        return new Block(new ResourceLocation("minecraft", id), name, air, replaceable, solid);
    }
}
