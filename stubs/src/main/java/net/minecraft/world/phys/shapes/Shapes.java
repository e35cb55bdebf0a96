// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.world.phys.shapes;

public final class Shapes {
    private Shapes() {
    }

    public static VoxelShape block() {
        return new VoxelShape(0, 0, 0, 1, 1, 1);
    }

    public static VoxelShape or(VoxelShape first, VoxelShape... others) {
        VoxelShape union = new VoxelShape();
        union.boxes.addAll(first.boxes);
        for (VoxelShape other : others) union.boxes.addAll(other.boxes);
        return union;
    }
}
