// Stand-in of Minecraft (the game brings the real one): the client's options.
package net.minecraft.client;

public class Options {
    /** Whether the HUD is hidden (F1). */
    public boolean f_92062_;
}
