// Stand-in for Minecraft 1.20.1 (not the game): the attributes the mod names.
package net.minecraft.world.entity.ai.attributes;

public class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0); // MAX_HEALTH
}
