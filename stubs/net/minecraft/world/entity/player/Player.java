// Stand-in of Minecraft (the game brings the real one): a player. The client's and the server's player
// share one Input, as in single-player.
package net.minecraft.world.entity.player;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class Player extends Entity {

    /** What the user does: the item in the main hand, and whether they sneak. */
    public static final class Input {
        public ItemStack held = new ItemStack(Item.of("minecraft:air"));
        public boolean sneaking;
    }

    private final Input input;

    public Player(Level level, Input input) {
        super(level, new Vec3(0, 0, 0));
        this.input = input;
    }

    /** Whether the player sneaks. */
    public boolean m_6144_() {
        return input.sneaking;
    }

    /** The item in the main hand. */
    public ItemStack m_21205_() {
        return input.held;
    }

    /** Whether the held item lets the block drop. */
    public boolean m_36298_(BlockState state) {
        return input.held.m_41720_().isCorrectToolForDrops(state);
    }
}
