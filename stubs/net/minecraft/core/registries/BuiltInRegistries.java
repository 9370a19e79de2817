// Stand-in of Minecraft (the game brings the real one): the game's registries.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.level.block.Block;

public final class BuiltInRegistries {

    /** The blocks. */
    public static final Registry<Block> f_256975_ = Block::id;

    private BuiltInRegistries() {}
}
