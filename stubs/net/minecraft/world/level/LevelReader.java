// Stand-in of Minecraft (the game brings the real one): what reads a level's blocks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public interface LevelReader {
    /** The block state at pos; air where nothing is set. */
    BlockState m_8055_(BlockPos pos);
}
