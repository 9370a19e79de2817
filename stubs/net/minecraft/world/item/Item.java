// Stand-in of Minecraft (the game brings the real one): a kind of item.
package net.minecraft.world.item;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockState;

public class Item {

    private final String id;

    Item(String id) {
        this.id = id;
    }

    /** The item of an id: …_axe is an AxeItem, …_pickaxe a pickaxe, minecraft:air an empty hand. */
    public static Item of(String id) {
        return id.endsWith("_axe") ? new AxeItem(id) : new Item(id);
    }

    private boolean isPickaxe() {
        return id.endsWith("_pickaxe");
    }

    private static boolean isOre(BlockState state) {
        return state.m_60734_() instanceof DropExperienceBlock;
    }

    /** Mining speed: 6 with the matching tool (an axe on logs, a pickaxe on ore), else 1. */
    public float getDestroySpeed(BlockState state) {
        boolean matching = this instanceof AxeItem ? state.m_204336_(BlockTags.f_13106_) : isPickaxe() && isOre(state);
        return matching ? 6f : 1f;
    }

    /** Ore needs a pickaxe for drops; the rest needs no tool. */
    public boolean isCorrectToolForDrops(BlockState state) {
        return isPickaxe() || !isOre(state);
    }

    @Override
    public String toString() {
        return id;
    }
}
