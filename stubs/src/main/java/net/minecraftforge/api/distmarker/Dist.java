// Stand-in for Forge 47 (not the game): the physical sides; this stand-in always runs as CLIENT.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT, DEDICATED_SERVER
}
