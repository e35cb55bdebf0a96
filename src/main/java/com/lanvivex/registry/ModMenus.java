/*
 * Registers the mod's menu types with a NeoForge deferred register under the lanvivex namespace.
 * MAP_TRANSFER yields its type only after MENUS has been attached to a mod event bus and the
 * registry event has run.
 */
package com.lanvivex.registry;

import com.lanvivex.menu.MapTransferMenu;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.flag.FeatureFlags;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModMenus {
    private ModMenus() {
    }

    /**
     * The literal namespace must equal LanviVex.MODID, since the loading test looks this menu up
     * by a ResourceLocation built from that id.
     */
    public static final DeferredRegister<MenuType<?>> MENUS = DeferredRegister.create(Registries.MENU, "lanvivex");

    /** The client builds its side of the menu with {@link MapTransferMenu#MapTransferMenu(int, net.minecraft.world.entity.player.Inventory)}. */
    public static final Supplier<MenuType<MapTransferMenu>> MAP_TRANSFER =
        MENUS.register("map_transfer", () -> new MenuType<>(MapTransferMenu::new, FeatureFlags.DEFAULT_FLAGS));
}
