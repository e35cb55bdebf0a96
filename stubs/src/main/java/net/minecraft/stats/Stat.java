// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.stats;

public record Stat<T>(StatType<T> type, T value) {
}
