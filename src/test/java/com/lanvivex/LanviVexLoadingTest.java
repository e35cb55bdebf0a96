/*
 * Loads the mod once through the host and checks what loading left behind. The registries hold the
 * sundial, items, data component and menu under the mod's namespace. The client side has added its
 * key mapping, HUD layers, model layers, item extensions and menu screen, and the creative tab
 * lists its items in a fixed order. Every assertion reads state the host gathered while
 * constructing the mod, so nothing here calls the mod's registration directly.
 */
package com.lanvivex;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvivex.block.SundialBlock;
import com.lanvivex.client.HandDrawnMapModel;
import com.lanvivex.client.LanviVexKeyBindings;
import com.lanvivex.client.MarinersCompassModel;
import com.lanvivex.client.screen.MapTransferScreen;
import com.lanvivex.menu.MapTransferMenu;
import com.lanvivex.registry.ModBlocks;
import com.lanvivex.registry.ModCreativeTabs;
import com.lanvivex.registry.ModDataComponents;
import com.lanvivex.registry.ModItems;
import com.lanvivex.registry.ModMenus;

import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;

import org.junit.jupiter.api.Test;

/** The host constructs LanviVex with its mod bus, and everything registers. */
class LanviVexLoadingTest {
    /**
     * Obtained the same way as TestHost.HOST; the assertions only read state fixed at load time,
     * so no reset through TestHost.fresh() is done here.
     */
    private static final StandInHost HOST = StandInHost.get();

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath(LanviVex.MODID, path);
    }

    @Test
    void loadingRegistersTheWholeMod() {
        assertEquals(List.of(LanviVex.MODID), HOST.mods.stream().map(m -> m.getModId()).toList());
        assertInstanceOf(SundialBlock.class, BuiltInRegistries.BLOCK.get(id("sundial")));
        // The count is taken over the whole item registry, so any item added or removed anywhere
        // changes this number.
        assertEquals(15, BuiltInRegistries.ITEM.keySet().size());
        // The sundial item must be a BlockItem wrapping the very same block instance, or the cast
        // throws ClassCastException.
        assertSame(ModBlocks.SUNDIAL.get(), ((BlockItem) ModItems.SUNDIAL.get()).getBlock());
        assertSame(ModDataComponents.MAP_CANVAS.get(), BuiltInRegistries.DATA_COMPONENT_TYPE.get(id("map_canvas")));
        assertSame(ModMenus.MAP_TRANSFER.get(), BuiltInRegistries.MENU.get(id("map_transfer")));
        // Window id 1 goes through the constructor the menu type was registered with, the one the
        // client uses.
        assertInstanceOf(MapTransferMenu.class, ModMenus.MAP_TRANSFER.get().create(1, HOST.player.getInventory()));
        // The ids are compared as an ordered list, so this depends on the order in which the
        // host's payload map yields its keys.
        assertEquals(List.of(id("map_save"), id("map_transfer")), List.copyOf(HOST.payloads.keySet()));

        assertTrue(HOST.minecraft.options.keyMappings.contains(LanviVexKeyBindings.OPEN_FORMULAS));
        // Order matters here too: the sextant layer must come before the instrument layer.
        assertEquals(List.of(id("sextant_hud"), id("instrument_hud")), List.copyOf(HOST.guiLayers.keySet()));
        assertTrue(HOST.minecraft.getEntityModels().roots.keySet().containsAll(
                List.of(HandDrawnMapModel.LAYER, MarinersCompassModel.LAYER)));
        // IClientItemExtensions.of returns DEFAULT for an item with no extension of its own, so
        // each of these three items must have registered one.
        assertEquals(3, HOST.itemExtensions.size());
        for (var item : List.of(ModItems.SEXTANT.get(), ModItems.HAND_DRAWN_MAP.get(), ModItems.MARINERS_COMPASS.get())) {
            assertTrue(IClientItemExtensions.of(item) != IClientItemExtensions.DEFAULT, item::toString);
        }
        // The host keys screen constructors by menu type and loses the generic types, so the
        // unchecked cast restores them for create() to accept a MapTransferMenu.
        @SuppressWarnings("unchecked")
        var screens = (RegisterMenuScreensEvent.ScreenConstructor<MapTransferMenu, ?>) HOST.menuScreens.get(ModMenus.MAP_TRANSFER.get());
        // A second menu, with window id 2, is built for the screen, together with the same
        // inventory and an empty title.
        assertInstanceOf(MapTransferScreen.class, screens.create(
                ModMenus.MAP_TRANSFER.get().create(2, HOST.player.getInventory()), HOST.player.getInventory(), Component.empty()));
    }

    @Test
    void creativeTabShowsTheSextantAndListsTwelveItemsInOrder() {
        var tab = ModCreativeTabs.MAIN.get();
        assertEquals("Navigation", tab.getDisplayName().getString());
        assertSame(ModItems.SEXTANT.get(), tab.getIconItem().getItem());
        // Only registry paths are compared, so the namespace is not checked, and the list follows
        // the tab's display order, so reordering the tab's entries breaks it.
        List<String> items = tab.getDisplayItems().stream()
                .map(ItemStack::getItem).map(item -> BuiltInRegistries.ITEM.getKey(item).getPath()).toList();
        assertEquals(List.of("sextant", "chronometer", "astrolabe", "mariners_compass", "hand_drawn_map", "sundial",
                "iron_needle", "magnetized_needle", "oil_flask", "compass_housing", "engraved_dial", "stylus"), items);
    }
}
