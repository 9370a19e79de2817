/*
 * Checks two ChopRules functions: the divisor picked for a tree of a given number of logs, and the
 * count of positions above a height.
 */
package com.lannenia.chop.core;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;

import org.junit.jupiter.api.Test;

class ChopRulesTest {

    @Test
    void belowTheFirstTierTheDivisorIsOneAndTheHighestTierReachedWins() {
        assertEquals(1, ChopRules.treeDivisor(2));
        // Sizes 2 and 3 fall on either side of the first tier, so the divisor steps from 1 to 2
        // there.
        assertEquals(2, ChopRules.treeDivisor(3));
        assertEquals(8, ChopRules.treeDivisor(30));
        assertEquals(24, ChopRules.treeDivisor(500));
    }

    @Test
    void countAboveCountsOnlyStrictlyHigherBlocks() {
        // Of heights 1, 1 and 2, only y=2 counts, so a block level with the height is not counted.
        assertEquals(1, ChopRules.countAbove(List.of(new Pos(0, 1, 0), new Pos(1, 1, 0), new Pos(0, 2, 0)), 1));
    }
}
