package com.lannenia.realisticchop.logic;

import com.lannenia.chop.core.ChopRules;
import com.lannenia.chop.core.Pos;
import com.lannenia.chop.core.TreeFinder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Chop mechanics, hooked by the loader's event adapter. */
public final class ChopLogic {

    private ChopLogic() {}

    /** While sneaking, slows mining of logs (by tree size) and of ores. */
    public static float modifyBreakSpeed(Player player, BlockState state, BlockPos pos, float speed) {
        // Outside the sneaking case from the doc above, the speed is returned unchanged and no
        // tree search is done.
        if (!player.m_6144_()) return speed;

        McTreeWorld world = new McTreeWorld(player.m_9236_());
        TreeFinder.Block target = world.block(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());

        if (target.isLog()) {
            // The search is capped at 4096 positions, so the divisor of a huge log network stops
            // growing at that cap.
            List<Pos> tree = TreeFinder.findTree(world, new Pos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()),
                    ChopRules.MAX_TREE_BLOCKS);
            int divisor = ChopRules.treeDivisor(tree.size());
            DebugLog.treeSpeed(player.m_9236_().m_5776_(), pos, tree.size(), divisor, speed, speed / divisor);
            // Float division by an int divisor. For example, speed 8 with divisor 4 gives 2.
            return speed / divisor;
        }
        if (target.isOre()) {
            // Ore mines at a third of the speed, e.g. 6 becomes 2.
            return speed / ChopRules.ORE_DIVISOR;
        }
        return speed;
    }

    /** Handles the collapse / vein-mining side effects once a block actually breaks (server only). */
    public static void onBlockBroken(ServerLevel level, Player player, BlockPos pos, BlockState state) {
        if (!player.m_6144_()) return;
        // The log tag is tested first, so a block matching both rules collapses and is not vein
        // mined.
        if (state.m_204336_(BlockTags.f_13106_)) {
            CollapseManager.collapse(level, pos, state);
        } else if (state.m_60734_() instanceof DropExperienceBlock) {
            VeinMiner.breakVein(level, player, pos);
        }
    }

    /** Must be invoked once per server tick to advance collapse animations. */
    public static void onServerTick() {
        CollapseManager.serverTick();
    }
}
