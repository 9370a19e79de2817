package com.lannenia.realisticchop.client;

import com.lannenia.chop.core.ChopRules;
import com.lannenia.chop.core.IconAnimator;
import com.lannenia.chop.core.Pos;
import com.lannenia.chop.core.TreeFinder;
import com.lannenia.realisticchop.RealisticChop;
import com.lannenia.realisticchop.logic.McTreeWorld;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

/**
 * Client-side crosshair icon: an axe image for a tree choppable with an axe, or a pickaxe image
 * for ore.
 *
 * <p>Animation / fade logic lives in {@link com.lannenia.chop.core.IconAnimator}.
 * This class owns:
 * <ul>
 *   <li>Target detection — {@link #target} driven by the look probe per client tick.</li>
 *   <li>Mining state — set through {@link #notifyMining}.</li>
 *   <li>Break detection — when the mined block becomes air, disintegration starts.</li>
 *   <li>Rendering — passes alpha / scale / jitter to the blit each render frame.</li>
 * </ul>
 *
 * <p>Sprites are 16×16 textures {@code textures/gui/hud_axe.png} / {@code textures/gui/hud_pickaxe.png}
 * under the mod's own namespace.
 */
public final class ChopHud {

    private static final ResourceLocation AXE_ICON =
            new ResourceLocation(RealisticChop.MODID, "textures/gui/hud_axe.png");
    private static final ResourceLocation PICKAXE_ICON =
            new ResourceLocation(RealisticChop.MODID, "textures/gui/hud_pickaxe.png");

    /** Square screen-space size (px) of the icon drawn above the crosshair. */
    private static final int ICON_SIZE = 16;
    /** Vertical offset of the icon centre above the crosshair centre. */
    private static final int ICON_OFFSET_Y = 14;

    /** 0 = hidden, 1 = axe, 2 = pickaxe — the target-detection result for the current client tick. */
    private static int target = 0;
    /** Last non-zero target kind — used to pick the texture even while fading or disintegrating. */
    private static int shownKind = 1;

    /** Animator: owns alpha / scale / jitter + disintegration logic. */
    private static final IconAnimator anim = new IconAnimator();

    /**
     * The block currently being mined (set in {@link #notifyMining}). When it becomes air between
     * ticks (block broke) we start disintegration. {@code null} means not tracking.
     */
    private static BlockPos miningPos = null;
    /** Ticks left since the last {@link #notifyMining} call; 0 means not mining. */
    private static int miningTicks = 0;

    private ChopHud() {}

    /**
     * Mark that this block is being actively mined. Enables the jitter shake in
     * {@link IconAnimator} and tracks the position for break detection (when the block turns to
     * air, disintegration begins).
     */
    public static void notifyMining(BlockPos pos) {
        miningPos = pos.m_7949_();
        // Mining stays active only while notifyMining keeps being called. If the calls stop,
        // tracking lapses after three client ticks.
        miningTicks = 3;
    }

    /** True when the client player's main-hand item is an axe. */
    private static boolean holdingAxe(Minecraft mc) {
        ItemStack held = mc.f_91074_.m_21205_();
        return held.m_41720_() instanceof AxeItem;
    }

    /** Classify the block the sneaking player looks at: a log with more of the same tree above
     *  it while holding an axe → axe; an ore → pickaxe; anything else → none.
     *  A hidden target lets the icon fade out instead of vanishing at once. */
    public static void onClientTick(Minecraft mc) {
        // With no level or player, the target is hidden and break detection is skipped for this
        // tick. The mining state is left untouched.
        if (mc.f_91073_ == null || mc.f_91074_ == null) { target = 0; return; }
        boolean sneaking = mc.f_91074_.m_6144_();
        int newTarget = 0;
        if (sneaking && mc.f_91077_ != null && mc.f_91077_.m_6662_() == HitResult.Type.BLOCK) {
            BlockPos pos = ((BlockHitResult) mc.f_91077_).m_82425_();
            McTreeWorld tw = new McTreeWorld(mc.f_91073_);
            TreeFinder.Block tb = tw.block(pos.m_123341_(), pos.m_123342_(), pos.m_123343_());
            if (tb.isLog()) {
                // The HUD scan uses the smaller cap because it repeats every client tick.
                List<Pos> tree = TreeFinder.findTree(tw,
                        new Pos(pos.m_123341_(), pos.m_123342_(), pos.m_123343_()),
                        ChopRules.MAX_TREE_BLOCKS_HUD);
                // A strictly higher log is required, so looking at a lone log or a tree's top log
                // shows no axe.
                int above = ChopRules.countAbove(tree, pos.m_123342_());
                // The held-axe check applies only to trees. Ore shows the pickaxe whatever is
                // held.
                if (above > 0 && holdingAxe(mc)) {
                    newTarget = 1;
                }
            } else if (tb.isOre()) {
                newTarget = 2;
            }
            // Anything else stays at newTarget=0; IconAnimator.update(targeted=false) then fades
            // the icon out over FADE_TIME.
        }
        target = newTarget;

        // Keep shownKind sticky so the icon texture doesn't snap mid-fade.
        if (newTarget != 0) shownKind = newTarget;

        // ── Break detection ────────────────────────────────────────────────────────────────
        // While the mining countdown runs, check each tick whether the block was destroyed.
        if (miningTicks > 0) {
            // The counter is decremented before the check, so a value of 3 means the block is
            // checked on three ticks.
            miningTicks--;
            if (miningPos != null) {
                BlockState live = mc.f_91073_.m_8055_(miningPos);
                if (live.m_60795_()) {
                    // Block is now air → start disintegration and stop tracking.
                    anim.disintegrate();
                    miningPos = null;
                    miningTicks = 0;
                }
            }
        }
    }

    /** Per-frame render; {@code dt} is the time since the last frame, in seconds. */
    public static void render(GuiGraphics g, float dt) {
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91066_.f_92062_) return;  // hideGui (F1)

        // "Mining" = notifyMining was called within the last few ticks.
        boolean mining = miningTicks > 0 && miningPos != null;

        // dt is the animator's time step, so FADE_TIME and DISINTEGRATE_TIME are in seconds at any
        // frame rate. The update runs before the visibility check so fading continues while hidden.
        anim.update(dt, target != 0, mining);
        if (!anim.visible()) return;

        float alpha = anim.alpha();

        // Icon geometry: scaled, jittered, disintegrating upward.
        int sw = mc.m_91268_().m_85445_(); // scaled screen width
        int sh = mc.m_91268_().m_85446_(); // scaled screen height

        // Base centre — sits just above the crosshair.
        int cx = sw / 2;
        int cy = sh / 2 - ICON_OFFSET_Y;

        // Apply scale around the icon centre, then apply jitter/rise offsets.
        float s = anim.scale();
        // The draw size is never below 1 px. At scale 1.9 it is round(30.4) = 30 px.
        int drawSize = Math.max(1, Math.round(ICON_SIZE * s));
        // Subtracting half the size keeps growth centred. For example, a 30 px icon starts 15 px
        // left of centre.
        int ox = cx - drawSize / 2 + Math.round(anim.jitterX());
        int oy = cy - drawSize / 2 + Math.round(anim.jitterY());

        RenderSystem.enableBlend();
        // The fade is applied through the shader colour, not the texture.
        RenderSystem.setShaderColor(1F, 1F, 1F, alpha);
        // shownKind is used rather than target, so the texture stays put while fading out after
        // target drops to 0. It defaults to the axe.
        ResourceLocation tex = shownKind == 2 ? PICKAXE_ICON : AXE_ICON;
        // The 16, 16 values are the sprite's source region and texture size. drawSize only scales
        // it on screen.
        g.m_280411_(tex, ox, oy, drawSize, drawSize, 0, 0, 16, 16, 16, 16);
        // Resetting to opaque white keeps later HUD draws from inheriting this alpha.
        RenderSystem.setShaderColor(1F, 1F, 1F, 1F);
    }
}
