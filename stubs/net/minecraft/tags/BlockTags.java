// Stand-in of Minecraft (the game brings the real one): block tags; Block.of says which block has which.
package net.minecraft.tags;

import net.minecraft.world.level.block.Block;

public final class BlockTags {

    /** Logs. */
    public static final TagKey<Block> f_13106_ = new TagKey<>("logs");
    /** Leaves. */
    public static final TagKey<Block> f_13035_ = new TagKey<>("leaves");

    private BlockTags() {}
}
