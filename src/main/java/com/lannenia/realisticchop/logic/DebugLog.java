package com.lannenia.realisticchop.logic;

import net.minecraft.core.BlockPos;

/**
 * Diagnostics for tree speed. Enable by launching the game with -Drealisticchop.debug=true.
 * Logs once per newly targeted position; both the client prediction and the server side are traced.
 */
public final class DebugLog {

    /**
     * Read once when the class loads. Changing the property afterwards has no effect.
     */
    private static final boolean ENABLED = Boolean.getBoolean("realisticchop.debug");

    /** The last logged position of each side, [0] server and [1] client, each written by its own thread. */
    private static final BlockPos[] last = new BlockPos[2];

    private DebugLog() {}

    public static void treeSpeed(boolean client, BlockPos pos, int logs, int divisor, float base, float after) {
        // A repeat of the side's last logged position is suppressed until it logs a different one.
        int side = client ? 1 : 0;
        if (!ENABLED || pos.equals(last[side])) return;
        last[side] = pos.m_7949_();
        System.out.println("[RealisticChop] " + (client ? "client" : "server")
                + " tree logs=" + logs + " divisor=x" + divisor
                + " speed " + base + " -> " + after + " at " + pos);
    }
}
