// Stand-in of Forge (the game brings the real one): posted for each overlay of the HUD in a frame.
package net.minecraftforge.client.event;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraftforge.client.gui.overlay.VanillaGuiOverlay;

public class RenderGuiOverlayEvent {

    private final VanillaGuiOverlay overlay;
    private final GuiGraphics guiGraphics;
    private final float partialTick;

    public RenderGuiOverlayEvent(VanillaGuiOverlay overlay, GuiGraphics guiGraphics, float partialTick) {
        this.overlay = overlay;
        this.guiGraphics = guiGraphics;
        this.partialTick = partialTick;
    }

    public VanillaGuiOverlay getOverlay() {
        return overlay;
    }

    public GuiGraphics getGuiGraphics() {
        return guiGraphics;
    }

    public float getPartialTick() {
        return partialTick;
    }

    /** Posted after the overlay is drawn. */
    public static class Post extends RenderGuiOverlayEvent {
        public Post(VanillaGuiOverlay overlay, GuiGraphics guiGraphics, float partialTick) {
            super(overlay, guiGraphics, partialTick);
        }
    }
}
