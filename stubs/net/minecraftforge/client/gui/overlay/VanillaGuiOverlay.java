// Stand-in of Forge (the game brings the real one): the game's own HUD overlays.
package net.minecraftforge.client.gui.overlay;

public enum VanillaGuiOverlay {
    CROSSHAIR;

    /** The overlay as RenderGuiOverlayEvent names it. */
    public VanillaGuiOverlay type() {
        return this;
    }
}
