package com.lannenia.realisticchop.forge;

/** Server-side proxy; the client overrides this to register its HUD events. */
public class CommonProxy {
    /**
     * A dedicated server has nothing extra to register; ClientProxy overrides this.
     */
    public void register() {}
}
