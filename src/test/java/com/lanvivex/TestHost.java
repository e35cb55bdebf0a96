/*
 * Brings the single shared host back to a known state before each test: nothing in use, no
 * container or screen, an empty inventory, expired cooldowns, a clear overworld at day time 6000
 * with no placed blocks, and the player at a fixed spot facing north with the GUI and debug
 * overlay in their defaults.
 */
package com.lanvivex;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.fml.loading.StandInHost;

/** The one host of the test run, brought back to a fresh overworld noon before each test. */
public final class TestHost {
    public static final StandInHost HOST = StandInHost.get();

    private TestHost() {
    }

    public static StandInHost fresh() {
        // Use is released first so that an item still in use does not keep acting through the
        // ticks below.
        HOST.releaseUse();
        HOST.player.closeContainer();
        HOST.minecraft.setScreen(null);
        Inventory inventory = HOST.player.getInventory();
        for (int i = 0; i < inventory.getContainerSize(); i++) inventory.setItem(i, ItemStack.EMPTY);
        inventory.selected = 0;
        for (int i = 0; i < 200; i++) HOST.tick(); // every cooldown runs out
        // 6000 is the time the sundial test reads as local noon at x 0.
        HOST.world.dayTime = 6000;
        HOST.world.raining = false;
        HOST.world.dimension = DimensionType.OVERWORLD;
        HOST.world.blocks.clear();
        HOST.player.setPos(0.5, 64, 0.5);
        HOST.player.setYRot(180); // facing north
        HOST.player.setXRot(0);
        HOST.player.actionBarMessage = null;
        HOST.player.spectator = false;
        HOST.minecraft.options.hideGui = false;
        HOST.minecraft.options.renderDebug = false;
        return HOST;
    }
}
