/*
 * Applies one chaos event to a server player. execute switches on the event's effect kind and
 * hands off to a private static helper, and some helpers are shared by two kinds. It passes the
 * player's level along when the effect acts on the world. Each helper reads only the ChaosEvent
 * fields it needs and clamps or defaults them itself, and most draw from one shared RandomSource.
 * If a helper throws, the error is printed and the player gets no announcement. Otherwise the
 * event's translated name is sent to the player after the effect has run.
 */
package com.selrilin.events;

import com.selrilin.registry.ChaosEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LightningBolt;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.phys.Vec3;

public class ChaosEventExecutor {

    /**
     * Single generator for the random offsets, counts and picks below; enchantItem passes the
     * level's own random source to the enchant call but takes its level roll from here.
     */
    private static final RandomSource RNG = RandomSource.m_216327_();

    public static void execute(ChaosEvent event, ServerPlayer player) {
        // The cast expects the player's level to be a ServerLevel; if it is not, the
        // ClassCastException happens before the try block, so it is not caught here.
        ServerLevel level = (ServerLevel) player.m_9236_();

        try {
            // A null effect kind throws inside the try and is caught below; an effect kind with no
            // arm here runs nothing but is still announced.
            switch (event.getEffect()) {
                case GIVE_ITEM     -> giveItem(player, event);
                case GIVE_XP       -> giveXp(player, event);
                case ENCHANT_RANDOM_ITEM -> enchantItem(player);
                case APPLY_POTION  -> applyPotion(player, event);
                case SET_TIME      -> setTime(level, event);
                case SET_WEATHER   -> setWeather(level, event);
                case SPAWN_ANIMAL  -> spawnMob(level, player, event, false);
                case SPAWN_MOB     -> spawnMob(level, player, event, true);
                case SPAWN_BOSS    -> spawnBoss(level, player, event);
                case TELEPORT_RANDOM -> teleport(player, event);
                case SPAWN_FIREWORK  -> spawnFireworks(level, player, event);
                case CHAT_MESSAGE    -> sendMessage(player, event);
                case LIGHTNING       -> strikeLightning(level, player, event);
                case RAID            -> triggerRaid(level, player);
                // EXPLOSION passes false, so it uses the 3f power; the ring of blasts for
                // MASS_EXPLOSION is a separate helper.
                case EXPLOSION       -> explode(level, player, false);
                case SET_FIRE        -> setFire(player, level);
                case TRAP_CAGE       -> cageTrap(level, player);
                case TRAP_PITFALL    -> pitfallTrap(level, player);
                case DROP_RANDOM_ITEM -> dropItem(level, player, event);
                case DAMAGE          -> damagePlayer(player, event);
                case GRAVITY_FLIP    -> gravityFlip(player);
                case SCALE_PLAYER    -> scalePlayer(player, event);
                case DUPLICATE_MOBS  -> duplicateMobs(level, player);
                case MASS_EFFECT     -> massEffect(level, player, event);
                case BLOCK_RAIN      -> blockRain(level, player);
                case RANDOM_POTION_COCKTAIL -> potionCocktail(player);
                case SWAP_HELD_ITEM  -> swapItem(level, player);
                case MASS_EXPLOSION  -> massExplosion(level, player);
                case HEAL            -> healPlayer(player);
            }
        } catch (Exception e) {
            System.err.println("[SelriLin] Error executing event " + event.getId() + ": " + e.getMessage());
            e.printStackTrace();
            return; // a failed event is not announced
        }

        // Announce to player
        player.m_213846_(
                Component.m_237113_("§6[SelriLin] §f")
                        .m_7220_(Component.m_237115_(event.getTranslationKey()))
        );
    }

    // ---- EFFECTS ----

    private static void giveItem(ServerPlayer player, ChaosEvent event) {
        // Amount is floored at 1 and split into stacks capped by item.m_41459_(): for example, an
        // amount of 70 with a cap of 64 gives a stack of 64, then a stack of 6.
        int amount = Math.max(1, event.getAmount());
        Item item = event.getIcon();
        int remaining = amount;
        while (remaining > 0) {
            ItemStack stack = new ItemStack(item, Math.min(remaining, item.m_41459_()));
            // The count is subtracted before the stack is handed to the inventory, so the loop
            // tracks what was created whatever the inventory call does to the stack.
            remaining -= stack.m_41613_();
            // When the inventory call returns false, that same stack object is passed to m_36176_
            // instead.
            if (!player.m_150109_().m_36054_(stack)) {
                // Drop on ground if inventory full
                player.m_36176_(stack, false);
            }
        }
    }

    private static void giveXp(ServerPlayer player, ChaosEvent event) {
        // Zero or negative amounts still grant 1.
        int amount = Math.max(1, event.getAmount());
        player.m_6756_(amount);
    }

    private static void enchantItem(ServerPlayer player) {
        ItemStack held = player.m_21205_();
        // If the main hand is empty or holds that one item, the inventory is scanned from slot 0,
        // and the first non-empty stack passing m_41792_ is used.
        if (held.m_41619_() || held.m_41720_() == Items.f_41852_) {
            // Find an enchantable item in inventory
            for (int i = 0; i < player.m_150109_().m_6643_(); i++) {
                ItemStack s = player.m_150109_().m_8020_(i);
                if (!s.m_41619_() && s.m_41792_()) { held = s; break; }
            }
        }
        // If the scan found nothing, held is still the original stack and fails this check, so the
        // event does nothing but is still announced.
        if (!held.m_41619_() && held.m_41792_()) {
            // The level roll is 15 + nextInt(16), giving 15 to 30 inclusive.
            EnchantmentHelper.m_220292_(player.m_9236_().m_213780_(), held, 15 + RNG.m_188503_(16), false);
        }
    }

    private static void applyPotion(ServerPlayer player, ChaosEvent event) {
        // With no potion effect set, the method returns without acting, and execute still
        // announces the event.
        if (event.getPotionEffect() == null) return;
        // Duration is floored at 20 ticks, and the amplifier below is floored at 0.
        int duration = Math.max(20, event.getDuration());
        int amp = Math.max(0, event.getAmplifier());
        player.m_7292_(new MobEffectInstance(event.getPotionEffect(), duration, amp));
    }

    private static void setTime(ServerLevel level, ChaosEvent event) {
        String extra = event.getExtra();
        // A null extra is mapped to "" so the string switch does not throw; any unlisted value,
        // including null, gives 1000.
        long time = switch (extra == null ? "" : extra) {
            case "night"    -> 13000L;
            case "noon"     -> 6000L;
            case "midnight" -> 18000L;
            case "sunrise"  -> 23000L;
            case "sunset"   -> 12000L;
            // "random" gives 0 to 23999, and the int is widened to long.
            case "random"   -> RNG.m_188503_(24000);
            default         -> 1000L;
        };
        level.m_8615_(time);
    }

    private static void setWeather(ServerLevel level, ChaosEvent event) {
        String weather = event.getExtra();
        // "random" picks clear, rain or thunder with equal chance, and the result then goes
        // through the same branches as a fixed value.
        if ("random".equals(weather)) weather = new String[]{"clear", "rain", "thunder"}[RNG.m_188503_(3)];
        if ("thunder".equals(weather)) {
            level.m_8606_(0, 0, true, true);
        } else if ("rain".equals(weather)) {
            level.m_8606_(0, 6000, true, false);
        } else {
            // Any value other than "thunder" or "rain", including null, takes this branch.
            level.m_8606_(6000, 0, false, false);
        }
    }

    private static void spawnMob(ServerLevel level, ServerPlayer player, ChaosEvent event, boolean hostile) {
        if (event.getEntityType() == null) return;
        // Mobs are spaced evenly on a circle, with angle = 2π / count × i: a count of 4 puts them
        // at 0°, 90°, 180° and 270°, each at a random radius in [3, 7).
        int count = Math.max(1, event.getAmount());
        for (int i = 0; i < count; i++) {
            double angle = (Math.PI * 2 / count) * i;
            double dist = 3 + RNG.m_188500_() * 4;
            double ex = player.m_20185_() + Math.cos(angle) * dist;
            double ez = player.m_20189_() + Math.sin(angle) * dist;
            // Y is the player's own Y, and no ground check is made.
            double ey = player.m_20186_();

            Entity entity = event.getEntityType().m_20615_(level);
            // If the factory returns null, only that one spawn is skipped.
            if (entity == null) continue;

            // The bolt is never added to the level; it only serves as the argument to m_8038_, and
            // only when the mob is a Creeper and extra is "charged".
            if (entity instanceof Creeper creeper && "charged".equals(event.getExtra())) {
                LightningBolt fakeBolt = EntityType.f_20465_.m_20615_(level);
                if (fakeBolt != null) {
                    fakeBolt.m_20219_(creeper.m_20182_());
                    creeper.m_8038_(level, fakeBolt);
                    // thunderHit also sets it alight and hurts it: it should spawn only charged
                    creeper.m_7311_(0);
                    creeper.m_21153_(creeper.m_21233_());
                }
            }

            // The position and a random yaw from 0 to 360 are set just before the entity is added.
            entity.m_7678_(ex, ey, ez, RNG.m_188501_() * 360f, 0f);
            level.m_7967_(entity);
        }
    }

    private static void spawnBoss(ServerLevel level, ServerPlayer player, ChaosEvent event) {
        if (event.getEntityType() == null) return;
        // The amount is used without clamping, so zero or a negative value spawns nothing; every
        // copy gets the same offset of +5, +2, +5 from the player.
        for (int i = 0; i < event.getAmount(); i++) {
            Entity entity = event.getEntityType().m_20615_(level);
            // A null from the factory ends the whole loop, not just that iteration.
            if (entity == null) return;
            entity.m_7678_(player.m_20185_() + 5, player.m_20186_() + 2, player.m_20189_() + 5, RNG.m_188501_() * 360f, 0f);
            level.m_7967_(entity);
        }
    }

    private static void teleport(ServerPlayer player, ChaosEvent event) {
        // never in the Nether: its heightmap top is the bedrock roof
        if ("minecraft:the_nether".equals(player.m_9236_().m_46472_().m_135782_().toString())) return;
        // The radius is floored at 10, and the target lies within ±radius of the player on X and
        // Z.
        int radius = Math.max(10, event.getAmount());
        // Up to 20 random columns are tried; if none lands in range, the player stays put and no
        // sound plays.
        for (int attempt = 0; attempt < 20; attempt++) {
            double tx = player.m_20185_() + (RNG.m_188500_() - 0.5) * radius * 2;
            double tz = player.m_20189_() + (RNG.m_188500_() - 0.5) * radius * 2;
            // The double coordinates are cast to int, which truncates toward zero.
            int ty = player.m_9236_().m_6924_(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, (int) tx, (int) tz);
            // within the level's build height
            if (ty > player.m_9236_().m_141937_() && ty < player.m_9236_().m_151558_()) {
                player.m_6021_(tx, ty, tz);
                player.m_9236_().m_6263_(null, tx, ty, tz, SoundEvents.f_11852_, SoundSource.PLAYERS, 1f, 1f);
                break;
            }
        }
    }

    private static void spawnFireworks(ServerLevel level, ServerPlayer player, ChaosEvent event) {
        // Each rocket is placed at a random offset of up to ±5 on X and Z, one block above the
        // player's feet.
        int count = Math.max(1, event.getAmount());
        for (int i = 0; i < count; i++) {
            double ox = (RNG.m_188500_() - 0.5) * 10;
            double oz = (RNG.m_188500_() - 0.5) * 10;
            ItemStack fw = new ItemStack(Items.f_42688_);
            CompoundTag nbt = fw.m_41698_("Fireworks");
            // Flight is a byte from 1 to 3; no other firework data is written into the tag.
            nbt.m_128344_("Flight", (byte)(1 + RNG.m_188503_(3)));
            FireworkRocketEntity rocket =
                new FireworkRocketEntity(
                    level, player.m_20185_() + ox, player.m_20186_() + 1, player.m_20189_() + oz, fw);
            level.m_7967_(rocket);
        }
    }

    private static void sendMessage(ServerPlayer player, ChaosEvent event) {
        String extra = event.getExtra();
        // Only null gets the default text; an empty extra is sent as-is between the markers.
        String msg = extra != null ? extra : "The chaos gods watch you...";
        player.m_213846_(Component.m_237113_("§5✦ " + msg + " ✦"));
    }

    private static void strikeLightning(ServerLevel level, ServerPlayer player, ChaosEvent event) {
        // A positive amount is used as-is; otherwise 1 to 3 bolts are struck at random.
        int count = event.getAmount() > 0 ? event.getAmount() : 1 + RNG.m_188503_(3);
        for (int i = 0; i < count; i++) {
            // Offsets are up to ±8 blocks; Y stays at the player's height, so bolts are not placed
            // on the surface.
            double ox = (RNG.m_188500_() - 0.5) * 16;
            double oz = (RNG.m_188500_() - 0.5) * 16;
            BlockPos lpos = BlockPos.m_274561_(player.m_20185_() + ox, player.m_20186_(), player.m_20189_() + oz);
            LightningBolt bolt = EntityType.f_20465_.m_20615_(level);
            if (bolt != null) {
                // The bolt is centred on the chosen block position.
                bolt.m_20219_(Vec3.m_82512_(lpos));
                bolt.m_20874_(false);
                level.m_7967_(bolt);
            }
        }
    }

    private static void triggerRaid(ServerLevel level, ServerPlayer player) {
        // The 200-tick effect at amplifier 0 is applied first, and then the player is passed to
        // the level's m_8905_() object.
        player.m_7292_(new MobEffectInstance(MobEffects.f_19594_, 200, 0));
        level.m_8905_().m_37963_(player);
    }

    private static void explode(ServerLevel level, ServerPlayer player, boolean large) {
        // The power is 3f, or 6f when large; the explosion uses ExplosionInteraction.NONE and no
        // source entity.
        float power = large ? 6f : 3f;
        level.m_255391_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(), power, false, Level.ExplosionInteraction.NONE);
    }

    private static void setFire(ServerPlayer player, ServerLevel level) {
        player.m_7311_(100);
        // Also set some blocks on fire around the player
        BlockPos center = player.m_20183_();
        // Covers the 5×5 square at the player's foot level, including the player's own position;
        // only positions whose state passes m_60795_ are replaced.
        for (int dx = -2; dx <= 2; dx++) {
            for (int dz = -2; dz <= 2; dz++) {
                BlockPos bp = center.m_7918_(dx, 0, dz);
                if (level.m_8055_(bp).m_60795_()) {
                    level.m_7731_(bp, Blocks.f_50083_.m_49966_(), 3);
                }
            }
        }
    }

    private static void cageTrap(ServerLevel level, ServerPlayer player) {
        BlockPos center = player.m_20183_();
        for (int dx = -1; dx <= 1; dx++) {
            for (int dy = 0; dy <= 2; dy++) {
                for (int dz = -1; dz <= 1; dz++) {
                    // This skips the two cells of the player's own column at dy 0 and 1, leaving
                    // 25 candidate positions, with the centre of the top layer as the roof.
                    if (dx == 0 && dz == 0 && dy < 2) continue;
                    BlockPos bp = center.m_7918_(dx, dy, dz);
                    // A position is replaced only if its current state passes either of the two
                    // checks.
                    if (level.m_8055_(bp).m_60795_() || level.m_8055_(bp).m_247087_()) {
                        level.m_7731_(bp, Blocks.f_50080_.m_49966_(), 3);
                    }
                }
            }
        }
    }

    private static void pitfallTrap(ServerLevel level, ServerPlayer player) {
        BlockPos center = player.m_20183_();
        // Six layers, from the feet down to 5 below, of a 3×3 square: 54 positions, each replaced
        // whatever it held.
        for (int dy = 0; dy >= -5; dy--) {
            for (int dx = -1; dx <= 1; dx++) {
                for (int dz = -1; dz <= 1; dz++) {
                    BlockPos bp = center.m_7918_(dx, dy, dz);
                    level.m_7731_(bp, Blocks.f_50016_.m_49966_(), 3);
                }
            }
        }
        // The player is moved 3 blocks down after the shaft is cleared.
        player.m_6021_(player.m_20185_(), player.m_20186_() - 3, player.m_20189_());
    }

    private static void dropItem(ServerLevel level, ServerPlayer player, ChaosEvent event) {
        // The count is floored at 1; each drop is a random one of the 12 items with a stack size
        // from 1 to 8, spawned one block above the player's feet.
        int count = Math.max(1, event.getAmount());
        Item[] items = {Items.f_42329_, Items.f_42594_, Items.f_41832_, Items.f_41830_,
                        Items.f_42583_, Items.f_42500_, Items.f_42398_, Items.f_42401_,
                        Items.f_42402_, Items.f_42413_, Items.f_151050_, Items.f_151053_};
        for (int i = 0; i < count; i++) {
            Item chosen = items[RNG.m_188503_(items.length)];
            ItemStack stack = new ItemStack(chosen, 1 + RNG.m_188503_(8));
            level.m_7967_(new ItemEntity(level,
                    player.m_20185_(), player.m_20186_() + 1, player.m_20189_(), stack));
        }
    }

    private static void damagePlayer(ServerPlayer player, ChaosEvent event) {
        // The int amount becomes a float damage, floored at 1.
        float dmg = Math.max(1f, event.getAmount());
        player.m_6469_(player.m_269291_().m_269264_(), dmg);
    }

    private static void gravityFlip(ServerPlayer player) {
        // Simulate gravity flip with levitation
        player.m_7292_(new MobEffectInstance(MobEffects.f_19620_, 60, 2));
    }

    private static void scalePlayer(ServerPlayer player, ChaosEvent event) {
        // Simulate scale with potion effects
        int duration = Math.max(100, event.getDuration());
        // The amplifier is read as a percent with no floor: 150 takes the first pair of effects,
        // while 100, 0 or a negative value takes the second.
        int percent = event.getAmplifier();
        if (percent > 100) {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19597_, duration, 2));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19606_, duration, 3));
            player.m_213846_(Component.m_237113_("§6You feel enormous!"));
        } else {
            player.m_7292_(new MobEffectInstance(MobEffects.f_19596_, duration, 3));
            player.m_7292_(new MobEffectInstance(MobEffects.f_19603_, duration, 3));
            player.m_213846_(Component.m_237113_("§bYou feel tiny!"));
        }
    }

    private static void duplicateMobs(ServerLevel level, ServerPlayer player) {
        // The player's box is grown by 16, and the predicate accepts every Mob found.
        List<Mob> nearby = level.m_6443_(Mob.class,
                player.m_20191_().m_82400_(16), e -> true);
        // At most the first five mobs, in the order the query returns them, are copied.
        int limit = Math.min(nearby.size(), 5);
        for (int i = 0; i < limit; i++) {
            Mob mob = nearby.get(i);
            // The copy is a fresh entity of the same type; none of the original mob's data is
            // carried over.
            Entity copy = mob.m_6095_().m_20615_(level);
            if (copy != null) {
                // The copy is offset by up to ±2 on X and Z from the original, at the original's
                // Y, with a random yaw.
                copy.m_7678_(mob.m_20185_() + RNG.m_188500_() * 4 - 2, mob.m_20186_(),
                            mob.m_20189_() + RNG.m_188500_() * 4 - 2, RNG.m_188501_() * 360f, 0f);
                level.m_7967_(copy);
            }
        }
    }

    private static void massEffect(ServerLevel level, ServerPlayer player, ChaosEvent event) {
        if (event.getPotionEffect() == null) return;
        int duration = Math.max(20, event.getDuration());
        int amp = Math.max(0, event.getAmplifier());
        // One template is built, and each player gets a new instance constructed from it, so no
        // instance is shared between players.
        MobEffectInstance eff = new MobEffectInstance(event.getPotionEffect(), duration, amp);
        // This loops over every ServerPlayer in the list from the level's
        // m_7654_().m_6846_().m_11314_(), not just the triggering player.
        for (ServerPlayer p : level.m_7654_().m_6846_().m_11314_()) {
            p.m_7292_(new MobEffectInstance(eff));
        }
    }

    private static void blockRain(ServerLevel level, ServerPlayer player) {
        BlockState[] blocks = {
            Blocks.f_49992_.m_49966_(),
            Blocks.f_49994_.m_49966_(),
            Blocks.f_50322_.m_49966_()
        };
        // Twelve blocks are placed at random offsets of up to ±10 on X and Z, 15 to 20 blocks
        // above the player.
        for (int i = 0; i < 12; i++) {
            double ox = (RNG.m_188500_() - 0.5) * 20;
            double oz = (RNG.m_188500_() - 0.5) * 20;
            double oy = player.m_20186_() + 15 + RNG.m_188500_() * 5;
            BlockState state = blocks[RNG.m_188503_(blocks.length)];
            FallingBlockEntity falling = FallingBlockEntity
                    .m_201971_(level, BlockPos.m_274561_(player.m_20185_() + ox, oy, player.m_20189_() + oz), state);
            falling.f_31942_ = 1;
        }
    }

    private static void potionCocktail(ServerPlayer player) {
        MobEffect[] effects = {
            MobEffects.f_19596_, MobEffects.f_19597_, MobEffects.f_19600_,
            MobEffects.f_19613_, MobEffects.f_19605_, MobEffects.f_19614_,
            MobEffects.f_19603_, MobEffects.f_19620_, MobEffects.f_19619_, MobEffects.f_19610_
        };
        // The count is 3 to 6 distinct effects drawn from the 10 candidates; because the count
        // never exceeds 10, the draw loop always ends.
        int count = 3 + RNG.m_188503_(4);
        List<MobEffect> chosen = new ArrayList<>();
        while (chosen.size() < count) {
            MobEffect e = effects[RNG.m_188503_(effects.length)];
            if (!chosen.contains(e)) chosen.add(e);
        }
        for (MobEffect e : chosen) {
            // Each effect gets a duration of 200 to 599 ticks and an amplifier of 0 or 1.
            player.m_7292_(new MobEffectInstance(e, 200 + RNG.m_188503_(400), RNG.m_188503_(2)));
        }
    }

    private static void swapItem(ServerLevel level, ServerPlayer player) {
        // The loop works on a copy of the player list, so removing the caller does not change the
        // list it came from.
        List<ServerPlayer> others = new ArrayList<>(level.m_7654_().m_6846_().m_11314_());
        others.remove(player);
        if (!others.isEmpty()) {
            ServerPlayer other = others.get(RNG.m_188503_(others.size()));
            // Swap main hand items
            ItemStack a = player.m_21205_().m_41777_();
            ItemStack b = other.m_21205_().m_41777_();
            player.m_21008_(InteractionHand.MAIN_HAND, b);
            other.m_21008_(InteractionHand.MAIN_HAND, a);
            player.m_213846_(Component.m_237113_("§eYour item was swapped with " + other.m_7755_().getString() + "!"));
        } else {
            // Swap hotbar slots randomly
            for (int i = 0; i < 5; i++) {
                // The slots are drawn from 0 to 8 and may coincide, in which case that swap
                // changes nothing; five swaps are done in all.
                int a = RNG.m_188503_(9), b = RNG.m_188503_(9);
                // Slot a's stack is copied before slot a is overwritten with slot b.
                ItemStack tmp = player.m_150109_().m_8020_(a).m_41777_();
                player.m_150109_().m_6836_(a, player.m_150109_().m_8020_(b).m_41777_());
                player.m_150109_().m_6836_(b, tmp);
            }
            player.m_213846_(Component.m_237113_("§eYour hotbar was shuffled!"));
        }
    }

    private static void massExplosion(ServerLevel level, ServerPlayer player) {
        // 8 small explosions in a ring
        int count = 8;
        for (int i = 0; i < count; i++) {
            double angle = (Math.PI * 2 / count) * i;
            double dist = 6;
            // Positions lie on a circle of radius 6, 45° apart, at the player's Y, each blast with
            // power 3f.
            double ex = player.m_20185_() + Math.cos(angle) * dist;
            double ez = player.m_20189_() + Math.sin(angle) * dist;
            level.m_255391_(null, ex, player.m_20186_(), ez, 3f, false,
                    Level.ExplosionInteraction.NONE);
        }
    }

    private static void healPlayer(ServerPlayer player) {
        // Health is set to the m_21233_() value, and the food values are set to 20 and 20f.
        player.m_21153_(player.m_21233_());
        player.m_36324_().m_38707_(20, 20f);
        player.m_7292_(new MobEffectInstance(MobEffects.f_19605_, 200, 1));
    }
}
