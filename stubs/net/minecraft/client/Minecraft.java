// Stand-in of Minecraft (the game brings the real one): the client, with its player, level, hit result,
// options and window.
package net.minecraft.client;

import com.mojang.blaze3d.platform.Window;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.HitResult;

public class Minecraft {

    private static Minecraft instance;

    public final Player f_91074_;
    public final Level f_91073_;
    /** What the crosshair rests on, set each client tick. */
    public HitResult f_91077_;
    public final Options f_91066_ = new Options();
    private final Window window = new Window(427, 240);

    /** The client of the player in the client level; it becomes the running one. */
    public Minecraft(Player player, Level level) {
        f_91074_ = player;
        f_91073_ = level;
        instance = this;
    }

    public static Minecraft m_91087_() {
        return instance;
    }

    /** Ticks since the last frame (the game's frame delta), set by the runner before each frame. */
    public float frameTicks;

    public float m_91297_() {
        return frameTicks;
    }

    public Window m_91268_() {
        return window;
    }
}
