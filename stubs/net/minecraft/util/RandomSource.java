// Stand-in of Minecraft (the game brings the real one): a level's random numbers.
package net.minecraft.util;

import java.util.Random;

public final class RandomSource {

    private final Random random = new Random();

    /** A float in [0, 1). */
    public float m_188501_() {
        return random.nextFloat();
    }
}
