// Stand-in for Forge 47 (not the game): the kinds of mod config (all load from the config folder here).
package net.minecraftforge.fml.config;

public class ModConfig {
    public enum Type {
        COMMON, CLIENT, SERVER;
    }
}
