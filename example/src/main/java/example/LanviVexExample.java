/*
 * Prints to standard output what the host holds once its singleton is fetched: the loaded mod ids;
 * the keys of the block, item, data component and menu registries and of the payload table; each
 * creative tab with its title, icon and listed items; every key mapping; the GUI and model layer
 * keys; and two table sizes. It only reads registries and host tables, so it changes no state.
 */
package example;

import net.minecraft.client.KeyMapping;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.loading.StandInHost;

/**
 * Loads LanviVex through the host stand-in (stubs/) as the game would, then prints what it registered,
 * read back from the registries and the client's tables.
 */
public final class LanviVexExample {
    private LanviVexExample() {
    }

    public static void main(final String[] args) {
        // Every read below comes after this call, so it sees what the host holds once the call
        // returns.
        final StandInHost host = StandInHost.get();
        for (final ModContainer mod : host.mods) {
            System.out.println("Loaded mod: " + mod.getModId());
        }
        System.out.println("Blocks: " + BuiltInRegistries.BLOCK.keySet());
        System.out.println("Items (" + BuiltInRegistries.ITEM.keySet().size() + "): " + BuiltInRegistries.ITEM.keySet());
        System.out.println("Data components: " + BuiltInRegistries.DATA_COMPONENT_TYPE.keySet());
        System.out.println("Menu types: " + BuiltInRegistries.MENU.keySet());
        System.out.println("Payloads to the server: " + host.payloads.keySet());
        for (final var id : BuiltInRegistries.CREATIVE_MODE_TAB.keySet()) {
            final CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(id);
            // Icons and listed stacks are shown by the registry key of their item, so stack counts
            // and components are not printed.
            System.out.println("Creative tab " + id + " \"" + tab.getDisplayName().getString() + "\", icon "
                    + BuiltInRegistries.ITEM.getKey(tab.getIconItem().getItem()) + ":");
            for (final ItemStack stack : tab.getDisplayItems()) {
                System.out.println("  " + BuiltInRegistries.ITEM.getKey(stack.getItem()));
            }
        }
        for (final KeyMapping mapping : host.minecraft.options.keyMappings) {
            System.out.println("Key mapping: " + mapping.getName() + (mapping.isUnbound() ? " (unbound)" : ""));
        }
        System.out.println("GUI layers: " + host.guiLayers.keySet());
        System.out.println("Model layers: " + host.minecraft.getEntityModels().roots.keySet());
        System.out.println("Menu screens: " + host.menuScreens.size() + ", item client extensions: " + host.itemExtensions.size());
    }
}
