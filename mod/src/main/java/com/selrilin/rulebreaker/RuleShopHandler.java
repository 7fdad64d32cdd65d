/*
 * Server-side logic behind the Rulebreaker companion and its rule shop. toggleSummon dismisses the
 * player's active companion if findOwned finds one. Otherwise it spawns a new companion at a free
 * spot from findSpot, turned to face the player, and a per-player stamp in SUMMON_COOLDOWN
 * rate-limits both cases. Menu requests arrive as handleAction or handleClose and need the
 * player's own non-leaving companion nearby. handleAction reads and writes the per-player rule
 * masks in RuleTracker and the balance in LuckTracker. Each outcome that reaches the tracker ends
 * in sendState, which pushes the luck, the two masks and the price to that player's client.
 */
package com.selrilin.rulebreaker;

import com.selrilin.config.ChaosConfig;
import com.selrilin.network.NetworkHandler;
import com.selrilin.network.RuleShopStatePacket;
import com.selrilin.network.SyncLuckPacket;
import com.selrilin.util.LuckTracker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

/** Rulebreaker-menyn: summon, köp, toggle. Kommunicerar via RuleShop*Packet. */
public final class RuleShopHandler {

    private RuleShopHandler() {}

    /**
     * Measured on the same clock as level.m_46467_(): a toggle less than 30 after the previous
     * stamp is dropped silently.
     */
    private static final long COOLDOWN = 30L;
    /**
     * One stamp per player UUID, held in memory only and shared by summon and dismiss.
     */
    private static final Map<UUID, Long> SUMMON_COOLDOWN = new HashMap<>();

    // ---------- SUMMON ----------

    /** Spawnar eller avfärdar Rulebreaker. Bara en åt gången; cooldown
     *  mot summon-spam. */
    public static void toggleSummon(ServerPlayer player) {
        ServerLevel level = player.m_284548_();
        long now = level.m_46467_();
        Long last = SUMMON_COOLDOWN.get(player.m_20148_());
        if (last != null && now - last < COOLDOWN) return;
        // The stamp is written before the summon-or-dismiss decision, so a dismiss also starts the
        // cooldown and an immediate re-summon is refused.
        SUMMON_COOLDOWN.put(player.m_20148_(), now);

        // A radius of 128 is wider than the 48 blocks at which the entity dismisses itself, so a
        // live companion is found and dismissed rather than a second one spawned.
        RulebreakerEntity existing = findOwned(player, 128);
        if (existing != null) {
            existing.dismiss();
            player.m_5661_(
                Component.m_237115_("rulebreaker.dismissed"), true);
            return;
        }

        RulebreakerEntity rb = ModEntities.RULEBREAKER.get().m_20615_(level);
        if (rb == null) return;
        Vec3 spot = findSpot(player, level);
        double dx = player.m_20185_() - spot.f_82479_;
        double dz = player.m_20189_() - spot.f_82481_;
        // Body-yaw (-90) — han vänds mot spelaren.
        float yaw = (float) (Math.atan2(dz, dx) * (180.0 / Math.PI)) - 90f;
        rb.m_7678_(spot.f_82479_, spot.f_82480_, spot.f_82481_, yaw, 0f);
        // Body and head yaw match the spawn yaw so the model does not swing round on its first
        // tick.
        rb.f_20883_ = yaw;
        rb.f_20885_ = yaw;
        // The owner must be set before the entity is added, because its server tick dismisses any
        // companion whose owner cannot be found.
        rb.setOwner(player.m_20148_());
        level.m_7967_(rb);
        player.m_5661_(
            Component.m_237115_("rulebreaker.summoned"), true);
    }

    /** Hitta en luftig plats framför spelaren att lägga Rulebreaker. */
    private static Vec3 findSpot(ServerPlayer player, ServerLevel level) {
        Vec3 look = player.m_20154_();
        double yaw = Math.atan2(look.f_82481_, look.f_82479_);
        double[] dists = {3.4, 3.0, 2.6, 2.2};
        // Tries 4 distances by 9 angles, 36 candidates in all. Every angle is tried at 3.4 before
        // any at 3.0, starting straight ahead and alternating sides out to ±140° from the
        // horizontal look direction.
        int[] angles = {0, 30, -30, 60, -60, 90, -90, 140, -140};
        EntityDimensions dim = ModEntities.RULEBREAKER.get().m_20680_();
        for (double d : dists) {
            for (int a : angles) {
                double cand = yaw + Math.toRadians(a);
                double x = player.m_20185_() + Math.cos(cand) * d;
                double z = player.m_20189_() + Math.sin(cand) * d;
                // Each candidate is raised 0.35 above the player's feet; the box is the entity
                // type's own size placed at that point.
                double y = player.m_20186_() + 0.35;
                AABB box = dim.m_20384_(x, y, z);
                if (level.m_45772_(box)) return new Vec3(x, y, z);
            }
        }
        // Used only when all 36 boxes collide: directly above the player, 1.2 up, with no
        // collision check.
        return new Vec3(player.m_20185_(), player.m_20186_() + 1.2, player.m_20189_());
    }

    /** Spelarens egen Rulebreaker inom range. En som håller på att flyga
     *  iväg räknas inte, så en ny kan summonas direkt. */
    public static RulebreakerEntity findOwned(ServerPlayer player, double range) {
        List<RulebreakerEntity> list = player.m_284548_().m_6443_(
            RulebreakerEntity.class,
            player.m_20191_().m_82400_(range),
            e -> player.m_20148_().equals(e.getOwnerId()) && !e.isLeaving());
        // If several companions match, the first one in the returned list is used.
        return list.isEmpty() ? null : list.get(0);
    }

    // ---------- MENYN ----------

    public static void sendState(ServerPlayer player, int entityId, boolean open) {
        UUID id = player.m_20148_();
        // data(id) creates an empty record for a first-time player, so the menu gets zero masks
        // instead of failing.
        RuleTracker.Data data = RuleTracker.get(player.f_8924_).data(id);
        int luck = LuckTracker.get(player.f_8924_).getLuck(id);
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
            new RuleShopStatePacket(entityId, luck, data.owned, data.enabled,
                ChaosConfig.RULE_PRICE.get(), open));
    }

    public static void handleClose(ServerPlayer player) {
        // Closing searches 32 blocks, double the 16 needed for actions, so a menu closed at a
        // distance still clears the reading flag.
        RulebreakerEntity rb = findOwned(player, 32.0);
        if (rb != null) rb.setReading(false);
    }

    public static void handleAction(ServerPlayer player, int ruleIdx, boolean toggle) {
        RulebreakerEntity rb = findOwned(player, 16.0);
        if (rb == null) {
            player.m_5661_(
                Component.m_237115_("rulebreaker.too_far"), true);
            return;
        }
        ChaosRule rule = ChaosRule.byIndex(ruleIdx);
        // An index that maps to no rule is ignored without a reply.
        if (rule == null) return;
        UUID id = player.m_20148_();
        RuleTracker tracker = RuleTracker.get(player.f_8924_);

        if (toggle) {
            // toggle returns false for a rule the player does not own; then no sound plays, but
            // the state is still sent below.
            if (tracker.toggle(id, rule)) {
                player.m_9236_().m_6263_(null, rb.m_20185_(), rb.m_20186_(), rb.m_20189_(),
                    SoundEvents.f_12490_.m_203334_(), SoundSource.NEUTRAL, 0.6f, 1.2f);
            }
            // Menyn ska alltid få svar, även om regeln inte ens är köpt.
            sendState(player, rb.m_19879_(), false);
            return;
        }

        // Buying a rule the player already owns costs nothing and only refreshes the menu.
        if (tracker.owns(id, rule)) {
            sendState(player, rb.m_19879_(), false);
            return;
        }

        int price = ChaosConfig.RULE_PRICE.get();
        LuckTracker luck = LuckTracker.get(player.f_8924_);
        // When spendLuck refuses, the message carries the price and the current balance, and the
        // menu is refreshed so it stays consistent.
        if (!luck.spendLuck(id, price)) {
            player.m_5661_(Component.m_237110_(
                "rulebreaker.not_enough", price, luck.getLuck(id)), true);
            player.m_9236_().m_6263_(null, rb.m_20185_(), rb.m_20186_(), rb.m_20189_(),
                SoundEvents.f_12507_, SoundSource.NEUTRAL, 0.8f, 1.3f);
            sendState(player, rb.m_19879_(), false);
            return;
        }

        tracker.grant(id, rule);   // köpta regler är på med en gång
        rb.celebrate();            // han markerar köpet
        // grant runs before the luck sync and sendState, so the state sent last already includes
        // the new rule as owned and enabled.
        player.m_213846_(Component.m_237110_(
            "rulebreaker.bought", Component.m_237115_(rule.nameKey())));
        // Synka den nya lyckan till klienten.
        NetworkHandler.CHANNEL.send(PacketDistributor.PLAYER.with(() -> player),
            new SyncLuckPacket(luck.getLuck(id), 0, false, 0));
        // Skicka uppdaterat menyläge.
        sendState(player, rb.m_19879_(), false);
    }
}
