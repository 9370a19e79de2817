// Stand-in of Minecraft (the game brings the real one): a kind of block, one per id.
package net.minecraft.world.level.block;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;

public class Block {

    private static final Map<String, Block> BLOCKS = new ConcurrentHashMap<>();

    private final ResourceLocation id;
    private final TagKey<Block> tag;

    Block(String id, TagKey<Block> tag) {
        int colon = id.indexOf(':');
        this.id = new ResourceLocation(colon < 0 ? "minecraft" : id.substring(0, colon), id.substring(colon + 1));
        this.tag = tag;
    }

    /** The block of an id: …_log is a log, …_leaves a LeavesBlock, …_ore a DropExperienceBlock, else plain. */
    public static Block of(String id) {
        return BLOCKS.computeIfAbsent(id, key -> key.endsWith("_leaves") ? new LeavesBlock(key)
                : key.endsWith("_ore") ? new DropExperienceBlock(key)
                : new Block(key, key.endsWith("_log") ? BlockTags.f_13106_ : null));
    }

    public ResourceLocation id() {
        return id;
    }

    public boolean isIn(TagKey<Block> tag) {
        return tag.equals(this.tag);
    }

    /** Drops the block's item as a player's tool breaks it; the callers have checked that the tool fits. */
    public static void m_49881_(BlockState state, ServerLevel level, BlockPos pos, Object blockEntity,
                                Entity breaker, ItemStack tool) {
        m_49950_(state, level, pos);
    }

    /** Drops one item of the block's own id where it broke. */
    public static void m_49950_(BlockState state, ServerLevel level, BlockPos pos) {
        level.drops.add(new ServerLevel.Drop(state.m_60734_().id().toString(), pos));
    }

    /** The number of a state, as the break level event carries it. */
    public static int m_49956_(BlockState state) {
        return state.hashCode();
    }
}
