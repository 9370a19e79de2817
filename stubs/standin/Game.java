// Stand-in of the game's part (Minecraft with Forge is the host and can't be had here): it loads the mod
// as the game does, keeps a world with a server and a client level, and acts as the player from a script.
package standin;

import static java.nio.charset.StandardCharsets.UTF_8;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.fml.common.Mod;

/** Runs a script of commands (see the README) against the mod: {@code Game SCRIPT}. */
public final class Game {

    private static String modId;

    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    public final ServerLevel server = new ServerLevel(blocks);
    private final Level client = new Level(blocks, true);
    private final Player.Input input = new Player.Input();
    private final Player serverPlayer = new Player(server, input);
    private final Player clientPlayer = new Player(client, input);
    private final Minecraft minecraft = new Minecraft(clientPlayer, client);
    private BlockPos look;
    private GuiGraphics frame = new GuiGraphics();
    /** Render frames in each client tick. */
    public int framesPerTick = 3;

    /** A new world, with the mod loaded once per JVM. */
    public Game() {
        loadMod();
    }

    /**
     * Loads the mod as the game does, once per JVM: finds META-INF/mods.toml, loads the classes of the
     * folder or jar it is in, constructs the @Mod class of the toml's modId and registers each FORGE-bus
     * subscriber for the client. Returns the modId.
     */
    public static synchronized String loadMod() {
        if (modId != null) return modId;
        try {
            ClassLoader loader = Game.class.getClassLoader();
            URL toml = loader.getResource("META-INF/mods.toml");
            if (toml == null) throw new IllegalStateException("no META-INF/mods.toml on the classpath");
            String id;
            try (InputStream in = toml.openStream()) {
                Matcher m = Pattern.compile("modId\\s*=\\s*\"([^\"]+)\"").matcher(new String(in.readAllBytes(), UTF_8));
                if (!m.find()) throw new IllegalStateException("no modId in " + toml);
                id = m.group(1);
            }
            for (String name : classNames(toml)) {
                Class<?> type = Class.forName(name, false, loader);
                Mod mod = type.getAnnotation(Mod.class);
                if (mod != null && mod.value().equals(id)) type.getConstructor().newInstance();
                Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
                if (subscriber != null && subscriber.bus() == Mod.EventBusSubscriber.Bus.FORGE
                        && List.of(subscriber.value()).contains(Dist.CLIENT)) {
                    // Only subscribers that list the client side are registered, as if the game
                    // always ran as the client, and server ticks and server BreakSpeed events
                    // reach them too; in Forge, a dedicated server registers only the subscribers
                    // that list DEDICATED_SERVER.
                    MinecraftForge.EVENT_BUS.register(type);
                }
            }
            modId = id;
            return id;
        } catch (IOException | URISyntaxException | ReflectiveOperationException e) {
            throw new IllegalStateException("cannot load the mod", e);
        }
    }

    /** The names of the classes in the jar or the folder that holds META-INF/mods.toml. */
    private static List<String> classNames(URL toml) throws IOException, URISyntaxException {
        List<String> files;
        if (toml.getProtocol().equals("jar")) {
            JarURLConnection connection = (JarURLConnection) toml.openConnection();
            connection.setUseCaches(false);
            try (JarFile jar = connection.getJarFile()) {
                files = jar.stream().map(JarEntry::getName).toList();
            }
        } else {
            Path root = Path.of(toml.toURI()).getParent().getParent();
            try (Stream<Path> walk = Files.walk(root)) {
                files = walk.map(p -> root.relativize(p).toString().replace('\\', '/')).toList();
            }
        }
        return files.stream().filter(f -> f.endsWith(".class"))
                .map(f -> f.substring(0, f.length() - ".class".length()).replace('/', '.')).toList();
    }

    /** Runs one line of a script and says what it did; null for a blank line or a comment. */
    public String run(String line) {
        String[] a = line.trim().split("\\s+");
        if (a[0].isEmpty() || a[0].startsWith("#")) return null;
        switch (a[0]) {
            case "block" -> {
                return fill(pos(a, 1, 5), pos(a, 1, 5), a[4]);
            }
            case "fill" -> {
                return fill(pos(a, 1, 8), pos(a, 4, 8), a[7]);
            }
            case "hold" -> {
                arguments(a, 2);
                input.held = new ItemStack(Item.of(a[1]));
                return "holding " + a[1];
            }
            case "sneak" -> {
                arguments(a, 2);
                if (!a[1].equals("on") && !a[1].equals("off")) throw new IllegalArgumentException("on or off");
                input.sneaking = a[1].equals("on");
                return "sneaking " + a[1];
            }
            case "look" -> {
                look = pos(a, 1, 4);
                return "looking at " + server.m_8055_(look);
            }
            case "mine" -> {
                return mine(pos(a, 1, 4));
            }
            case "tick" -> {
                arguments(a, 2);
                int n = Integer.parseInt(a[1]);
                for (int i = 0; i < n; i++) tick();
                return "ran " + n + " ticks";
            }
            case "hud" -> {
                arguments(a, 1);
                GuiGraphics.Draw d = frame.last();
                return d == null ? "hud none" : String.format(Locale.ROOT, "hud %s at %d %d size %dx%d alpha %.2f",
                        d.texture(), d.x(), d.y(), d.width(), d.height(), d.alpha());
            }
            case "show" -> {
                arguments(a, 1);
                return show();
            }
            default -> throw new IllegalArgumentException("unknown command " + a[0]);
        }
    }

    private static void arguments(String[] a, int count) {
        if (a.length != count) throw new IllegalArgumentException(a[0] + " takes " + (count - 1) + " arguments");
    }

    private static BlockPos pos(String[] a, int from, int count) {
        arguments(a, count);
        return new BlockPos(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
    }

    private String fill(BlockPos from, BlockPos to, String id) {
        BlockState state = BlockState.of(id);
        int n = 0;
        for (int x = Math.min(from.x(), to.x()); x <= Math.max(from.x(), to.x()); x++)
            for (int y = Math.min(from.y(), to.y()); y <= Math.max(from.y(), to.y()); y++)
                for (int z = Math.min(from.z(), to.z()); z <= Math.max(from.z(), to.z()); z++, n++)
                    server.m_7731_(new BlockPos(x, y, z), state, 3);
        return "set " + n + " " + state;
    }

    /**
     * Looks at the block and mines it tick by tick: the client's and then the server's BreakSpeed, progress
     * from the server's speed, then the break as the game does it, and the rest of the tick.
     */
    private String mine(BlockPos pos) {
        look = pos;
        BlockState state = server.m_8055_(pos);
        if (state.m_60795_()) return "nothing to mine";
        float base = input.held.m_41720_().getDestroySpeed(state);
        // Hardness here is fixed by tag or block class, unlike the game, which reads each block's
        // own destroy time.
        float hardness = state.m_204336_(BlockTags.f_13106_) ? 2f : state.m_60734_() instanceof DropExperienceBlock ? 3f
                : state.m_204336_(BlockTags.f_13035_) ? 0.2f : 1.5f;
        float progress = 0;
        for (int ticks = 1; ; ticks++) {
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.BreakSpeed(clientPlayer, state, base, Optional.of(pos)));
            PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(serverPlayer, state, base, Optional.of(pos));
            MinecraftForge.EVENT_BUS.post(speed);
            progress += speed.getNewSpeed() / hardness / (serverPlayer.m_36298_(state) ? 30 : 100);
            boolean broken = progress >= 0.9999f;
            if (broken) {
                // The break goes ahead whatever listeners do, unlike Forge, where canceling the
                // BreakEvent keeps the block in place.
                MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(server, pos, state, serverPlayer));
                // The drop comes only if this removal changed the block: the mod may have taken it already.
                if (server.m_7471_(pos, false) && serverPlayer.m_36298_(state)) Block.m_49950_(state, server, pos);
            }
            tick();
            if (broken) return "broke " + state + " in " + ticks + " ticks, speed " + base + " -> " + speed.getNewSpeed();
        }
    }

    /** One game tick: the server's (START, entities, END), then the client's (hit result, START, END, the frames). */
    public void tick() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        server.tickEntities();
        MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
        // The hit result comes only from the looked-at position and whether the client's block
        // there is air, unlike the game, which traces a ray from the player's eyes.
        minecraft.f_91077_ = look == null || client.m_8055_(look).m_60795_()
                ? new HitResult(HitResult.Type.MISS) : new BlockHitResult(look);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        // The partial tick is the same for every frame, and there is a fixed number of frames each
        // tick, unlike the game, whose frame rate and partial tick vary from frame to frame.
        minecraft.frameTicks = 1f / framesPerTick;
        for (int i = 0; i < framesPerTick; i++) {
            frame = new GuiGraphics();
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.CROSSHAIR, frame));
        }
    }

    private String show() {
        StringBuilder out = new StringBuilder();
        counts(blocks.values().stream().map(BlockState::toString)).forEach((s, n) -> out.append(s).append(" x").append(n).append('\n'));
        counts(server.drops.stream().map(ServerLevel.Drop::item)).forEach((s, n) -> out.append("dropped ").append(s).append(" x").append(n).append('\n'));
        return out.append("falling ").append(server.entities.size()).append(", sounds ").append(server.sounds)
                .append(", particles ").append(server.particles).append(", level events ").append(server.levelEvents).toString();
    }

    private static Map<String, Long> counts(Stream<String> names) {
        return names.collect(Collectors.groupingBy(Function.identity(), TreeMap::new, Collectors.counting()));
    }

    public static void main(String[] args) throws IOException {
        if (args.length != 1) throw new IllegalArgumentException("usage: Game SCRIPT");
        Game game = new Game();
        System.out.println("loaded " + modId + " from META-INF/mods.toml");
        List<String> lines = Files.readAllLines(Path.of(args[0]), UTF_8);
        for (int i = 0; i < lines.size(); i++) {
            try {
                String out = game.run(lines.get(i));
                if (out != null) System.out.print("> " + lines.get(i).trim() + "\n" + out.indent(2));
            } catch (IllegalArgumentException e) {
                System.out.println("line " + (i + 1) + " unread (" + e.getMessage() + "): " + lines.get(i).trim());
            }
        }
    }
}
