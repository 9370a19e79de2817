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

    private static BlockPos last = null;

    private DebugLog() {}

    public static void treeSpeed(boolean client, BlockPos pos, int logs, int divisor, float base, float after) {
        // A repeat of the last logged position is suppressed until a different position is logged.
        if (!ENABLED || pos.equals(last)) return;
        last = pos.m_7949_();
        System.out.println("[RealisticChop] " + (client ? "client" : "server")
                + " tree logs=" + logs + " divisor=x" + divisor
                + " speed " + base + " -> " + after + " at " + pos);
    }
}
