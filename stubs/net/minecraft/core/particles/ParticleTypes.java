// Stand-in of Minecraft (the game brings the real one): the game's particle kinds.
package net.minecraft.core.particles;

public final class ParticleTypes {

    /** Pieces of a block. */
    public static final ParticleType f_123794_ = new ParticleType("block");

    private ParticleTypes() {}
}
