// Stand-in of Minecraft (the game brings the real one): a registry of the game's entries.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Registry<T> {
    /** The id of an entry. */
    ResourceLocation m_7981_(T value);
}
