// Stand-in for Minecraft 1.20.1 (not the game): an entity kind; create() builds the entity through its factory.
package net.minecraft.world.entity;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Creeper;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.FireworkRocketEntity;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

public class EntityType<T extends Entity> {
    // BEGIN generated
    public static final EntityType<PathfinderMob> f_20452_ = vanilla("fox", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // FOX
    public static final EntityType<PathfinderMob> f_20453_ = vanilla("ghast", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // GHAST
    public static final EntityType<PathfinderMob> f_20454_ = vanilla("giant", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // GIANT
    /**
     * Water creature here, while the game puts the guardian in the monster category.
     */
    public static final EntityType<PathfinderMob> f_20455_ = vanilla("guardian", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.WATER_CREATURE); // GUARDIAN
    public static final EntityType<PathfinderMob> f_20456_ = vanilla("hoglin", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // HOGLIN
    public static final EntityType<PathfinderMob> f_20457_ = vanilla("horse", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // HORSE
    public static final EntityType<PathfinderMob> f_20458_ = vanilla("husk", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // HUSK
    public static final EntityType<PathfinderMob> f_20460_ = vanilla("iron_golem", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MISC); // IRON_GOLEM
    public static final EntityType<LightningBolt> f_20465_ = vanilla("lightning_bolt", LightningBolt::new, MobCategory.MISC); // LIGHTNING_BOLT
    public static final EntityType<PathfinderMob> f_20466_ = vanilla("llama", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // LLAMA
    public static final EntityType<PathfinderMob> f_20468_ = vanilla("magma_cube", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // MAGMA_CUBE
    public static final EntityType<PathfinderMob> f_20479_ = vanilla("spider", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // SPIDER
    public static final EntityType<PathfinderMob> f_20480_ = vanilla("squid", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.WATER_CREATURE); // SQUID
    public static final EntityType<PathfinderMob> f_20481_ = vanilla("stray", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // STRAY
    public static final EntityType<PathfinderMob> f_20482_ = vanilla("strider", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // STRIDER
    /**
     * Water ambient in the game.
     */
    public static final EntityType<PathfinderMob> f_20489_ = vanilla("tropical_fish", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.WATER_CREATURE); // TROPICAL_FISH
    /**
     * The game files turtles as plain creatures, not water creatures.
     */
    public static final EntityType<PathfinderMob> f_20490_ = vanilla("turtle", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.WATER_CREATURE); // TURTLE
    public static final EntityType<PathfinderMob> f_20491_ = vanilla("vex", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // VEX
    public static final EntityType<PathfinderMob> f_20492_ = vanilla("villager", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MISC); // VILLAGER
    public static final EntityType<PathfinderMob> f_20493_ = vanilla("vindicator", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // VINDICATOR
    public static final EntityType<PathfinderMob> f_20494_ = vanilla("wandering_trader", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // WANDERING_TRADER
    public static final EntityType<PathfinderMob> f_20495_ = vanilla("witch", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // WITCH
    public static final EntityType<PathfinderMob> f_20496_ = vanilla("wither", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // WITHER
    public static final EntityType<PathfinderMob> f_20497_ = vanilla("wither_skeleton", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // WITHER_SKELETON
    public static final EntityType<PathfinderMob> f_20499_ = vanilla("wolf", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // WOLF
    public static final EntityType<PathfinderMob> f_20500_ = vanilla("zoglin", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // ZOGLIN
    public static final EntityType<PathfinderMob> f_20501_ = vanilla("zombie", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // ZOMBIE
    public static final EntityType<PathfinderMob> f_20502_ = vanilla("zombie_horse", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // ZOMBIE_HORSE
    public static final EntityType<PathfinderMob> f_20503_ = vanilla("mule", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // MULE
    public static final EntityType<PathfinderMob> f_20504_ = vanilla("mooshroom", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // MOOSHROOM
    public static final EntityType<PathfinderMob> f_20505_ = vanilla("ocelot", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // OCELOT
    public static final EntityType<PathfinderMob> f_20507_ = vanilla("panda", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // PANDA
    public static final EntityType<PathfinderMob> f_20508_ = vanilla("parrot", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // PARROT
    public static final EntityType<PathfinderMob> f_20509_ = vanilla("phantom", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // PHANTOM
    public static final EntityType<PathfinderMob> f_20510_ = vanilla("pig", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // PIG
    public static final EntityType<PathfinderMob> f_20511_ = vanilla("piglin", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // PIGLIN
    public static final EntityType<PathfinderMob> f_20512_ = vanilla("piglin_brute", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // PIGLIN_BRUTE
    public static final EntityType<PathfinderMob> f_20513_ = vanilla("pillager", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // PILLAGER
    public static final EntityType<PathfinderMob> f_20514_ = vanilla("polar_bear", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // POLAR_BEAR
    public static final EntityType<PathfinderMob> f_20517_ = vanilla("rabbit", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // RABBIT
    public static final EntityType<PathfinderMob> f_20518_ = vanilla("ravager", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // RAVAGER
    public static final EntityType<PathfinderMob> f_20520_ = vanilla("sheep", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // SHEEP
    public static final EntityType<PathfinderMob> f_20521_ = vanilla("shulker", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // SHULKER
    public static final EntityType<PathfinderMob> f_20523_ = vanilla("silverfish", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // SILVERFISH
    public static final EntityType<PathfinderMob> f_20524_ = vanilla("skeleton", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // SKELETON
    public static final EntityType<PathfinderMob> f_20525_ = vanilla("skeleton_horse", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // SKELETON_HORSE
    public static final EntityType<PathfinderMob> f_20526_ = vanilla("slime", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // SLIME
    public static final EntityType<PathfinderMob> f_20528_ = vanilla("snow_golem", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MISC); // SNOW_GOLEM
    public static final EntityType<PathfinderMob> f_20530_ = vanilla("zombie_villager", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // ZOMBIE_VILLAGER
    public static final EntityType<PathfinderMob> f_20531_ = vanilla("zombified_piglin", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // ZOMBIFIED_PIGLIN
    /**
     * Ambient in the game.
     */
    public static final EntityType<PathfinderMob> f_20549_ = vanilla("bat", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // BAT
    public static final EntityType<PathfinderMob> f_20550_ = vanilla("bee", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // BEE
    public static final EntityType<PathfinderMob> f_20551_ = vanilla("blaze", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // BLAZE
    public static final EntityType<PathfinderMob> f_20553_ = vanilla("cat", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // CAT
    public static final EntityType<PathfinderMob> f_20554_ = vanilla("cave_spider", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // CAVE_SPIDER
    public static final EntityType<PathfinderMob> f_20555_ = vanilla("chicken", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // CHICKEN
    /**
     * Water ambient in the game.
     */
    public static final EntityType<PathfinderMob> f_20556_ = vanilla("cod", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.WATER_CREATURE); // COD
    public static final EntityType<PathfinderMob> f_20557_ = vanilla("cow", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // COW
    public static final EntityType<Creeper> f_20558_ = vanilla("creeper", Creeper::new, MobCategory.MONSTER); // CREEPER
    public static final EntityType<PathfinderMob> f_20559_ = vanilla("dolphin", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.WATER_CREATURE); // DOLPHIN
    public static final EntityType<PathfinderMob> f_20560_ = vanilla("donkey", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // DONKEY
    public static final EntityType<PathfinderMob> f_20562_ = vanilla("drowned", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // DROWNED
    /**
     * Monster in the game, not water creature.
     */
    public static final EntityType<PathfinderMob> f_20563_ = vanilla("elder_guardian", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.WATER_CREATURE); // ELDER_GUARDIAN
    public static final EntityType<PathfinderMob> f_20565_ = vanilla("ender_dragon", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // ENDER_DRAGON
    public static final EntityType<PathfinderMob> f_20566_ = vanilla("enderman", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // ENDERMAN
    public static final EntityType<PathfinderMob> f_20567_ = vanilla("endermite", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // ENDERMITE
    public static final EntityType<PathfinderMob> f_20568_ = vanilla("evoker", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // EVOKER
    /**
     * Underground water creature in the game.
     */
    public static final EntityType<PathfinderMob> f_147034_ = vanilla("glow_squid", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.WATER_CREATURE); // GLOW_SQUID
    public static final EntityType<PathfinderMob> f_147035_ = vanilla("goat", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // GOAT
    /**
     * The game gives axolotls a category of their own.
     */
    public static final EntityType<PathfinderMob> f_147039_ = vanilla("axolotl", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.WATER_CREATURE); // AXOLOTL
    public static final EntityType<PathfinderMob> f_217012_ = vanilla("frog", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // FROG
    public static final EntityType<PathfinderMob> f_217014_ = vanilla("allay", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.CREATURE); // ALLAY
    public static final EntityType<PathfinderMob> f_217015_ = vanilla("warden", (t, l) -> new PathfinderMob(t, l) {}, MobCategory.MONSTER); // WARDEN
    // END generated
    public static final EntityType<FallingBlockEntity> f_20450_ = vanilla("falling_block", FallingBlockEntity::new, MobCategory.MISC, 0.98f, 0.98f); // FALLING_BLOCK
    public static final EntityType<FireworkRocketEntity> f_20451_ = vanilla("firework_rocket", FireworkRocketEntity::new, MobCategory.MISC, 0.25f, 0.25f); // FIREWORK_ROCKET
    public static final EntityType<ItemEntity> f_20461_ = vanilla("item", ItemEntity::new, MobCategory.MISC, 0.25f, 0.25f); // ITEM
    public static final EntityType<Player> f_20532_ = vanilla("player", null, MobCategory.MISC, 0.6f, 1.8f); // PLAYER (made by the server, not by create)

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final boolean fireImmune;
    private final int clientTrackingRange;
    private final int updateInterval;
    private final String name;   // registry id for vanilla kinds, the build() name for others

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, boolean fireImmune,
                      int clientTrackingRange, int updateInterval, String name) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.fireImmune = fireImmune;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.name = name;
    }

    /**
     * Every kind made through this form is 0.6 by 1.8 blocks, while in the game sizes vary: a
     * ghast is 4 by 4, a chicken 0.4 by 0.7 and a lightning bolt 0 by 0.
     */
    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> f, MobCategory c) {
        return vanilla(id, f, c, 0.6f, 1.8f);
    }

    private static <T extends Entity> EntityType<T> vanilla(String id, EntityFactory<T> f, MobCategory c, float w, float h) {
        // Every vanilla kind here is not fire immune and gets tracking range 5 and update interval
        // 3. The game makes kinds such as blaze, ghast and strider fire immune, and gives the
        // player 32 and 2 and item entities 6 and 20.
        return new EntityType<>(f, c, EntityDimensions.m_20395_(w, h), false, 5, 3, "minecraft:" + id);
    }

    public T m_20615_(Level level) { return factory == null ? null : factory.m_20721_(this, level); } // create

    public EntityDimensions m_20680_() { return dimensions; } // getDimensions
    public boolean m_20672_() { return fireImmune; }         // fireImmune

    public String m_20675_() { // getDescriptionId: from the registry key, as the game builds it
        ResourceLocation key = ForgeRegistries.ENTITY_TYPES.getKey(this);
        ResourceLocation id = key != null ? key : new ResourceLocation(name);
        return "entity." + id.m_135827_() + "." + id.m_135815_();
    }

    /**
     * The game returns a plain translatable text with no fallback. The readable words built here
     * from the name are only this stub's fallback.
     */
    public Component m_20676_() { // getDescription
        String path = new ResourceLocation(name).m_135815_();
        StringBuilder readable = new StringBuilder();
        for (String w : path.split("_")) readable.append(readable.length() > 0 ? " " : "").append(Character.toUpperCase(w.charAt(0))).append(w.substring(1));
        return Component.m_264568_(m_20675_(), readable.toString());
    }

    @Override public String toString() { return name; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        T m_20721_(EntityType<T> type, Level level); // create
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6f, 1.8f);
        private boolean fireImmune;
        private int clientTrackingRange = 5;
        private int updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); } // of

        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; } // sized
        public Builder<T> m_20702_(int range) { clientTrackingRange = range; return this; } // clientTrackingRange
        public Builder<T> m_20717_(int interval) { updateInterval = interval; return this; } // updateInterval
        public Builder<T> m_20719_() { fireImmune = true; return this; }                     // fireImmune

        public EntityType<T> m_20712_(String name) { // build
            return new EntityType<>(factory, category, dimensions, fireImmune, clientTrackingRange, updateInterval, name);
        }
    }
}
