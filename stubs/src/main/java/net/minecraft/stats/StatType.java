// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.stats;

public final class StatType<T> {
    public Stat<T> get(T value) {
        return new Stat<>(this, value);
    }
}
