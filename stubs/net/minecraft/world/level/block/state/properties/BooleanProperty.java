// Stand-in of Minecraft (the game brings the real one): a true/false property of a block state.
package net.minecraft.world.level.block.state.properties;

public record BooleanProperty(String name) {}
