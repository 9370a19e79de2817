// Stand-in of Minecraft (the game brings the real one): the server's level. It sets blocks, holds the
// entities, keeps the dropped items and counts sounds, particles and level events.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public class ServerLevel extends Level {

    /** An item dropped at a position. */
    public record Drop(String item, BlockPos pos) {}

    public final List<Drop> drops = new ArrayList<>();
    public final List<Entity> entities = new ArrayList<>();
    public int sounds;
    public int particles;
    public int levelEvents;
    private final RandomSource random = new RandomSource();

    public ServerLevel(Map<BlockPos, BlockState> blocks) {
        super(blocks, false);
    }

    /** Sets the block at pos; true when that changed it. */
    public boolean m_7731_(BlockPos pos, BlockState state, int flags) {
        BlockState old = state.m_60795_() ? blocks.remove(pos) : blocks.put(pos, state);
        return !state.equals(old == null ? BlockState.AIR : old);
    }

    /** Makes the block at pos air; true when that changed it. */
    public boolean m_7471_(BlockPos pos, boolean moving) {
        return m_7731_(pos, BlockState.AIR, 3);
    }

    /** Adds an entity, which then ticks with the level. */
    public boolean m_7967_(Entity entity) {
        return entities.add(entity);
    }

    /** Ticks every entity; the removed ones leave the level. */
    public void tickEntities() {
        for (Entity entity : new ArrayList<>(entities)) entity.tick();
        entities.removeIf(Entity::m_213877_);
    }

    public RandomSource m_213780_() {
        return random;
    }

    /** Plays a sound at a block. */
    public void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        sounds++;
    }

    /** Plays a sound at a point. */
    public void m_6263_(Player player, double x, double y, double z, SoundEvent sound, SoundSource source,
                        float volume, float pitch) {
        sounds++;
    }

    /** Sends count particles around a point. */
    public int m_8767_(BlockParticleOption particle, double x, double y, double z, int count,
                       double dx, double dy, double dz, double speed) {
        particles += count;
        return count;
    }

    /** A level event, such as 2001: a block breaks, with its particles and sound. */
    public void m_6798_(int type, BlockPos pos, int data) {
        levelEvents++;
    }
}
