// Stand-in for Minecraft 1.20.1 (not the game): particle providers by type (with their sprite sets) and the live particles.
package net.minecraft.client.particle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraftforge.registries.ForgeRegistries;

public class ParticleEngine {
    private static final Map<ParticleType<?>, ParticleProvider<?>> PROVIDERS = new HashMap<>();
    private static final List<Particle> PARTICLES = new ArrayList<>();

    @FunctionalInterface
    public interface SpriteParticleRegistration<T extends ParticleOptions> {
        // create
        ParticleProvider<T> m_107419_(SpriteSet sprites);
    }

    // host-facing (RegisterParticleProvidersEvent): a provider that takes the type's sprite set
    public static <T extends ParticleOptions> void register(ParticleType<T> type, SpriteParticleRegistration<T> registration) {
        PROVIDERS.put(type, registration.m_107419_(spritesFor(type)));
    }

    // The sprites named in assets/<ns>/particles/<name>.json, as the game loads them; one sprite named after the type if no file.
    static SpriteSet spritesFor(ParticleType<?> type) {
        ResourceLocation id = ForgeRegistries.PARTICLE_TYPES.getKey(type);
        List<ResourceLocation> names = new ArrayList<>();
        if (id != null) {
            String path = "assets/" + id.m_135827_() + "/particles/" + id.m_135815_() + ".json";
            try (InputStream in = ParticleEngine.class.getClassLoader().getResourceAsStream(path)) {
                if (in != null) {
                    JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
                    for (JsonElement e : json.getAsJsonArray("textures")) names.add(new ResourceLocation(e.getAsString()));
                }
            } catch (Exception e) {
                throw new IllegalStateException("Bad particle definition " + path, e);
            }
        }
        if (names.isEmpty()) names.add(id != null ? id : new ResourceLocation("minecraft", "missingno"));
        List<TextureAtlasSprite> sprites = new ArrayList<>();
        int n = names.size();
        for (int i = 0; i < n; i++) sprites.add(new TextureAtlasSprite(names.get(i), (float) i / n, (float) (i + 1) / n, 0f, 1f));
        return new SpriteSet() {
            public TextureAtlasSprite m_5819_(int age, int lifetime) {
                return sprites.get(age * (sprites.size() - 1) / Math.max(1, lifetime));
            }

            public TextureAtlasSprite m_213979_(RandomSource random) {
                return sprites.get(random.m_188503_(sprites.size()));
            }
        };
    }

    // host-facing (ClientLevel.addParticle): makes the particle through its type's provider and keeps it; null without a provider
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static Particle add(ParticleOptions options, ClientLevel level, double x, double y, double z, double xd, double yd, double zd) {
        ParticleProvider provider = PROVIDERS.get(options.m_6012_());
        if (provider == null) return null;
        Particle p = provider.m_6966_(options, level, x, y, z, xd, yd, zd);
        if (p != null) PARTICLES.add(p);
        return p;
    }

    // host-facing: one client tick of every particle; dead ones go
    public static void tickAll() {
        for (Particle p : new ArrayList<>(PARTICLES)) p.m_5989_();
        PARTICLES.removeIf(p -> !p.m_107276_());
    }
}
