// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.world.level.dimension;

public record DimensionType(boolean hasSkyLight, boolean natural) {
    public static final DimensionType OVERWORLD = new DimensionType(true, true);
    public static final DimensionType NETHER = new DimensionType(false, false);
    public static final DimensionType END = new DimensionType(false, false);
}
