/*
 * Breaks the connected ore that TreeFinder.findVein finds from the broken block, up to
 * ChopRules.ORE_VEIN_COUNT positions. Each position is checked again to make sure it still holds a
 * DropExperienceBlock. Loot drops only when the player can harvest that block, and every block
 * that is removed gets break effects and a sound.
 */
package com.lannenia.realisticchop.logic;

import com.lannenia.chop.core.ChopRules;
import com.lannenia.chop.core.Pos;
import com.lannenia.chop.core.TreeFinder;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DropExperienceBlock;
import net.minecraft.world.level.block.state.BlockState;

/** Breaks a whole vein of ore in a single effort (search limit 8). */
public final class VeinMiner {

    private VeinMiner() {}

    public static void breakVein(ServerLevel level, Player player, BlockPos origin) {
        List<Pos> vein = TreeFinder.findVein(new McTreeWorld(level),
                new Pos(origin.m_123341_(), origin.m_123342_(), origin.m_123343_()),
                ChopRules.ORE_VEIN_COUNT);

        for (Pos p : vein) {
            BlockPos bp = new BlockPos(p.x(), p.y(), p.z());
            BlockState state = level.m_8055_(bp);
            if (!(state.m_60734_() instanceof DropExperienceBlock)) continue; // still ore?
            // The harvest check runs on the state read before removal, so it still describes the
            // ore after the block is gone.
            boolean canHarvest = player.m_36298_(state);
            level.m_7471_(bp, false);
            if (canHarvest) {
                // Without the ability to harvest, the block is still removed but yields no drops.
                Block.m_49881_(state, level, bp, null, player, player.m_21205_());
            }
            level.m_6798_(2001, bp, Block.m_49956_(state));
            level.m_5594_(null, bp, state.m_60827_().m_56775_(), SoundSource.BLOCKS, 0.7f, 1.1f);
        }
    }
}
