// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.client.renderer;

public final class FogRenderer {
    private FogRenderer() {
    }

    public static void setupNoFog() {
    }
}
