/*
 * Plays each feature of the realisticchop mod through the Game runner, which takes text commands
 * such as fill, hold, sneak, mine, look, tick and hud and answers with text. Each test builds a
 * small world, acts as the player and compares what the runner reports: break times and speeds,
 * the blocks left and dropped, and where and how the HUD icon is drawn. The first test instead
 * posts Forge events by hand to check that loading the mod hooks both the server break speed and
 * the client overlay onto the event bus.
 */
package com.lannenia.realisticchop;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Optional;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import org.junit.jupiter.api.Test;
import standin.Game;

/** Each job of the mod, played through the stand-in game with the mod loaded as the game loads it. */
class JobsTest {

    /**
     * Each test gets its own game, with its own blocks and drops.
     */
    private final Game game = new Game();

    private void run(String... lines) {
        for (String line : lines) game.run(line);
    }

    private List<String> show() {
        // The report comes one entry per line, as the tests compare it.
        return game.run("show").lines().toList();
    }

    @Test
    void loadingRegistersTheServerHooksAndTheClientHooks() {
        assertEquals("realisticchop", Game.loadMod());
        run("block 0 0 0 minecraft:iron_ore", "sneak on");
        BlockPos ore = new BlockPos(0, 0, 0);

        Player.Input input = new Player.Input();
        input.sneaking = true;
        // A sneaking player mining ore at the normal speed of 6; the hook lowers it to 2.
        PlayerEvent.BreakSpeed speed = new PlayerEvent.BreakSpeed(new Player(game.server, input),
                BlockState.of("minecraft:iron_ore"), 6f, Optional.of(ore));
        MinecraftForge.EVENT_BUS.post(speed);
        assertEquals(2f, speed.getNewSpeed(), "ChopForgeEvents, registered by ChopForgeMod");

        // Aim the running client's crosshair at the ore before the client tick.
        Minecraft.m_91087_().f_91077_ = new BlockHitResult(ore);
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
        GuiGraphics frame = new GuiGraphics();
        // Each frame below counts as 20 ticks since the last frame.
        Minecraft.m_91087_().frameTicks = 20f;
        for (int i = 0; i < 2; i++) {
            MinecraftForge.EVENT_BUS.post(new RenderGuiOverlayEvent.Post(VanillaGuiOverlay.CROSSHAIR, frame));
        }
        assertNotNull(frame.last(), "ChopForgeClientEvents, registered by its annotation");
        assertEquals("textures/gui/hud_pickaxe.png", frame.last().texture().path());
    }

    @Test
    void sneakMiningIsSlowedByTreeSizeAndOre() {
        run("fill -1 0 -1 5 0 1 minecraft:dirt", "fill 0 1 0 0 6 0 minecraft:oak_log", "hold minecraft:iron_axe");
        // Not sneaking, the axe speed of 6 is kept and the log breaks in 10 ticks.
        assertEquals("broke minecraft:oak_log in 10 ticks, speed 6.0 -> 6.0", game.run("mine 0 1 0"));
        // Put the mined log back, then sneak so the slowing applies.
        run("block 0 1 0 minecraft:oak_log", "sneak on");
        // The six-log tree halves the speed, which doubles the break time.
        assertEquals("broke minecraft:oak_log in 20 ticks, speed 6.0 -> 3.0", game.run("mine 0 1 0"));
        run("fill 2 1 0 2 10 0 minecraft:oak_log", "block 3 1 0 minecraft:birch_log");
        // Ten oak logs give a divisor of 3, so 6 becomes 2; the touching birch log does not count.
        assertTrue(game.run("mine 2 1 0").endsWith("speed 6.0 -> 2.0"));

        run("block 4 1 0 minecraft:iron_ore", "hold minecraft:iron_pickaxe");
        // Ore mined while sneaking with a pickaxe is slowed from 6 to 2.
        assertTrue(game.run("mine 4 1 0").endsWith("speed 6.0 -> 2.0"));
        run("block 4 1 0 minecraft:stone");
        // A pickaxe on stone mines at 1, which the sneak rule leaves unchanged.
        assertTrue(game.run("mine 4 1 0").endsWith("speed 1.0 -> 1.0"));
        run("tick 60");
    }

    @Test
    void sneakBreakingALogFellsTheTreeAboveTheCut() {
        run("fill -4 0 -4 8 0 4 minecraft:dirt", "fill -2 4 -2 2 7 2 minecraft:oak_leaves",
                "fill 0 1 0 0 6 0 minecraft:oak_log", "fill 3 4 -1 4 6 1 minecraft:birch_leaves",
                "fill 3 1 0 3 5 0 minecraft:birch_log", "hold minecraft:iron_axe", "sneak on", "mine 0 2 0", "tick 100");
        // Of the 97 oak leaves set, 70 drop, 18 stay marked persistent and 9 stay as they were;
        // the log below the cut stays and the five above it drop; the birch tree and the dirt are
        // untouched.
        assertEquals(List.of("minecraft:birch_leaves x16", "minecraft:birch_log x5", "minecraft:dirt x117",
                "minecraft:oak_leaves x9", "minecraft:oak_leaves[persistent=true] x18", "minecraft:oak_log x1",
                "dropped minecraft:oak_leaves x70", "dropped minecraft:oak_log x5",
                "falling 0, sounds 77, particles 1350, level events 0"), show());
        for (ServerLevel.Drop drop : game.server.drops) {
            // Every dropped log lands at the cut, not where that log stood.
            if (drop.item().equals("minecraft:oak_log")) assertEquals(new BlockPos(0, 2, 0), drop.pos());
        }
    }

    @Test
    void sneakBreakingOreBreaksUpToEightMoreOfItsVein() {
        run("fill 0 0 0 11 0 0 minecraft:iron_ore", "block 12 0 0 minecraft:coal_ore",
                "hold minecraft:iron_pickaxe", "sneak on", "mine 0 0 0");
        // The mined ore and eight more of its vein break, nine in all, leaving three; the coal
        // next to it stays.
        assertEquals(List.of("minecraft:coal_ore x1", "minecraft:iron_ore x3", "dropped minecraft:iron_ore x9"),
                show().subList(0, 3));

        run("fill 0 0 0 11 0 0 minecraft:iron_ore", "hold minecraft:air", "mine 0 0 0");
        // After refilling, mining with an empty hand again leaves three ore, yet the drop count
        // stays at nine.
        assertEquals(List.of("minecraft:coal_ore x1", "minecraft:iron_ore x3", "dropped minecraft:iron_ore x9"),
                show().subList(0, 3), "no drops without a pickaxe");

        run("fill 0 0 0 11 0 0 minecraft:iron_ore", "sneak off", "mine 0 0 0");
        // Without sneaking, only the mined block breaks, so eleven of twelve remain.
        assertEquals("minecraft:iron_ore x11", show().get(1), "not sneaking: only the mined ore");
    }

    @Test
    void hudIconShowsFadesShakesAndDisintegrates() {
        run("fill 0 1 0 0 5 0 minecraft:oak_log", "block 3 1 0 minecraft:iron_ore",
                "hold minecraft:iron_axe", "sneak on", "look 0 1 0", "tick 20");
        // After 20 ticks looking at the bottom log while sneaking with an axe, the axe icon is
        // fully shown.
        assertEquals("hud realisticchop:textures/gui/hud_axe.png at 205 98 size 16x16 alpha 1.00", game.run("hud"));
        run("look 0 5 0", "tick 2");
        // Two ticks after looking at the top log, alpha has lost a third, the same rate at which
        // 0.15 halves it in IconAnimatorTest.
        assertEquals("hud realisticchop:textures/gui/hud_axe.png at 205 98 size 16x16 alpha 0.67", game.run("hud"));
        game.framesPerTick = 6;
        run("look 0 1 0", "tick 20", "look 0 5 0", "tick 2");
        // Six frames per tick give the same alpha, so the fade follows game time, not the number
        // of frames.
        assertEquals("hud realisticchop:textures/gui/hud_axe.png at 205 98 size 16x16 alpha 0.67", game.run("hud"),
                "as fast at twice the frame rate");
        run("look 0 1 0", "hold minecraft:air", "tick 20");
        assertEquals("hud none", game.run("hud"), "no axe at a log");
        run("sneak off", "look 3 1 0", "tick 20");
        assertEquals("hud none", game.run("hud"), "not sneaking");

        // Mining the ore with a pickaxe starts the break effect: the icon is drawn larger, moved
        // and fainter.
        run("sneak on", "hold minecraft:iron_pickaxe", "tick 20", "mine 3 1 0");
        assertEquals("hud realisticchop:textures/gui/hud_pickaxe.png at 204 96 size 19x19 alpha 0.80", game.run("hud"));
        run("tick 5");
        // Five more ticks end the effect and nothing is drawn.
        assertEquals("hud none", game.run("hud"));
    }
}
