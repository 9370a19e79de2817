// Stand-in of Minecraft (the game brings the real one): draws on the HUD. It loads each texture from the
// classpath (assets/<namespace>/<path>), failing when it is missing, and keeps the last draw.
package net.minecraft.client.gui;

import com.mojang.blaze3d.systems.RenderSystem;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

import net.minecraft.resources.ResourceLocation;

public class GuiGraphics {

    /** A drawn texture: its place and size on the screen, and the shader colour's alpha. */
    public record Draw(ResourceLocation texture, int x, int y, int width, int height, float alpha) {}

    private static final Map<ResourceLocation, BufferedImage> TEXTURES = new ConcurrentHashMap<>();

    private Draw last;

    /** Draws a region of a texture, scaled to width × height at x, y. */
    public void m_280411_(ResourceLocation texture, int x, int y, int width, int height, float u, float v,
                          int regionWidth, int regionHeight, int textureWidth, int textureHeight) {
        TEXTURES.computeIfAbsent(texture, GuiGraphics::load);
        last = new Draw(texture, x, y, width, height, RenderSystem.getShaderColor()[3]);
    }

    /** The last draw, or null. */
    public Draw last() {
        return last;
    }

    private static BufferedImage load(ResourceLocation texture) {
        String path = "assets/" + texture.namespace() + "/" + texture.path();
        try (InputStream in = GuiGraphics.class.getClassLoader().getResourceAsStream(path)) {
            BufferedImage image = in == null ? null : ImageIO.read(in);
            if (image == null) throw new IllegalStateException("no texture at " + path);
            return image;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
