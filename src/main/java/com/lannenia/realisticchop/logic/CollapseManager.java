package com.lannenia.realisticchop.logic;

import com.lannenia.chop.core.ChopRules;
import com.lannenia.chop.core.Pos;
import com.lannenia.chop.core.TreeFinder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LeavesBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

/**
 * Collapses a cut tree: the trunk logs above the cut and the leaves around them turn into falling
 * blocks. Higher blocks are released later, so the tree topples as a chain reaction.
 *
 *  - LOG                   : on landing, remove the log and drop its item
 *  - LEAF_BREAK            : on landing, break the leaf block and drop leaf particles/items
 *  - LEAF_KEEP             : fall as a copy with persistence=true; where it lands it is placed
 *                            into a nearby replaceable cell, or broken if there is none
 *
 * Breaks come from BlockEvent.BreakEvent and the schedule is ticked at the server-tick end.
 */
public final class CollapseManager {

    private CollapseManager() {}

    private enum Kind { LOG, LEAF_BREAK, LEAF_KEEP }

    private static final class Tracked {
        final BlockState state;
        final Kind kind;
        int age = 0;

        Tracked(BlockState state, Kind kind) {
            this.state = state;
            this.kind = kind;
        }
    }

    /** A block release queued to fire `ticksLeft` server ticks from now. */
    private static final class Scheduled {
        final ServerLevel level;
        int ticksLeft;
        final Runnable action;

        Scheduled(ServerLevel level, int ticksLeft, Runnable action) {
            this.level = level;
            this.ticksLeft = ticksLeft;
            this.action = action;
        }
    }

    /**
     * 1200 serverTick calls. The age only counts ticks in which the entity is still present.
     */
    private static final int MAX_TRACKED_AGE = 20 * 60; // resolve anything still in flight after a minute

    /**
     * Each block of height above the cut adds this many ticks of delay.
     */
    private static final int DOMINO_DELAY_TICKS = ChopRules.CHAIN_DELAY_TICKS;

    // Falling entities being watched, with what to do once they land.
    private static final Map<Entity, Tracked> TRACKED = new ConcurrentHashMap<>();
    // The timed release queue.
    private static final List<Scheduled> SCHEDULED = new ArrayList<>();

    public static void collapse(ServerLevel level, BlockPos origin, BlockState brokenLog) {
        McTreeWorld world = new McTreeWorld(level);
        String originType = McTreeWorld.typeKeyOf(brokenLog);
        List<Pos> tree = TreeFinder.findTreeFromNeighbors(
                world, new Pos(origin.m_123341_(), origin.m_123342_(), origin.m_123343_()), originType, ChopRules.MAX_TREE_BLOCKS);
        // If no tree is found, nothing happens: no sounds and no releases.
        if (tree.isEmpty()) return;

        // Trunk logs at or above the cut height.
        List<Pos> trunk = new ArrayList<>();
        for (Pos p : tree) {
            // Inclusive, so other logs at the cut's own height fall too. Logs below the cut stay.
            if (p.y() >= origin.m_123342_()) trunk.add(p);
        }
        if (trunk.isEmpty()) return;

        List<Pos> leaves = TreeFinder.findLeavesAround(world, trunk, ChopRules.MAX_LEAVES);
        Set<Pos> keep = TreeFinder.topLeaves(leaves, ChopRules.LEAF_TOP_KEEP_FRACTION);

        level.m_5594_(null, origin, brokenLog.m_60827_().m_56775_(),
                SoundSource.BLOCKS, 1.2f, 0.75f);
        level.m_5594_(null, origin, brokenLog.m_60827_().m_56779_(),
                SoundSource.BLOCKS, 1.0f, 0.7f);

        for (Pos p : trunk) {
            BlockPos bp = new BlockPos(p.x(), p.y(), p.z());
            // Example: a log 5 above the cut fires after 5 ticks. Logs at cut height have delay 0
            // and fall immediately.
            int delay = chainDelay(p.y(), origin.m_123342_());
            schedule(level, delay, () -> releaseLog(level, bp));
        }
        for (Pos p : leaves) {
            BlockPos bp = new BlockPos(p.x(), p.y(), p.z());
            // Computed now and captured by the lambda, so the keep set is fixed at the moment of
            // the cut.
            boolean keepLeaf = keep.contains(p);
            // Leaves below the cut clamp to delay 0 and are released immediately.
            int delay = chainDelay(p.y(), origin.m_123342_());
            schedule(level, delay, () -> releaseLeaf(level, bp, keepLeaf));
        }
    }

    /** Lower trunk drops first; the tip lingers, giving the domino "chain reaction" feel. */
    private static int chainDelay(int y, int originY) {
        int height = Math.max(0, y - originY);
        return height * DOMINO_DELAY_TICKS;
    }

    private static void schedule(ServerLevel level, int delay, Runnable action) {
        // Delay 0 runs synchronously inside collapse, so the lowest layer starts falling in the
        // same tick as the break.
        if (delay <= 0) {
            action.run();
        } else {
            SCHEDULED.add(new Scheduled(level, delay, action));
        }
    }

    private static void releaseLog(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // The release runs ticks after the cut. A position that no longer holds a log by then is
        // skipped.
        if (!state.m_204336_(BlockTags.f_13106_)) return;
        // The block is cleared before the entity spawns, so the falling copy does not sit inside
        // the original.
        level.m_7471_(pos, false);
        spawnFalling(level, pos, state, new Tracked(state, Kind.LOG));
    }

    private static void releaseLeaf(ServerLevel level, BlockPos pos, boolean keep) {
        BlockState state = level.m_8055_(pos);
        if (!state.m_204336_(BlockTags.f_13035_)) return;
        level.m_7471_(pos, false);
        if (keep) {
            // The kept leaf carries the persistent flag into flight. That same state is what gets
            // placed when it lands.
            BlockState keepState = state.m_61124_(LeavesBlock.f_54419_, true);
            spawnFalling(level, pos, keepState, new Tracked(keepState, Kind.LEAF_KEEP));
        } else {
            spawnFalling(level, pos, state, new Tracked(state, Kind.LEAF_BREAK));
        }
    }

    private static void spawnFalling(ServerLevel level, BlockPos pos, BlockState state, Tracked tracked) {
        RandomSource random = level.m_213780_();
        FallingBlockEntity falling = FallingBlockEntity.m_201971_(level, pos, state);
        falling.f_31943_ = false; // we drop the loot ourselves, once, where it lands
        // Small random horizontal drift so blocks don't fall in a dead-straight column.
        falling.m_20334_(
                (random.m_188501_() - 0.5f) * 0.04,
                0.0,
                (random.m_188501_() - 0.5f) * 0.04);
        level.m_7967_(falling);
        // Tracking starts only after the entity is added to the level. serverTick settles it
        // later.
        TRACKED.put(falling, tracked);
    }

    /** Advance all collapse animations; resolve blocks for entities that landed, despawned or aged out. */
    public static void serverTick() {
        tickScheduled();
        if (TRACKED.isEmpty()) return;
        // The loop walks a snapshot of the map, so removing entries during the loop does not
        // change the walk.
        for (Map.Entry<Entity, Tracked> entry : new ArrayList<>(TRACKED.entrySet())) {
            Entity entity = entry.getKey();
            Tracked tracked = entry.getValue();

            if (entity.m_213877_()) {
                // The entity is gone (landed or despawned); settle its block where it ended up.
                if (entity.m_9236_() instanceof ServerLevel level) {
                    resolve(level, entity.m_20183_(), tracked);
                }
                TRACKED.remove(entity);
                continue;
            }

            // Past MAX_TRACKED_AGE, the block is settled wherever the entity currently is. The
            // entity is then dropped from tracking.
            if (++tracked.age > MAX_TRACKED_AGE) {
                if (entity.m_9236_() instanceof ServerLevel level) {
                    resolve(level, entity.m_20183_(), tracked);
                }
                entity.m_146870_();
                TRACKED.remove(entity);
                continue;
            }

            // Damp the horizontal drift and slow the fall slightly.
            Vec3 v = entity.m_20184_();
            entity.m_20334_(v.f_82479_ * 0.9,
                    v.f_82480_ + (ChopRules.VANILLA_FALL_GRAVITY - ChopRules.FALL_GRAVITY), v.f_82481_ * 0.9);
        }
    }

    /** Fire the scheduled block releases whose chain-reaction delay has elapsed. */
    private static void tickScheduled() {
        if (SCHEDULED.isEmpty()) return;
        List<Scheduled> due = new ArrayList<>();
        for (Scheduled s : SCHEDULED) {
            if (--s.ticksLeft <= 0) due.add(s);
        }
        // Due entries leave the queue before any action runs. An action that schedules more work
        // adds to SCHEDULED while only `due` is being iterated.
        SCHEDULED.removeAll(due);
        for (Scheduled s : due) s.action.run();
    }

    private static void resolve(ServerLevel level, BlockPos pos, Tracked tracked) {
        BlockState here = level.m_8055_(pos);
        switch (tracked.kind) {
            case LOG -> {
                // Remove the log block the falling entity may have placed.
                if (here.m_204336_(BlockTags.f_13106_)) {
                    level.m_7471_(pos, false);
                }
                // The item drops whether or not a log block was found at the landing spot.
                Block.m_49950_(tracked.state, level, pos); // drop the log item exactly once
                breakEffects(level, pos, tracked.state);
            }
            case LEAF_BREAK -> {
                if (here.m_204336_(BlockTags.f_13035_)) {
                    level.m_7471_(pos, false);
                }
                Block.m_49950_(tracked.state, level, pos); // drop leaf loot exactly once
                breakEffects(level, pos, tracked.state);
            }
            case LEAF_KEEP -> {
                if (here.m_204336_(BlockTags.f_13035_)) {
                    // In this case nothing is dropped and no break effects play.
                    return; // there is already a real leaf block here
                }
                // Place the kept leaf into the first replaceable cell at the landing spot or up to
                // four blocks below it; if there is none, break it like any other landing leaf.
                BlockPos checked = pos;
                // At most four steps down, so cells pos through pos-4 are tried, five in all.
                for (int below = 0; below < 4 && !level.m_8055_(checked).m_247087_(); below++) {
                    checked = checked.m_7495_();
                }
                // Checked again because the loop can stop on its counter while still resting on a
                // non-replaceable cell.
                if (level.m_8055_(checked).m_247087_()) {
                    level.m_7731_(checked, tracked.state, 3);
                } else {
                    // A leaf that finds no room breaks at the landing position, not at the last
                    // cell checked.
                    Block.m_49950_(tracked.state, level, pos);
                    breakEffects(level, pos, tracked.state);
                }
            }
        }
    }

    private static void breakEffects(ServerLevel level, BlockPos pos, BlockState state) {
        double x = pos.m_123341_() + 0.5, y = pos.m_123342_() + 0.5, z = pos.m_123343_() + 0.5;
        // 18 particles spread 0.3 around the block centre.
        level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                x, y, z, 18, 0.3, 0.3, 0.3, 0.08);
        level.m_6263_(null, x, y, z, state.m_60827_().m_56775_(),
                SoundSource.BLOCKS, 0.6f, 1.0f);
    }
}
