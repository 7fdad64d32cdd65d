// Stand-in for Forge 47 (not the game): a mod-loading event (common and client setup).
package net.minecraftforge.fml.event.lifecycle;

import net.minecraftforge.eventbus.api.Event;

public class ParallelDispatchEvent extends Event {
}
