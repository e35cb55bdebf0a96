// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.resources;

public record ResourceKey<T>(ResourceLocation registry, ResourceLocation location) {
    public static <T> ResourceKey<T> createRegistryKey(ResourceLocation id) {
        return new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "root"), id);
    }
}
