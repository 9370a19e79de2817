package com.lannenia.chop.core;

import java.util.List;

/**
 * Platform-agnostic rules for tree felling and ore mining.
 * No Minecraft / Bukkit imports — just the numbers and the math.
 */
public final class ChopRules {

    private ChopRules() {}

    // ---------------- Tree tiers ----------------
    /** Log-count thresholds of each tree tier, ascending. */
    public static final int[] TREE_TIER_MIN      = {3, 8, 14, 24, 64, 124};
    /** Divisor for the tier at the same index in {@link #TREE_TIER_MIN}. */
    public static final int[] TREE_TIER_DIVISOR  = {2, 3, 4, 8, 16, 24};

    /** Divisor used for ore veins. */
    public static final int ORE_DIVISOR = 3;
    /** Ore vein size setting. */
    public static final int ORE_VEIN_COUNT = 8;

    // ---------------- Leaves ----------------
    /** Fraction of a tree's leaves, highest first, selected by {@link TreeFinder#topLeaves}. */
    public static final double LEAF_TOP_KEEP_FRACTION = 0.20;

    // ---------------- Chain timing ----------------
    /** Ticks between successive breaks of a falling tree. */
    public static final int CHAIN_DELAY_TICKS = 1;

    /** Per-tick gravity for falling blocks. */
    public static final double FALL_GRAVITY = 0.03;

    /** Vanilla entity gravity. */
    public static final double VANILLA_FALL_GRAVITY = 0.04;

    // ---------------- Safety caps ----------------
    /** Cap on the logs collected for a single tree. */
    public static final int MAX_TREE_BLOCKS = 4096;
    /** Smaller cap for the client-side HUD scan. */
    public static final int MAX_TREE_BLOCKS_HUD = 512;
    /** Cap on connected leaves considered for one tree (safety). */
    public static final int MAX_LEAVES = 4096;

    /** Divisor for a tree with {@code logCount} logs: that of the highest tier reached, else 1. */
    public static int treeDivisor(int logCount) {
        // Starting at 1 means a tree below the first threshold (fewer than 3 logs) keeps divisor
        // 1.
        int divisor = 1;
        // The thresholds ascend, so each later match overwrites the earlier one and the highest
        // tier reached wins. For example, 30 logs passes 3, 8, 14 and 24, which gives divisor 8.
        // Both arrays must stay the same length, index for index.
        for (int i = 0; i < TREE_TIER_MIN.length; i++) {
            if (logCount >= TREE_TIER_MIN[i]) {
                divisor = TREE_TIER_DIVISOR[i];
            }
        }
        return divisor;
    }

    /** Number of blocks with a strictly greater Y than {@code minY}. */
    public static int countAbove(List<Pos> blocks, int minY) {
        int n = 0;
        // The comparison is strict, so blocks level with minY are not counted. An empty list gives
        // 0.
        for (Pos p : blocks) if (p.y() > minY) n++;
        return n;
    }
}
