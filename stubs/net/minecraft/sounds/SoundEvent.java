// Stand-in of Minecraft (the game brings the real one): a sound that a level plays.
package net.minecraft.sounds;

public record SoundEvent(String name) {}
