// Stand-in of Minecraft (the game brings the real one): a level over the block map that the server and
// the client level share, as in single-player.
package net.minecraft.world.level;

import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class Level implements LevelReader {

    protected final Map<BlockPos, BlockState> blocks;
    private final boolean clientSide;

    public Level(Map<BlockPos, BlockState> blocks, boolean clientSide) {
        this.blocks = blocks;
        this.clientSide = clientSide;
    }

    @Override
    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, BlockState.AIR);
    }

    /** Whether this is the client's level. */
    public boolean m_5776_() {
        return clientSide;
    }
}
