// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent SPYGLASS_USE = new SoundEvent(ResourceLocation.parse("item.spyglass.use"));
    public static final SoundEvent SPYGLASS_STOP_USING = new SoundEvent(ResourceLocation.parse("item.spyglass.stop_using"));

    private SoundEvents() {
    }
}
