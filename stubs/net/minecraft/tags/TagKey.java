// Stand-in of Minecraft (the game brings the real one): the name of a tag of blocks or items.
package net.minecraft.tags;

public record TagKey<T>(String name) {}
