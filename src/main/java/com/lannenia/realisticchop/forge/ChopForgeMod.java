/*
 * Mod entry point: its constructor registers a ChopForgeEvents instance on the Forge event bus.
 */
package com.lannenia.realisticchop.forge;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.Mod;

@Mod("realisticchop")
public final class ChopForgeMod {

    public ChopForgeMod() {
        MinecraftForge.EVENT_BUS.register(new ChopForgeEvents());
    }
}
