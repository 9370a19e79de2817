/*
 * Forwards three Forge events to ChopLogic. Break-speed queries get their speed replaced by
 * ChopLogic.modifyBreakSpeed, and on the client the target is also passed to ChopHud. Block breaks
 * in a ServerLevel with a player go to ChopLogic.onBlockBroken. The END phase of each server tick
 * drives ChopLogic.onServerTick. The handlers are instance methods, so they work only once an
 * instance is registered, which ChopForgeMod does.
 */
package com.lannenia.realisticchop.forge;

import com.lannenia.realisticchop.client.ChopHud;
import com.lannenia.realisticchop.logic.ChopLogic;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

/** Forge-bus event hooks for the chop mechanics. */
public final class ChopForgeEvents {

    @SubscribeEvent
    public void onBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        BlockPos pos = event.getPosition().orElse(null);
        // Some break-speed queries carry no position; the speed is then left as it is and the HUD
        // is not notified.
        if (pos == null) return;
        event.setNewSpeed(ChopLogic.modifyBreakSpeed(player, event.getState(), pos, event.getNewSpeed()));
        // Notify the HUD on the client only, using the same break target that the speed hook reads.
        if (player.m_9236_().m_5776_()) {
            ChopHud.notifyMining(pos);
        }
    }

    @SubscribeEvent
    public void onBlockBroken(BlockEvent.BreakEvent event) {
        // Non-server levels and events without a player are skipped, so collapse and vein mining
        // only happen server-side.
        if (event.getLevel() instanceof ServerLevel level && event.getPlayer() != null) {
            ChopLogic.onBlockBroken(level, event.getPlayer(), event.getPos(), event.getState());
        }
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires the tick event in both the START and END phases, so filtering on END
        // advances the schedule once per tick instead of twice.
        if (event.phase == TickEvent.Phase.END) {
            ChopLogic.onServerTick();
        }
    }
}
