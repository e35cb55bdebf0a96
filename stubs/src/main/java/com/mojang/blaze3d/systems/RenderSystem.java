// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;

/** Render state switches: there is no GPU behind the stand-in, so they change nothing. */
public final class RenderSystem {
    private RenderSystem() {
    }

    public static void enableBlend() {
    }

    public static void disableBlend() {
    }

    public static void defaultBlendFunc() {
    }

    public static void depthMask(boolean mask) {
    }

    public static void enableCull() {
    }

    public static void disableCull() {
    }

    public static void enableDepthTest() {
    }

    public static void disableDepthTest() {
    }

    public static void setShaderColor(float r, float g, float b, float a) {
    }

    public static void setShader(Supplier<?> shader) {
    }
}
