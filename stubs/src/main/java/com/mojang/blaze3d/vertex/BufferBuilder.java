// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

/** Keeps the vertices added to it: {x, y, z} and the ARGB colour of each. */
public class BufferBuilder implements VertexConsumer {
    public final List<float[]> positions = new ArrayList<>();
    public final List<Integer> colors = new ArrayList<>();

    @Override
    public VertexConsumer addVertex(float x, float y, float z) {
        positions.add(new float[]{x, y, z});
        // Uncoloured vertices stay white; Minecraft's BufferBuilder throws instead.
        colors.add(0xFFFFFFFF);
        return this;
    }

    @Override
    public VertexConsumer setColor(int argb) {
        colors.set(colors.size() - 1, argb);
        return this;
    }

    public MeshData build() {
        return positions.isEmpty() ? null : new MeshData(this);
    }
}
