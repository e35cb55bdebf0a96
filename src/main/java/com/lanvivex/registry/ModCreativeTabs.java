/*
 * Registers the mod's single creative tab, titled by a translation key and shown with a sextant
 * icon. The tab lists twelve items in the order written; the three incomplete items from ModItems
 * are left out.
 */
package com.lanvivex.registry;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModCreativeTabs {
    private ModCreativeTabs() {
    }

    public static final DeferredRegister<CreativeModeTab> TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "lanvivex");

    public static final Supplier<CreativeModeTab> MAIN = TABS.register("main", () -> CreativeModeTab.builder()
        .title(Component.translatable("itemGroup.lanvivex"))
        .icon(() -> new ItemStack(ModItems.SEXTANT.get()))
        .displayItems((params, output) -> {
            output.accept(ModItems.SEXTANT.get());
            output.accept(ModItems.CHRONOMETER.get());
            output.accept(ModItems.ASTROLABE.get());
            output.accept(ModItems.MARINERS_COMPASS.get());
            output.accept(ModItems.HAND_DRAWN_MAP.get());
            output.accept(ModItems.SUNDIAL.get());
            output.accept(ModItems.IRON_NEEDLE.get());
            output.accept(ModItems.MAGNETIZED_NEEDLE.get());
            output.accept(ModItems.OIL_FLASK.get());
            output.accept(ModItems.COMPASS_HOUSING.get());
            output.accept(ModItems.ENGRAVED_DIAL.get());
            output.accept(ModItems.STYLUS.get());
        })
        .build());
}
