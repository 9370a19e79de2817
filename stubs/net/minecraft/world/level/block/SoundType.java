// Stand-in of Minecraft (the game brings the real one): the sounds of a block; one set serves all, as
// the level only counts them.
package net.minecraft.world.level.block;

import net.minecraft.sounds.SoundEvent;

public final class SoundType {

    public static final SoundType BLOCK = new SoundType();

    private final SoundEvent breakSound = new SoundEvent("block.break");
    private final SoundEvent fallSound = new SoundEvent("block.fall");

    private SoundType() {}

    /** The sound of the block breaking. */
    public SoundEvent m_56775_() {
        return breakSound;
    }

    /** The sound of the block falling. */
    public SoundEvent m_56779_() {
        return fallSound;
    }
}
