// Stand-in of Minecraft (the game brings the real one): the volume group of a sound.
package net.minecraft.sounds;

public enum SoundSource { BLOCKS }
