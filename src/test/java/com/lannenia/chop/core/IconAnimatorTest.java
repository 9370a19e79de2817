/*
 * Drives IconAnimator with update calls that pass elapsed time, whether a block is targeted and
 * whether it is being mined, then reads alpha, scale and jitter back.
 */
package com.lannenia.chop.core;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class IconAnimatorTest {

    /**
     * JUnit makes a new instance for each test, so each test starts from a fresh animator.
     */
    private final IconAnimator anim = new IconAnimator();

    @Test
    void fadeInStopsAtFullAndFadesOutWhenNotTargeted() {
        for (int i = 0; i < 10; i++) anim.update(0.1f, true, false);
        assertEquals(1f, anim.alpha());
        // One 0.15 step without a target takes alpha from 1 to 0.5.
        anim.update(0.15f, false, false);
        assertEquals(0.5f, anim.alpha(), 1e-5);
    }

    @Test
    void disintegrationStartsOnlyOnAVisibleIconAndRunsOnce() {
        // A new animator has drawn nothing yet, so this call is ignored.
        anim.disintegrate();
        assertFalse(anim.isDisintegrating());

        anim.update(0.3f, true, false);
        anim.disintegrate();
        anim.update(0.125f, true, false);
        // This second call comes halfway through and does not restart the effect: the values below
        // are those of 0.125 into it.
        anim.disintegrate();
        assertEquals(0.5f, anim.alpha(), 1e-5);
        assertEquals(1.45f, anim.scale(), 1e-5);
        assertEquals(-2f, anim.jitterY(), 1e-5);

        // Another 0.125 ends it, so the whole effect lasts 0.25 and leaves alpha at 0.
        anim.update(0.125f, true, false);
        assertFalse(anim.isDisintegrating());
        assertEquals(0f, anim.alpha());
    }

    @Test
    void theIconShakesOnlyWhileMiningATargetedBlock() {
        anim.update(0.01f, true, true);
        assertTrue(anim.jitterX() != 0f || anim.jitterY() != 0f);
        // Mining alone, with no target, gives no shake.
        anim.update(0.01f, false, true);
        assertEquals(0f, anim.jitterX());
        assertEquals(0f, anim.jitterY());
    }
}
