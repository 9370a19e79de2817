// Stand-in of Minecraft (the game brings the real one): leaves.
package net.minecraft.world.level.block;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public class LeavesBlock extends Block {

    /** Persistent: the leaves stay without a log near them. */
    public static final BooleanProperty f_54419_ = new BooleanProperty("persistent");

    LeavesBlock(String id) {
        super(id, BlockTags.f_13035_);
    }
}
