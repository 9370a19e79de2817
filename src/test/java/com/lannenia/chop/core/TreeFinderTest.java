/*
 * Runs TreeFinder over a small world held in a map from position to block id, where the id's
 * suffix makes a cell a log, leaves or ore. It checks that a tree search keeps to one wood type
 * and stops at its cap, that leaves are kept or dropped by the logs they touch, that the
 * top-leaves pick keeps the highest share, and that a vein search leaves out its start and keeps
 * to one ore type.
 */
package com.lannenia.chop.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class TreeFinderTest {

    private final Map<Pos, String> ids = new HashMap<>();

    /** The world of the ids set: …_log, …_leaves and …_ore, keyed by the id. */
    private final TreeFinder.World world = (x, y, z) -> {
        // Cells with no id give null instead of a Block.
        String id = ids.get(new Pos(x, y, z));
        return id == null ? null : new TreeFinder.Block() {
            @Override public boolean isLog() { return id.endsWith("_log"); }
            @Override public boolean isLeaves() { return id.endsWith("_leaves"); }
            @Override public boolean isOre() { return id.endsWith("_ore"); }
            // The whole id is the type key, so oak_log and birch_log count as different woods.
            @Override public String typeKey() { return id; }
        };
    };

    /**
     * Both ends are included, all at z=0.
     */
    private void column(int x, int fromY, int toY, String id) {
        for (int y = fromY; y <= toY; y++) ids.put(new Pos(x, y, 0), id);
    }

    @Test
    void findTreeKeepsToOneWoodAndStopsAtItsCap() {
        column(0, 0, 9, "oak_log");
        column(1, 0, 9, "birch_log");
        // The birch column touches every oak log but is not counted: only the ten oak logs are
        // found.
        assertEquals(10, TreeFinder.findTree(world, new Pos(0, 0, 0), 100).size());
        List<Pos> capped = TreeFinder.findTree(world, new Pos(0, 0, 0), 4);
        // The capped search returns the start first and then the logs above it, in this order.
        assertEquals(List.of(new Pos(0, 0, 0), new Pos(0, 1, 0), new Pos(0, 2, 0), new Pos(0, 3, 0)), capped);
    }

    @Test
    void leavesThatTouchAnotherTreesLogAreLeftOut() {
        column(0, 0, 3, "oak_log");
        column(3, 0, 3, "birch_log");
        // This leaf touches the oak log at (0, 3, 0), so it is kept.
        ids.put(new Pos(1, 3, 0), "oak_leaves");
        // This leaf touches the birch log at (3, 3, 0) and is left out, even though it also
        // touches the kept oak leaf.
        ids.put(new Pos(2, 3, 0), "oak_leaves");
        ids.put(new Pos(0, 4, 0), "oak_leaves");
        List<Pos> logs = TreeFinder.findTree(world, new Pos(0, 0, 0), 100);
        assertEquals(Set.of(new Pos(1, 3, 0), new Pos(0, 4, 0)),
                new HashSet<>(TreeFinder.findLeavesAround(world, logs, 100)));
    }

    @Test
    void topLeavesKeepsTheHighestFractionAndAtLeastOne() {
        List<Pos> leaves = List.of(new Pos(0, 1, 0), new Pos(0, 5, 0), new Pos(0, 3, 0), new Pos(0, 4, 0),
                new Pos(0, 2, 0), new Pos(0, 0, 0));
        // 20% of six leaves is 1.2, and two are expected, so the share is rounded up; the list's
        // order does not matter.
        assertEquals(Set.of(new Pos(0, 5, 0), new Pos(0, 4, 0)), TreeFinder.topLeaves(leaves, 0.20));
        // A share of zero still keeps the single highest leaf.
        assertEquals(Set.of(new Pos(0, 5, 0)), TreeFinder.topLeaves(leaves, 0.0));
    }

    @Test
    void findVeinLeavesOutTheOriginKeepsToOneOreAndStopsAtItsCap() {
        column(0, 0, 4, "iron_ore");
        ids.put(new Pos(1, 0, 0), "coal_ore");
        // The start cell and the coal ore beside it are both left out.
        assertEquals(Set.of(new Pos(0, 1, 0), new Pos(0, 2, 0), new Pos(0, 3, 0), new Pos(0, 4, 0)),
                new HashSet<>(TreeFinder.findVein(world, new Pos(0, 0, 0), 8)));
        // With a cap of 2, the two nearest ore blocks above the start come back in order.
        assertEquals(List.of(new Pos(0, 1, 0), new Pos(0, 2, 0)), TreeFinder.findVein(world, new Pos(0, 0, 0), 2));
    }
}
