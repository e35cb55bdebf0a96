// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.world.phys.shapes;

import java.util.ArrayList;
import java.util.List;

/** A union of boxes, in block units. */
public final class VoxelShape {
    public final List<double[]> boxes = new ArrayList<>();

    VoxelShape() {
    }

    public VoxelShape(double x1, double y1, double z1, double x2, double y2, double z2) {
        boxes.add(new double[]{x1, y1, z1, x2, y2, z2});
    }
}
