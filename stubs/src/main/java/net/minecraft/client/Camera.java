// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

/** The first-person camera, at the player's position. */
public class Camera {
    private final Minecraft minecraft;

    public Camera(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public Vec3 getPosition() {
        return new Vec3(minecraft.player.getX(), minecraft.player.getY(), minecraft.player.getZ());
    }
}
