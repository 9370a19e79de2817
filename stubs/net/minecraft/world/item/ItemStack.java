// Stand-in of Minecraft (the game brings the real one): an item held or dropped.
package net.minecraft.world.item;

public record ItemStack(Item item) {

    public Item m_41720_() {
        return item;
    }
}
