/*
 * Registers every item of the mod in the lanvivex namespace through one deferred register. Plain
 * crafting parts use registerSimpleItem, and the five instruments with their own item classes use
 * register with a supplier. The sundial is a block item. Other code reaches items through these
 * DeferredItem holders, calling get() once registration has run.
 */
package com.lanvivex.registry;

import com.lanvivex.item.AstrolabeItem;
import com.lanvivex.item.ChronometerItem;
import com.lanvivex.item.EngravedCompassItem;
import com.lanvivex.item.HandDrawnMapItem;
import com.lanvivex.item.SextantItem;

import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModItems {
    private ModItems() {
    }

    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("lanvivex");

    /**
     * These plain items use default properties, so each stacks to 64.
     */
    public static final DeferredItem<Item> IRON_NEEDLE =
        ITEMS.registerSimpleItem("iron_needle");
    public static final DeferredItem<Item> MAGNETIZED_NEEDLE =
        ITEMS.registerSimpleItem("magnetized_needle");
    public static final DeferredItem<Item> INCOMPLETE_MAGNETIZED_NEEDLE =
        ITEMS.registerSimpleItem("incomplete_magnetized_needle");
    /**
     * Oil flasks stack to 16 instead of the default 64.
     */
    public static final DeferredItem<Item> OIL_FLASK =
        ITEMS.registerSimpleItem("oil_flask", new Item.Properties().stacksTo(16));

    public static final DeferredItem<Item> COMPASS_HOUSING =
        ITEMS.registerSimpleItem("compass_housing");
    public static final DeferredItem<Item> INCOMPLETE_COMPASS_HOUSING =
        ITEMS.registerSimpleItem("incomplete_compass_housing");
    public static final DeferredItem<Item> ENGRAVED_DIAL =
        ITEMS.registerSimpleItem("engraved_dial");
    /**
     * The stylus cannot stack and can take 64 points of damage.
     */
    public static final DeferredItem<Item> STYLUS =
        ITEMS.registerSimpleItem("stylus", new Item.Properties().stacksTo(1).durability(64));

    public static final DeferredItem<Item> INCOMPLETE_COMPASS =
        ITEMS.registerSimpleItem("incomplete_compass");

    /**
     * Suppliers delay building each custom item until registration runs. All five instrument items
     * stack to one.
     */
    public static final DeferredItem<Item> MARINERS_COMPASS =
        ITEMS.register("mariners_compass", () -> new EngravedCompassItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> SEXTANT =
        ITEMS.register("sextant", () -> new SextantItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> ASTROLABE =
        ITEMS.register("astrolabe", () -> new AstrolabeItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> HAND_DRAWN_MAP =
        ITEMS.register("hand_drawn_map", () -> new HandDrawnMapItem(new Item.Properties().stacksTo(1)));
    public static final DeferredItem<Item> CHRONOMETER =
        ITEMS.register("chronometer", () -> new ChronometerItem(new Item.Properties().stacksTo(1)));

    /**
     * Wraps the block held by ModBlocks.SUNDIAL under the same id, so that block's register must
     * also be active.
     */
    public static final DeferredItem<BlockItem> SUNDIAL =
        ITEMS.registerSimpleBlockItem("sundial", ModBlocks.SUNDIAL);
}
