// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.neoforged.neoforge.client.extensions.common;

import java.util.Map;

import net.minecraft.world.item.Item;
import net.neoforged.bus.api.Event;

public class RegisterClientExtensionsEvent extends Event {
    private final Map<Item, IClientItemExtensions> items;

    public RegisterClientExtensionsEvent(Map<Item, IClientItemExtensions> items) {
        this.items = items;
    }

    /**
     * An empty target list does nothing here, while NeoForge rejects it.
     */
    public void registerItem(IClientItemExtensions extensions, Item... targets) {
        for (Item item : targets) {
            if (items.putIfAbsent(item, extensions) != null) {
                throw new IllegalStateException("Client extensions already registered for " + item);
            }
        }
    }
}
