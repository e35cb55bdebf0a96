// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.client.renderer.texture;

public class AbstractTexture {
    public void setFilter(boolean blur, boolean mipmap) {
    }
}
