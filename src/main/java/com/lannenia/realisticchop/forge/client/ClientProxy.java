/*
 * Client-side proxy that hands its event handler to both of the event buses it uses.
 */
package com.lannenia.realisticchop.forge.client;

import com.lannenia.realisticchop.forge.CommonProxy;

import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.common.FMLCommonHandler;

public final class ClientProxy extends CommonProxy {

    @Override
    public void register() {
        // One instance goes on both buses, so any state it keeps is shared by handlers on either
        // bus.
        ChopForgeClientEvents events = new ChopForgeClientEvents();
        FMLCommonHandler.instance().bus().register(events);
        MinecraftForge.EVENT_BUS.register(events);
    }
}
