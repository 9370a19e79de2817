/*
 * Holds the mod's identifying string constants; MODID also namespaces the HUD icon texture
 * locations.
 */
package com.lannenia.realisticchop;

/** Mod-wide constants. */
public final class RealisticChop {
    public static final String MODID = "realisticchop";
    public static final String MOD_NAME = "Realistic Chop";
    public static final String VERSION = "1.1.1";
    public static final String AUTHOR = "Example_Author";

    /**
     * Private constructor prevents instantiation.
     */
    private RealisticChop() {}
}
