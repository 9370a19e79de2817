// Stand-in of Minecraft (the game brings the real one): a thing in a level, with a position and a velocity.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class Entity {

    private final Level level;
    protected Vec3 position;
    private Vec3 velocity = new Vec3(0, 0, 0);
    private boolean removed;

    public Entity(Level level, Vec3 position) {
        this.level = level;
        this.position = position;
    }

    public Level m_9236_() {
        return level;
    }

    public boolean m_213877_() {
        return removed;
    }

    /** The block cell that the entity is in. */
    public BlockPos m_20183_() {
        return new BlockPos((int) Math.floor(position.f_82479_), (int) Math.floor(position.f_82480_),
                (int) Math.floor(position.f_82481_));
    }

    /** Removes the entity from its level. */
    public void m_146870_() {
        removed = true;
    }

    public Vec3 m_20184_() {
        return velocity;
    }

    public void m_20334_(double x, double y, double z) {
        velocity = new Vec3(x, y, z);
    }

    /** One game tick of the entity; only falling blocks move here. */
    public void tick() {}
}
