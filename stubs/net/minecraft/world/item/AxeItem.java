// Stand-in of Minecraft (the game brings the real one): an axe.
package net.minecraft.world.item;

public class AxeItem extends Item {

    AxeItem(String id) {
        super(id);
    }
}
