// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.neoforged.neoforge.common;

public final class ItemAbilities {
    public static final ItemAbility SPYGLASS_SCOPE = new ItemAbility("spyglass_scope");

    private ItemAbilities() {
    }
}
