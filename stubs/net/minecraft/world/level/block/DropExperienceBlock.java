// Stand-in of Minecraft (the game brings the real one): a block that drops experience, as ore does.
package net.minecraft.world.level.block;

public class DropExperienceBlock extends Block {

    DropExperienceBlock(String id) {
        super(id, null);
    }
}
