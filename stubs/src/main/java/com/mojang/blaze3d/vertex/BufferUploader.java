// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package com.mojang.blaze3d.vertex;

public final class BufferUploader {
    /** The last mesh drawn. */
    public static MeshData lastDrawn;

    private BufferUploader() {
    }

    public static void drawWithShader(MeshData mesh) {
        lastDrawn = mesh;
    }
}
