// Stand-in of Minecraft (the game brings the real one): a kind of particle.
package net.minecraft.core.particles;

public record ParticleType(String name) {}
