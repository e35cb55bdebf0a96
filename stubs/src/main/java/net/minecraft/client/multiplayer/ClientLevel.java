// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.client.multiplayer;

import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public ClientLevel(WorldData data) {
        super(true, data);
    }

    /** 0 while the sun is well up, rising to 0.5 as it sinks below the horizon. */
    public float getStarBrightness(float partialTick) {
        float dayAngle = (float) ((getDayTime() % 24000L + partialTick) / 24000.0 * Math.PI * 2.0);
        return Mth.clamp(0.25F - Mth.sin(dayAngle), 0.0F, 1.0F) * 0.5F;
    }
}
