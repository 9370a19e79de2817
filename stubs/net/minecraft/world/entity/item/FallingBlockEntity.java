// Stand-in of Minecraft (the game brings the real one): a falling block. It falls from the centre of its
// cell under gravity, drifts with its velocity, and lands on the first cell below it that is not air,
// where it places its state if the cell is replaceable; it is removed either way.
package net.minecraft.world.entity.item;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class FallingBlockEntity extends Entity {

    private static final double GRAVITY = 0.04;

    private final BlockState state;
    /** Whether it drops its block as an item when it cannot be placed. */
    public boolean f_31943_ = true;

    private FallingBlockEntity(ServerLevel level, BlockPos pos, BlockState state) {
        super(level, new Vec3(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5));
        this.state = state;
    }

    /** A falling copy of the state at pos; the caller clears the cell and adds the entity to the level. */
    public static FallingBlockEntity m_201971_(ServerLevel level, BlockPos pos, BlockState state) {
        return new FallingBlockEntity(level, pos, state);
    }

    @Override
    public void tick() {
        Vec3 v = m_20184_();
        double vy = v.f_82480_ - GRAVITY;
        m_20334_(v.f_82479_, vy, v.f_82481_);
        Vec3 next = new Vec3(position.f_82479_ + v.f_82479_, position.f_82480_ + vy, position.f_82481_ + v.f_82481_);
        int x = (int) Math.floor(next.f_82479_);
        int z = (int) Math.floor(next.f_82481_);
        // Each cell entered on the way down is checked, so a fast block does not pass through a floor.
        for (int y = (int) Math.floor(position.f_82480_) - 1; y >= Math.floor(next.f_82480_); y--) {
            if (!m_9236_().m_8055_(new BlockPos(x, y, z)).m_60795_()) {
                land(new BlockPos(x, y + 1, z));
                return;
            }
        }
        position = next;
    }

    private void land(BlockPos cell) {
        position = new Vec3(cell.m_123341_() + 0.5, cell.m_123342_(), cell.m_123343_() + 0.5);
        ServerLevel level = (ServerLevel) m_9236_();
        if (level.m_8055_(cell).m_247087_()) {
            level.m_7731_(cell, state, 3);
        } else if (f_31943_) {
            Block.m_49950_(state, level, cell);
        }
        m_146870_();
    }
}
