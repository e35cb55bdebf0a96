// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.ResourceLocation;

public class TextureManager {
    private final AbstractTexture texture = new AbstractTexture();

    public AbstractTexture getTexture(ResourceLocation location) {
        return texture;
    }
}
