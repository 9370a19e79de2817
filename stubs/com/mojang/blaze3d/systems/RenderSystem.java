// Stand-in of Minecraft (the game brings the real one): the render state; nothing reaches a screen here,
// GuiGraphics reads the shader colour.
package com.mojang.blaze3d.systems;

public final class RenderSystem {

    private static final float[] shaderColor = {1f, 1f, 1f, 1f};

    private RenderSystem() {}

    public static void enableBlend() {}

    public static void setShaderColor(float red, float green, float blue, float alpha) {
        shaderColor[0] = red;
        shaderColor[1] = green;
        shaderColor[2] = blue;
        shaderColor[3] = alpha;
    }

    public static float[] getShaderColor() {
        return shaderColor;
    }
}
