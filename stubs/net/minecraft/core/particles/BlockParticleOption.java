// Stand-in of Minecraft (the game brings the real one): particles that show a block state.
package net.minecraft.core.particles;

import net.minecraft.world.level.block.state.BlockState;

public record BlockParticleOption(ParticleType type, BlockState state) {}
