/*
 * Wraps a LevelReader so the TreeFinder searches can query blocks by integer coordinates. Each
 * block call reads the state once and returns a view. In that view, log and leaves are block-tag
 * checks, ore is any DropExperienceBlock, and the type key is the block's registry id, so
 * neighbouring trees of different kinds can be told apart.
 */
package com.lannenia.realisticchop.logic;

import com.lannenia.chop.core.TreeFinder;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Adapts a Minecraft {@link LevelReader} to the pure-Java {@link TreeFinder.World} view.
 */
public final class McTreeWorld implements TreeFinder.World {

    private final LevelReader level;

    public McTreeWorld(LevelReader level) {
        this.level = level;
    }

    @Override
    public TreeFinder.Block block(int x, int y, int z) {
        BlockState state = level.m_8055_(new BlockPos(x, y, z));
        // The view keeps the state it read when it was created, so later changes at that position
        // are not reflected in it.
        return new TreeFinder.Block() {
            @Override public boolean isLog() { return state.m_204336_(BlockTags.f_13106_); }
            @Override public boolean isLeaves() { return state.m_204336_(BlockTags.f_13035_); }
            // This is the same ore test that ChopLogic and VeinMiner apply to real block states.
            @Override public boolean isOre() { return state.m_60734_() instanceof DropExperienceBlock; }
            @Override public String typeKey() { return McTreeWorld.typeKeyOf(state); }
        };
    }

    /** Registry id of a block, e.g. "minecraft:oak_leaves", used to keep trees distinct. */
    public static String typeKeyOf(BlockState state) {
        return BuiltInRegistries.f_256975_.m_7981_(state.m_60734_()).toString();
    }
}
