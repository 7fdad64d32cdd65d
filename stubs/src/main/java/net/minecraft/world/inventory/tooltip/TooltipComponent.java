// Stand-in for Minecraft 1.20.1 (not the game): extra (non-text) content of a tooltip; the stand-in draws none.
package net.minecraft.world.inventory.tooltip;

public interface TooltipComponent {
}
