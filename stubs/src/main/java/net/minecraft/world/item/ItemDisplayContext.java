// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.world.item;

public enum ItemDisplayContext {
    NONE, FIRST_PERSON_LEFT_HAND, FIRST_PERSON_RIGHT_HAND, GUI
}
