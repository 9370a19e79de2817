// Stand-in of Forge (the game brings the real one): events about a player.
package net.minecraftforge.event.entity.player;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;

public class PlayerEvent {

    private final Player player;

    public PlayerEvent(Player player) {
        this.player = player;
    }

    public Player getEntity() {
        return player;
    }

    /** Posted each tick while the player mines a block; listeners may change the speed. */
    public static class BreakSpeed extends PlayerEvent {
        private final BlockState state;
        private final Optional<BlockPos> position;
        private float newSpeed;

        public BreakSpeed(Player player, BlockState state, float originalSpeed, Optional<BlockPos> position) {
            super(player);
            this.state = state;
            this.newSpeed = originalSpeed;
            this.position = position;
        }

        public BlockState getState() {
            return state;
        }

        public Optional<BlockPos> getPosition() {
            return position;
        }

        public float getNewSpeed() {
            return newSpeed;
        }

        public void setNewSpeed(float newSpeed) {
            this.newSpeed = newSpeed;
        }
    }
}
