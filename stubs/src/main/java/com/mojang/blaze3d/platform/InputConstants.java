// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package com.mojang.blaze3d.platform;

import java.util.HashSet;
import java.util.Set;

public final class InputConstants {
    public static final Key UNKNOWN = new Key(Type.KEYSYM, -1);
    /** Keys the host holds down now. */
    private static final Set<Integer> DOWN = new HashSet<>();

    private InputConstants() {
    }

    public static boolean isKeyDown(int key) {
        return DOWN.contains(key);
    }

    public static void setKeyDown(int key, boolean down) {
        if (down) DOWN.add(key);
        else DOWN.remove(key);
    }

    public enum Type {
        KEYSYM;

        public Key getOrCreate(int value) {
            return new Key(this, value);
        }
    }

    public record Key(Type type, int getValue) {
    }
}
