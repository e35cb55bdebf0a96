// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.client.renderer;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;

public class GameRenderer {
    private final Camera mainCamera;

    public GameRenderer(Minecraft minecraft) {
        this.mainCamera = new Camera(minecraft);
    }

    public Camera getMainCamera() {
        return mainCamera;
    }

    /** There are no shaders behind the stand-in. */
    public static Object getPositionColorShader() {
        return null;
    }
}
