package com.lannenia.chop.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Flood-fill of connected logs (one tree) plus leaf/vein flood-fill and the topmost-leaf
 * selection. Pure — works against any world through the tiny {@link World}/{@link Block}
 * interfaces.
 */
public final class TreeFinder {

    private TreeFinder() {}

    /** Minimal world view: just enough of a block to flood-fill against. */
    public interface World {
        /**
         * The result may be null. Every caller here treats null as not a log, leaf or ore.
         */
        Block block(int x, int y, int z);
    }

    /** Minimal block view. {@code typeKey} identifies the block type (same key = same wood/ore). */
    public interface Block {
        boolean isLog();
        boolean isLeaves();
        boolean isOre();
        String typeKey();
    }

    /** All 26 neighbour offsets (faces + edges + corners). */
    private static final int[][] DIRS26 = build26();

    /**
     * These are the 3×3×3 offsets minus the centre. Diagonal links let branches that touch only at
     * edges or corners join the same tree.
     */
    private static int[][] build26() {
        List<int[]> out = new ArrayList<>();
        for (int dx = -1; dx <= 1; dx++)
            for (int dy = -1; dy <= 1; dy++)
                for (int dz = -1; dz <= 1; dz++)
                    if (dx != 0 || dy != 0 || dz != 0) out.add(new int[]{dx, dy, dz});
        return out.toArray(new int[0][]);
    }

    /** The 6 face neighbour offsets. */
    private static final int[][] DIRS6 = {
            {1,0,0}, {-1,0,0}, {0,1,0}, {0,-1,0}, {0,0,1}, {0,0,-1}
    };

    /**
     * BFS up to {@code maxBlocks} connected logs of the SAME wood type starting at {@code origin},
     * over the 26-neighbourhood. Returns an empty list if {@code origin} isn't a log.
     */
    public static List<Pos> findTree(World world, Pos origin, int maxBlocks) {
        List<Pos> result = new ArrayList<>();
        if (world == null || origin == null) return result;
        Block first = world.block(origin.x(), origin.y(), origin.z());
        if (first == null || !first.isLog()) return result;
        // The wood type is fixed from the origin, so a touching tree of a different type is never
        // merged in.
        String type = first.typeKey();

        ArrayDeque<Pos> queue = new ArrayDeque<>();
        Set<Pos> seen = new HashSet<>();
        queue.add(origin);
        // Marking a position seen when it is queued, not when it is polled, means each position is
        // enqueued at most once.
        seen.add(origin);

        // The cap is checked before each poll, so the result never exceeds maxBlocks and any
        // still-queued logs are dropped. A maxBlocks of 0 or less yields an empty list.
        while (!queue.isEmpty() && result.size() < maxBlocks) {
            Pos cur = queue.poll();
            // The origin is always the first entry.
            result.add(cur);
            for (int[] d : DIRS26) {
                Pos n = cur.add(d[0], d[1], d[2]);
                if (seen.contains(n)) continue;
                Block b = world.block(n.x(), n.y(), n.z());
                if (b == null || !b.isLog() || !type.equals(b.typeKey())) continue;
                seen.add(n);
                queue.add(n);
            }
        }
        return result;
    }

    /**
     * Multi-source BFS over logs of wood {@code type}, seeded from all the blocks adjacent to the
     * {@code broken} position, so every tree touching it is collected together. The {@code broken}
     * position itself is not included. Empty if nothing adjacent is the same wood.
     */
    public static List<Pos> findTreeFromNeighbors(World world, Pos broken, String type, int maxBlocks) {
        List<Pos> result = new ArrayList<>();
        if (world == null || broken == null || type == null) return result;

        ArrayDeque<Pos> queue = new ArrayDeque<>();
        Set<Pos> seen = new HashSet<>();
        // Seed from every adjacent log of the same wood.
        for (int[] d : DIRS26) {
            Pos n = broken.add(d[0], d[1], d[2]);
            Block b = world.block(n.x(), n.y(), n.z());
            // Each matching neighbour is its own seed, and seen.add removes duplicates. Trees
            // touching the position from several sides are therefore collected once, in one pass.
            if (b != null && b.isLog() && type.equals(b.typeKey()) && seen.add(n)) queue.add(n);
        }
        while (!queue.isEmpty() && result.size() < maxBlocks) {
            Pos cur = queue.poll();
            result.add(cur);
            for (int[] d : DIRS26) {
                Pos n = cur.add(d[0], d[1], d[2]);
                if (seen.contains(n)) continue;
                Block b = world.block(n.x(), n.y(), n.z());
                if (b == null || !b.isLog() || !type.equals(b.typeKey())) continue;
                seen.add(n);
                queue.add(n);
            }
        }
        return result;
    }

    /**
     * BFS the leaves reachable from the tree: seed from leaves among the 26 neighbours of any
     * tree log, then spread leaf-to-leaf over the 26-neighbourhood. Leaves next to a log that is
     * not part of {@code logs} are skipped, so another tree's canopy is not pulled in.
     * Capped at {@code maxLeaves} for safety.
     */
    public static List<Pos> findLeavesAround(World world, Collection<Pos> logs, int maxLeaves) {
        List<Pos> result = new ArrayList<>();
        if (world == null || logs == null || logs.isEmpty()) return result;
        // This set gives constant-time membership checks in the neighbour loops below.
        Set<Pos> logSet = new HashSet<>(logs);

        ArrayDeque<Pos> queue = new ArrayDeque<>();
        Set<Pos> seen = new HashSet<>();
        // Seed: leaves adjacent to one of this tree's logs.
        for (Pos lg : logs) {
            for (int[] d : DIRS26) {
                Pos n = lg.add(d[0], d[1], d[2]);
                if (logSet.contains(n)) continue;
                if (seen.contains(n)) continue;
                Block b = world.block(n.x(), n.y(), n.z());
                if (b == null || !b.isLeaves()) continue;
                // Skip leaves that also touch a log not belonging to this tree.
                if (adjacentToForeignLog(world, n, logSet)) continue;
                seen.add(n);
                queue.add(n);
            }
        }
        // Spread only through leaves touching already-collected leaves.
        while (!queue.isEmpty() && result.size() < maxLeaves) {
            Pos cur = queue.poll();
            result.add(cur);
            for (int[] d : DIRS26) {
                Pos n = cur.add(d[0], d[1], d[2]);
                if (seen.contains(n)) continue;
                Block b = world.block(n.x(), n.y(), n.z());
                if (b == null || !b.isLeaves()) continue;
                if (adjacentToForeignLog(world, n, logSet)) continue; // never cross another tree's log
                seen.add(n);
                queue.add(n);
            }
        }
        return result;
    }

    /** Is any of the 26 neighbours a log and NOT part of our own {@code logSet} (so a leaf touching
     *  it belongs to another tree and must not be treated as ours)? */
    private static boolean adjacentToForeignLog(World world, Pos leaf, Set<Pos> logSet) {
        for (int[] d : DIRS26) {
            Pos n = leaf.add(d[0], d[1], d[2]);
            // Each call costs up to 26 world lookups per candidate leaf.
            if (logSet.contains(n)) continue;                 // our own log → fine
            Block b = world.block(n.x(), n.y(), n.z());
            if (b != null && b.isLog()) return true;          // touches a different tree's wood
        }
        return false;
    }

    /**
     * Connected ore vein from {@code origin} (BFS over same-ore neighbours, capped at
     * {@code maxVein}). {@code origin} itself is not included.
     */
    public static List<Pos> findVein(World world, Pos origin, int maxVein) {
        List<Pos> result = new ArrayList<>();
        // A maxVein of 0 or less returns an empty list without touching the world.
        if (world == null || origin == null || maxVein <= 0) return result;
        Block first = world.block(origin.x(), origin.y(), origin.z());
        if (first == null || !first.isOre()) return result;
        String key = first.typeKey();

        // Safety cap on the number of expanded positions.
        int visited = 0;
        ArrayDeque<Pos> queue = new ArrayDeque<>();
        Set<Pos> seen = new HashSet<>();
        // The origin is marked seen up front, so it never enters the result, unlike in findTree.
        seen.add(origin);
        queue.add(origin);
        while (!queue.isEmpty() && result.size() < maxVein && visited < 512) {
            Pos cur = queue.poll();
            visited++;
            for (int[] d : DIRS26) {
                Pos n = cur.add(d[0], d[1], d[2]);
                // Every probed position is marked, including non-ore, so each one is looked up at
                // most once.
                if (!seen.add(n)) continue;
                Block b = world.block(n.x(), n.y(), n.z());
                if (b != null && b.isOre() && key.equals(b.typeKey())) {
                    result.add(n);
                    queue.add(n);
                    // The break only leaves the neighbour loop. The outer condition then ends the
                    // search with exactly maxVein entries.
                    if (result.size() >= maxVein) break;
                }
            }
        }
        return result;
    }

    /**
     * The highest {@code keepFraction} (see {@link ChopRules#LEAF_TOP_KEEP_FRACTION}) of the leaf
     * blocks by Y. Returns at least 1 when leaves is non-empty.
     */
    public static Set<Pos> topLeaves(Collection<Pos> leaves, double keepFraction) {
        Set<Pos> out = new HashSet<>();
        if (leaves == null || leaves.isEmpty()) return out;
        List<Pos> sorted = new ArrayList<>(leaves);
        // List.sort is stable, so leaves at equal Y keep their input order.
        sorted.sort((a, b) -> Integer.compare(b.y(), a.y()));  // descending Y
        // For example, 37 leaves at 0.20 gives ceil(7.4) = 8. Math.max keeps at least one even
        // with a fraction of 0, and the i < size guard covers fractions above 1.
        int keep = Math.max(1, (int) Math.ceil(sorted.size() * keepFraction));
        for (int i = 0; i < keep && i < sorted.size(); i++) out.add(sorted.get(i));
        return out;
    }
}
