package com.lannenia.chop.core;

/**
 * Pure animation + fade model for the axe/pickaxe HUD icon. No Minecraft types.
 * Call {@link #update} once per frame with the looked-at state and whether the player is actively
 * breaking, then draw using {@link #alpha()}, {@link #scale()}, {@link #jitterX()}, {@link #jitterY()}.
 *
 * <p>Presentation rules:
 * <ul>
 *   <li>Fade in over {@link #FADE_TIME} once a breakable block enters view.</li>
 *   <li>While mining the icon jitters (shake) as if vibrating under the strikes.</li>
 *   <li>After the break lands, call {@link #disintegrate()}: the icon grows + shifts up + fades to
 *       zero over {@link #DISINTEGRATE_TIME} rather than popping off.</li>
 * </ul>
 */
public final class IconAnimator {

    /** Time for the icon to fade from invisible to fully visible. */
    public static final float FADE_TIME          = 0.30f;
    /** Time for the icon to disintegrate (grow + shift up + fade) after mining completes. */
    public static final float DISINTEGRATE_TIME  = 0.25f;

    private float alpha         = 0f;    // 0..1
    private float time          = 0f;
    private boolean mining      = false;
    /** Countdown in [DISINTEGRATE_TIME … 0]; negative value = not running. */
    private float disintegrate  = -1f;

    /** State for the current frame. {@code targeted} = look is on a breakable block.
     *  {@code breaking} = actively hitting a block (drives the jitter). */
    public void update(float dt, boolean targeted, boolean breaking) {
        // Time keeps advancing even while the icon is hidden or disintegrating. It only sets the
        // phase of the sine pulse and jitter.
        time += dt;

        if (disintegrate >= 0f) {
            // Disintegration overrides fade-in/out logic entirely.
            disintegrate -= dt;
            if (disintegrate <= 0f) {
                disintegrate = -1f;
                // Alpha is zeroed when the countdown ends, so the icon must fade in again from 0
                // even if the block is still targeted.
                alpha = 0f;
            }
            // Mining is cleared here, so pulse and jitter resume only after a later update that
            // passes breaking again.
            mining = false;
            return;
        }

        // Normal fade-in / fade-out based on whether a breakable block is in view.
        if (targeted) {
            // This is a linear ramp clamped to [0, 1]. With FADE_TIME 0.30, a dt of 0.05 adds
            // about 0.167, so a full fade-in takes six such steps.
            alpha = Math.min(1f, alpha + dt / FADE_TIME);
        } else {
            alpha = Math.max(0f, alpha - dt / FADE_TIME);
        }
        // Jitter runs only while the block is still targeted, not merely while breaking.
        this.mining = breaking && targeted;
    }

    /**
     * Call this when the tracked block finishes breaking. The icon will grow + rise + fade
     * over {@link #DISINTEGRATE_TIME} on subsequent {@link #update} calls.
     * Safe to call multiple times — only the first call starts the animation, and only while
     * the icon is visible.
     */
    public void disintegrate() {
        // The 0.001 threshold stops the animation from starting on an icon that is effectively
        // invisible. The countdown check ignores repeat calls while it is already running.
        if (alpha > 0.001f && disintegrate < 0f) {
            disintegrate = DISINTEGRATE_TIME;
        }
    }

    /** True while the disintegration animation is playing. */
    public boolean isDisintegrating() {
        return disintegrate >= 0f;
    }

    public float alpha()    {
        if (disintegrate >= 0f) {
            // Fade out proportionally to remaining time during disintegration.
            return Math.max(0f, alpha * (disintegrate / DISINTEGRATE_TIME));
        }
        return alpha;
    }

    public float scale() {
        if (disintegrate >= 0f) {
            // Grow from 1 → 1.9 as the icon disintegrates.
            float progress = 1f - (disintegrate / DISINTEGRATE_TIME);  // 0 → 1
            return 1f + progress * 0.9f;
        }
        // Live while mining: tiny rhythmic pulse.
        return mining ? 1f + 0.10f * (float) Math.sin(time * 42.0) : 1f;
    }

    /** Horizontal jitter px (zero when idle, driven while mining, or wobbles during disintegration). */
    public float jitterX() {
        if (disintegrate >= 0f) {
            // Gentle horizontal wobble as it disintegrates upward.
            float progress = 1f - (disintegrate / DISINTEGRATE_TIME);
            // The wobble amplitude grows with progress, reaching up to 2 px near the end.
            return (float) Math.sin(progress * 24.0) * progress * 2.0f;
        }
        return mining ? (float) Math.sin(time * 55.0) * 1.2f : 0f;
    }

    /** Vertical jitter px (zero when idle, driven while mining, or rises during disintegration).
     *  Negative values move the icon UP. */
    public float jitterY() {
        if (disintegrate >= 0f) {
            // Rise upward continuously as it disintegrates.
            float progress = 1f - (disintegrate / DISINTEGRATE_TIME);
            // At full progress the icon sits 4 px higher.
            return -progress * 4.0f;
        }
        // The abs keeps mining shake non-negative, so while mining the icon only dips downward.
        return mining ? Math.abs((float) Math.sin(time * 47.0)) * 1.6f : 0f;
    }

    /** Whether to draw the icon at all this frame. */
    public boolean visible() {
        // This uses alpha() rather than the field, so the disintegration fade also counts.
        return alpha() > 0.01f;
    }
}
