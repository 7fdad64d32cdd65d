// Stand-in for Minecraft 1.20.1 (not the game): the host start. Loads the mod the way Forge does, starts the integrated server, logs the player in and takes host actions from standard input.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.ParticleEngine;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.event.RegisterParticleProvidersEvent;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.fml.loading.FMLPaths;
import net.minecraftforge.registries.RegisterEvent;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.lwjgl.glfw.GLFW;

/**
 * Unlike the game's Main, which parses launch options and starts the game window, this one builds
 * a client, loads the mod named in mods.toml, starts an integrated server with one logged-in
 * player and then runs one host action per line of standard input until "quit" or end of input.
 */
public class Main {
    public final Minecraft mc;
    public final MinecraftServer server;
    public final ServerPlayer player;
    public Object mod;
    private int blocksBroken;
    private final Set<Integer> held = new HashSet<>(); // keys held down with no screen open

    public static void main(String[] args) throws IOException {
        File gameDir = new File("run");
        // Only --gameDir is read here; every other launch option the game takes is ignored.
        for (int i = 0; i + 1 < args.length; i++) {
            if (args[i].equals("--gameDir")) gameDir = new File(args[i + 1]);
        }
        Main host = boot(gameDir);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isBlank() || line.startsWith("#")) continue;
            if (line.trim().equals("quit")) break;
            try {
                host.act(line.trim());
            } catch (RuntimeException e) {
                System.out.println("[host] " + line.trim() + " failed:");
                e.printStackTrace(System.out);
            }
        }
        System.out.println("[host] quit");
        System.exit(0);
    }

    /** Loads the mod as Forge does, starts the integrated server and logs the player in. */
    public static Main boot(File gameDir) {
        return new Main(gameDir);
    }

    private Main(File gameDir) {
        gameDir.mkdirs();
        FMLPaths.setGameDir(gameDir.toPath());
        mc = new Minecraft(gameDir);

        // mods.toml names the mod; the class annotated @Mod with that id is constructed
        URL toml = Main.class.getClassLoader().getResource("META-INF/mods.toml");
        if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the classpath");
        String modId;
        try (var in = toml.openStream()) {
            Config cfg = new TomlParser().parse(in);
            List<Config> mods = cfg.get("mods");
            // Only the first [[mods]] entry is used, whereas Forge loads every mod that a
            // mods.toml lists.
            modId = mods.get(0).get("modId");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        List<Class<?>> classes = scanModClasses(toml);
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        for (Class<?> c : classes) {
            Mod m = c.getAnnotation(Mod.class);
            if (m != null && m.value().equals(modId)) {
                try {
                    mod = c.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException("could not construct " + c.getName(), e);
                }
            }
        }
        if (mod == null) throw new IllegalStateException("no @Mod(\"" + modId + "\") class");
        System.out.println("[host] loaded mod " + modId + " (" + mod.getClass().getName() + ")");
        for (Class<?> c : classes) {
            Mod.EventBusSubscriber sub = c.getAnnotation(Mod.EventBusSubscriber.class);
            // The subscriber's modid is not checked here, unlike Forge, which registers only
            // subscribers whose modid matches a loaded mod.
            if (sub == null || !List.of(sub.value()).contains(Dist.CLIENT)) continue;
            (sub.bus() == Mod.EventBusSubscriber.Bus.MOD ? modBus : MinecraftForge.EVENT_BUS).register(c);
        }

        // Forge's client loading order
        RegisterEvent.postAll(modBus);
        Map<EntityType<? extends LivingEntity>, AttributeSupplier> attributes = new HashMap<>();
        modBus.post(new EntityAttributeCreationEvent(attributes));
        DefaultAttributes.putAll(attributes);
        modBus.post(new RegisterKeyMappingsEvent(mc.f_91066_));
        modBus.post(new RegisterParticleProvidersEvent());
        modBus.post(new FMLCommonSetupEvent());
        modBus.post(new FMLClientSetupEvent());
        modBus.post(new EntityRenderersEvent.RegisterRenderers());

        // Integrated server, then the player joins
        server = new MinecraftServer();
        ServerLifecycleHooks.setCurrentServer(server);
        player = new ServerPlayer(server, server.m_129783_(), "Player");
        logIn(player);
    }

    private void logIn(ServerPlayer p) {
        server.m_6846_().addPlayer(p);
        if (p == player) {
            ClientLevel level = new ClientLevel(server.m_129783_());
            mc.f_91073_ = level;
            mc.f_91074_ = new LocalPlayer(mc, level, p.m_20148_(), p.m_7755_().getString());
            mc.f_91074_.syncFrom(p);
        }
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(p));
    }

    private void logOut(ServerPlayer p) {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(p));
        server.m_6846_().removePlayer(p);
    }

    /** Runs one host action (a line of the README's table). */
    public void act(String line) {
        String[] a = line.trim().split("\\s+");
        String rest = line.trim().contains(" ") ? line.trim().substring(line.trim().indexOf(' ') + 1) : "";
        switch (a[0]) {
            case "tick" -> tick(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            // Press and release happen at once with no tick between them, so a mapping only sees
            // the click, never a held state.
            case "key" -> { keyDown(keyCode(a[1])); keyUp(keyCode(a[1])); }
            case "press" -> keyDown(keyCode(a[1]));
            case "release" -> keyUp(keyCode(a[1]));
            case "type" -> { for (char c : rest.toCharArray()) if (mc.f_91080_ != null) mc.f_91080_.m_5534_(c, 0); }
            case "click" -> click(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
            case "scroll" -> {
                mc.f_91067_.setPos(Double.parseDouble(a[1]), Double.parseDouble(a[2]));
                if (mc.f_91080_ != null) mc.f_91080_.m_6050_(Double.parseDouble(a[1]), Double.parseDouble(a[2]), Double.parseDouble(a[3]));
            }
            case "break" -> breakBlocks(a.length > 1 ? Integer.parseInt(a[1]) : 1);
            case "use" -> use();
            case "join" -> logIn(new ServerPlayer(server, server.m_129783_(), a[1]));
            case "leave" -> server.m_6846_().m_11314_().stream()
                    .filter(p -> p.m_7755_().getString().equals(a[1])).findFirst().ifPresent(this::logOut);
            case "rejoin" -> rejoin();
            case "shot" -> shot(new File(a[1]));
            case "status" -> status();
            default -> System.out.println("[host] unknown action: " + a[0]);
        }
    }

    public void tick(int n) {
        for (int i = 0; i < n; i++) {
            // client tick
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
            if (mc.f_91080_ != null) mc.f_91080_.m_86600_();
            if (mc.f_91074_ != null) walk(mc.f_91074_);
            ParticleEngine.tickAll();
            MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
            // server tick: level and entities, then each player
            server.tickServer();
            for (ServerPlayer p : new ArrayList<>(server.m_6846_().m_11314_())) {
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, p));
                MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, p));
            }
            if (mc.f_91074_ != null) mc.f_91074_.syncFrom(player);
        }
    }

    /** The client player reads the movement keys held (W, S, A, D) and walks by its inputs, 0.1 blocks a tick; the server takes the move. */
    private void walk(LocalPlayer local) {
        // Movement is a fixed 0.1 blocks per tick on the horizontal plane, with no acceleration,
        // friction, gravity or collision as in the game.
        local.tickInput(held.contains((int) 'W'), held.contains((int) 'S'), held.contains((int) 'A'), held.contains((int) 'D'));
        double yaw = Math.toRadians(local.m_146908_()), strafe = local.f_20900_ * 0.1, forward = local.f_20902_ * 0.1;
        player.m_6034_(player.m_20185_() + strafe * Math.cos(yaw) - forward * Math.sin(yaw), player.m_20186_(),
                player.m_20189_() + forward * Math.cos(yaw) + strafe * Math.sin(yaw));
    }

    /** Key names (GLFW's, without GLFW_KEY_); the constants are inlined, so GLFW's natives are never loaded. */
    private static final Map<String, Integer> KEYS = Map.ofEntries(
            Map.entry("ESCAPE", GLFW.GLFW_KEY_ESCAPE), Map.entry("ENTER", GLFW.GLFW_KEY_ENTER),
            Map.entry("SPACE", GLFW.GLFW_KEY_SPACE), Map.entry("TAB", GLFW.GLFW_KEY_TAB),
            Map.entry("BACKSPACE", GLFW.GLFW_KEY_BACKSPACE), Map.entry("DELETE", GLFW.GLFW_KEY_DELETE),
            Map.entry("UP", GLFW.GLFW_KEY_UP), Map.entry("DOWN", GLFW.GLFW_KEY_DOWN),
            Map.entry("LEFT", GLFW.GLFW_KEY_LEFT), Map.entry("RIGHT", GLFW.GLFW_KEY_RIGHT),
            Map.entry("LEFT_BRACKET", GLFW.GLFW_KEY_LEFT_BRACKET), Map.entry("RIGHT_BRACKET", GLFW.GLFW_KEY_RIGHT_BRACKET),
            Map.entry("MINUS", GLFW.GLFW_KEY_MINUS), Map.entry("EQUAL", GLFW.GLFW_KEY_EQUAL),
            Map.entry("KP_ADD", GLFW.GLFW_KEY_KP_ADD), Map.entry("KP_SUBTRACT", GLFW.GLFW_KEY_KP_SUBTRACT),
            Map.entry("LEFT_SHIFT", GLFW.GLFW_KEY_LEFT_SHIFT), Map.entry("HOME", GLFW.GLFW_KEY_HOME),
            Map.entry("END", GLFW.GLFW_KEY_END), Map.entry("PAGE_UP", GLFW.GLFW_KEY_PAGE_UP),
            Map.entry("PAGE_DOWN", GLFW.GLFW_KEY_PAGE_DOWN));

    /** A key name, one printable character (its GLFW code is its upper-case ASCII), or a GLFW code. */
    public static int keyCode(String name) {
        if (name.matches("\\d{2,}")) return Integer.parseInt(name);
        if (name.length() == 1) return Character.toUpperCase(name.charAt(0));
        Integer code = KEYS.get(name.toUpperCase());
        if (code == null) throw new IllegalArgumentException("unknown key " + name);
        return code;
    }

    public void keyDown(int key) {
        Screen screen = mc.f_91080_;
        if (screen != null) {
            // Scan code and modifiers are always 0 here, where GLFW would pass the real ones.
            screen.m_7933_(key, 0, 0);
            return;
        }
        held.add(key);
        KeyMapping.set(key, true);
        KeyMapping.click(key);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW.GLFW_PRESS, 0));
    }

    public void keyUp(int key) {
        Screen screen = mc.f_91080_;
        if (screen != null) {
            screen.m_7920_(key, 0, 0);
            return;
        }
        held.remove(key);
        KeyMapping.set(key, false);
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, 0, GLFW.GLFW_RELEASE, 0));
    }

    public void click(double x, double y) {
        mc.f_91067_.setPos(x, y);
        if (mc.f_91080_ != null) mc.f_91080_.m_6375_(x, y, 0);
        if (mc.f_91080_ != null) mc.f_91080_.m_6348_(x, y, 0);
    }

    /** The player breaks n blocks of the ground, in a row beside it. */
    public void breakBlocks(int n) {
        ServerLevel level = server.m_129783_();
        for (int i = 0; i < n; i++) {
            int k = blocksBroken++;
            BlockPos pos = new BlockPos((int) Math.floor(player.m_20185_()) + 2 + k / 16,
                    (int) Math.floor(player.m_20186_()) - 1, (int) Math.floor(player.m_20189_()) - 8 + k % 16);
            BlockState state = level.m_8055_(pos);
            BlockEvent.BreakEvent event = new BlockEvent.BreakEvent(level, pos, state, player);
            // The block becomes air at once, with no mining time and no drops, unlike breaking a
            // block in the game; a cancelled event leaves it in place.
            if (!MinecraftForge.EVENT_BUS.post(event)) level.m_7731_(pos, Blocks.f_50016_.m_49966_(), 3);
        }
    }

    /** The player right-clicks the nearest entity its look line meets within 6 blocks of its eyes (1.62 above its feet). */
    public void use() {
        // Eye height is fixed at 1.62 even when crouching. Only entities are tested, at 60 points
        // 0.1 apart, so blocks never hide a target as they do in the game's pick.
        Vec3 eye = player.m_20182_().m_82520_(0, 1.62, 0), step = player.m_20154_().m_82490_(0.1);
        Entity target = server.m_129783_().getEntities().stream()
                .filter(e -> !(e instanceof Player) && IntStream.rangeClosed(1, 60).anyMatch(i -> {
                    Vec3 p = eye.m_82520_(step.f_82479_ * i, step.f_82480_ * i, step.f_82481_ * i);
                    return e.m_20191_().m_82381_(new AABB(p.f_82479_, p.f_82480_, p.f_82481_, p.f_82479_, p.f_82480_, p.f_82481_));
                }))
                .min(Comparator.comparingDouble(e -> e.m_20280_(player))).orElse(null);
        if (target == null) {
            System.out.println("[host] nothing to use in front of the player");
            return;
        }
        System.out.println("[host] use -> " + target.describe() + ": " + target.interact(player, InteractionHand.MAIN_HAND));
    }

    /** Save and reload the world: SavedData through save/load, the player logs out and in. */
    public void rejoin() {
        logOut(player);
        mc.m_91152_(null);
        mc.f_91073_ = null;
        mc.f_91074_ = null;
        server.m_129783_().m_8895_().saveAll();
        tick(1);
        logIn(player);
        System.out.println("[host] world saved and loaded again");
    }

    /** One frame: entities through their renderers, the HUD overlays, then the open screen. */
    public void shot(File file) {
        // A fixed 640x360 frame at GUI scale 1, with no world terrain; the sky and ground are two
        // flat fills.
        var image = new java.awt.image.BufferedImage(640, 360, java.awt.image.BufferedImage.TYPE_INT_ARGB);
        GuiGraphics g = new GuiGraphics(mc, image);
        g.m_280509_(0, 0, 640, 360, 0xFF6C8FBF);
        g.m_280509_(0, 200, 640, 360, 0xFF5C8A3A);
        List<Entity> near = server.m_129783_().getEntities().stream()
                .filter(e -> e != player && e.m_20280_(player) < 64 * 64).toList();
        EntityRenderers.renderAll(near, new PoseStack(), MultiBufferSource.counting(), 0f);
        // Only one Post event, for the hotbar, is posted per frame, whereas Forge posts Pre and
        // Post for each overlay.
        MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(mc.m_91268_(), g, 0f, VanillaGuiOverlay.HOTBAR.type()));
        if (mc.f_91080_ != null) {
            mc.f_91080_.m_88315_(g, (int) mc.f_91067_.m_91589_(), (int) mc.f_91067_.m_91594_(), 0f);
            MinecraftForge.EVENT_BUS.post(new ScreenEvent.Render.Post(g));
        }
        try {
            File parent = file.getAbsoluteFile().getParentFile();
            if (parent != null) parent.mkdirs();
            ImageIO.write(image, "png", file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        System.out.println("[host] frame saved to " + file + (mc.f_91080_ != null ? " (screen " + mc.f_91080_.getClass().getName() + ")" : ""));
    }

    public void status() {
        ServerLevel level = server.m_129783_();
        System.out.println("[status] " + player.describe());
        System.out.println("[status] screen: " + (mc.f_91080_ == null ? "none" : mc.f_91080_.getClass().getName()));
        System.out.println("[status] level: " + level.describe());
        for (Entity e : level.getEntities()) {
            if (e != player) System.out.println("[status] entity " + e.describe());
        }
        level.m_8895_().forEachSaved((name, data) ->
                System.out.println("[status] saved " + name + ": " + data.m_7176_(new CompoundTag())));
    }

    /** The classes of the mod: every .class below the root that holds mods.toml (a folder or a jar). */
    private static List<Class<?>> scanModClasses(URL toml) {
        List<String> names = new ArrayList<>();
        try {
            if (toml.getProtocol().equals("jar")) {
                JarURLConnection conn = (JarURLConnection) toml.openConnection();
                try (JarFile jar = conn.getJarFile()) {
                    for (JarEntry e : java.util.Collections.list(jar.entries())) {
                        if (e.getName().endsWith(".class")) names.add(e.getName());
                    }
                }
            } else {
                Path root = Paths.get(toml.toURI()).getParent().getParent();
                try (Stream<Path> files = Files.walk(root)) {
                    files.filter(p -> p.toString().endsWith(".class"))
                            .forEach(p -> names.add(root.relativize(p).toString().replace(File.separatorChar, '/')));
                }
            }
        } catch (IOException | URISyntaxException e) {
            throw new IllegalStateException("could not scan the mod", e);
        }
        List<Class<?>> classes = new ArrayList<>();
        for (String n : names) {
            try {
                classes.add(Class.forName(n.substring(0, n.length() - 6).replace('/', '.'), false, Main.class.getClassLoader()));
            } catch (ClassNotFoundException | LinkageError e) {
                // not loadable on this side: skipped, as Forge skips it
            }
        }
        return classes;
    }
}
