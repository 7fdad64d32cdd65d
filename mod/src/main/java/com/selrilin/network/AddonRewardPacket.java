package com.selrilin.network;

import java.util.function.Supplier;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

/**
 * What an addon screen awards (C2S): an effect of the chosen card, or one of the item claimed
 * from the case. The server gives it to the sender; a command would need operator rights.
 */
public class AddonRewardPacket {

    /**
     * Picks the branch in handle; for an item, duration and amplifier travel as 0 and are never
     * read.
     */
    private final boolean item;      // true: one of the item; false: the effect
    private final String  id;        // item id / effect id
    private final int     duration;  // effect ticks
    private final int     amplifier;

    // Card choice: one of the card's effects
    public AddonRewardPacket(String effectId, int duration, int amplifier) {
        this(false, effectId, duration, amplifier);
    }

    // Item drop: the claimed item
    public AddonRewardPacket(String itemId) {
        this(true, itemId, 0, 0);
    }

    private AddonRewardPacket(boolean item, String id, int duration, int amplifier) {
        this.item      = item;
        this.id        = id;
        this.duration  = duration;
        this.amplifier = amplifier;
    }

    public static void encode(AddonRewardPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.item);
        buf.m_130070_(msg.id);
        buf.m_130130_(msg.duration);
        buf.m_130130_(msg.amplifier);
    }

    /**
     * Reads the fields in the order encode writes them (flag, id, duration, amplifier); both must
     * change together.
     */
    public static AddonRewardPacket decode(FriendlyByteBuf buf) {
        return new AddonRewardPacket(buf.readBoolean(), buf.m_130277_(), buf.m_130242_(), buf.m_130242_());
    }

    public static void handle(AddonRewardPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ServerPlayer player = ctx.get().getSender();
        // The sender comes from the context before queuing, and the player changes happen in the
        // queued work.
        ctx.get().enqueueWork(() -> {
            if (player == null) return;
            // An id that a resource location rejects throws here, before either lookup.
            ResourceLocation key = new ResourceLocation(msg.id);
            if (msg.item) {
                Item item = BuiltInRegistries.f_257033_.m_7745_(key);
                if (item == null) return;
                ItemStack stack = new ItemStack(item);
                if (!player.m_150109_().m_36054_(stack)) player.m_36176_(stack, false); // full inventory: dropped, as give does
            } else {
                MobEffect effect = BuiltInRegistries.f_256974_.m_7745_(key);
                if (effect == null) return;
                // Duration is in ticks at 20 per second, so 600 lasts 30 seconds; amplifier 0 is
                // level I.
                player.m_7292_(new MobEffectInstance(effect, msg.duration, msg.amplifier));
            }
        });
        // Marked handled at once, even though the queued work runs later.
        ctx.get().setPacketHandled(true);
    }
}
