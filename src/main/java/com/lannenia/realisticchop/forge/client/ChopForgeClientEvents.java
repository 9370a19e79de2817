/*
 * Client-only static hooks on the Forge bus. At the end of each client tick, ChopHud.onClientTick
 * receives the Minecraft instance. After the crosshair overlay has drawn, ChopHud.render paints
 * the HUD, so the HUD appears over the crosshair.
 */
package com.lannenia.realisticchop.forge.client;

import com.lannenia.realisticchop.client.ChopHud;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Client-side Forge hooks for the HUD overlay. */
@Mod.EventBusSubscriber(modid = "realisticchop", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public final class ChopForgeClientEvents {

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Only the END phase is handled, so the HUD state advances once per client tick.
        if (event.phase == TickEvent.Phase.END) {
            ChopHud.onClientTick(Minecraft.m_91087_());
        }
    }

    @SubscribeEvent
    public static void onRenderHud(RenderGuiOverlayEvent.Post event) {
        // Post fires once per overlay layer; matching only the crosshair layer draws the HUD once
        // per frame instead of once for every layer.
        if (event.getOverlay() == VanillaGuiOverlay.CROSSHAIR.type()) {
            ChopHud.render(event.getGuiGraphics(), Minecraft.m_91087_().m_91297_() / 20f);
        }
    }
}
