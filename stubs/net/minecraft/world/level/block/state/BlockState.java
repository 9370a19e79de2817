// Stand-in of Minecraft (the game brings the real one): a block, and for leaves whether they persist.
package net.minecraft.world.level.block.state;

import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.properties.BooleanProperty;

public record BlockState(Block block, boolean persistent) {

    public static final BlockState AIR = of("minecraft:air");

    /** The plain state of the block with this id. */
    public static BlockState of(String id) {
        return new BlockState(Block.of(id), false);
    }

    public Block m_60734_() {
        return block;
    }

    /** Whether the block is in the tag. */
    public boolean m_204336_(TagKey<Block> tag) {
        return block.isIn(tag);
    }

    /** This state with the property set; persistent is the one property here. */
    public BlockState m_61124_(BooleanProperty property, Boolean value) {
        return new BlockState(block, value);
    }

    public boolean m_60795_() {
        return block == AIR.block;
    }

    /** Whether a placed block may take this cell: only air may be replaced here. */
    public boolean m_247087_() {
        return m_60795_();
    }

    public SoundType m_60827_() {
        return SoundType.BLOCK;
    }

    @Override
    public String toString() {
        return block.id() + (persistent ? "[persistent=true]" : "");
    }
}
