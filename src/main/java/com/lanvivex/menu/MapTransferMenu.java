/*
 * Defines a container menu with two single-map slots, source and target, ahead of the 36 player
 * inventory slots. A client-supplied canvas can be written onto the target map, button 0 swaps the
 * two maps, and shift-clicks move maps between the inventory and the map slots. The map slots must
 * stay at menu indices 0 and 1, because quickMoveStack treats every index from PLAYER_START on as
 * a player slot. The menu stays usable only within reach of a cartography table, and maps left in
 * it go back to the player on close.
 */
package com.lanvivex.menu;

import com.lanvivex.map.MapCanvasData;
import com.lanvivex.registry.ModDataComponents;
import com.lanvivex.registry.ModItems;
import com.lanvivex.registry.ModMenus;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;

public final class MapTransferMenu extends AbstractContainerMenu {
    public static final int SOURCE_SLOT = 0;
    public static final int TARGET_SLOT = 1;

    private static final int PLAYER_START = 2;

    /**
     * This two-slot container belongs to the menu itself, not to any block, so removed() must hand
     * its contents back to the player.
     */
    private final Container maps = new SimpleContainer(2);
    private final ContainerLevelAccess access;

    /**
     * With ContainerLevelAccess.NULL, the cartography-table check in stillValid does not restrict
     * this instance.
     */
    public MapTransferMenu(int containerId, Inventory inventory) {
        this(containerId, inventory, ContainerLevelAccess.NULL);
    }

    public MapTransferMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(ModMenus.MAP_TRANSFER.get(), containerId);
        this.access = access;

        addSlot(new MapSlot(this.maps, SOURCE_SLOT, 14, 18));
        addSlot(new MapSlot(this.maps, TARGET_SLOT, 342, 18));
        // Main inventory slots 9 to 35 come first, then hotbar slots 0 to 8. For example, row 1,
        // col 2 maps to inventory index 20 at x 141, y 212.
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                addSlot(new Slot(inventory, col + row * 9 + 9, 105 + col * 18, 194 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            addSlot(new Slot(inventory, col, 105 + col * 18, 252));
        }
    }

    public MapCanvasData sourceData() {
        return dataOf(getSlot(SOURCE_SLOT).getItem());
    }

    public MapCanvasData targetData() {
        return dataOf(getSlot(TARGET_SLOT).getItem());
    }

    /**
     * Requires a hand-drawn map in both slots; empty slots fail the item check.
     */
    public boolean canApply() {
        return isMap(getSlot(SOURCE_SLOT).getItem()) && isMap(getSlot(TARGET_SLOT).getItem());
    }

    /**
     * Writes the given canvas, not the source map's canvas, onto the target stack in place. It
     * silently does nothing if either slot lacks a map or the data exceeds the tile or marker
     * limits. Marking the container changed and broadcasting push the new component to the client.
     */
    public void applyToTarget(MapCanvasData data) {
        if (!canApply() || data.tileCount() > MapCanvasData.MAX_TILES || data.markerCount() > MapCanvasData.MAX_MARKERS) {
            return;
        }

        getSlot(TARGET_SLOT).getItem().set(ModDataComponents.MAP_CANVAS.get(), data);
        maps.setChanged();
        broadcastChanges();
    }

    @Override
    public boolean clickMenuButton(Player player, int id) {
        if (id != 0) return false;
        ItemStack source = maps.getItem(SOURCE_SLOT);
        ItemStack target = maps.getItem(TARGET_SLOT);
        maps.setItem(SOURCE_SLOT, target);
        maps.setItem(TARGET_SLOT, source);
        broadcastChanges();
        return true;
    }

    @Override
    public boolean stillValid(Player player) {
        return stillValid(access, player, Blocks.CARTOGRAPHY_TABLE);
    }

    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        Slot slot = slots.get(index);
        if (!slot.hasItem()) return ItemStack.EMPTY;

        ItemStack original = slot.getItem();
        ItemStack copy = original.copy();
        if (index < PLAYER_START) {
            if (!moveItemStackTo(original, PLAYER_START, slots.size(), true)) {
                return ItemStack.EMPTY;
            }
        } else {
            if (!isMap(original)) return ItemStack.EMPTY;
            if (!getSlot(SOURCE_SLOT).hasItem()) {
                if (!moveItemStackTo(original, SOURCE_SLOT, SOURCE_SLOT + 1, false)) return ItemStack.EMPTY;
            } else if (!getSlot(TARGET_SLOT).hasItem()) {
                if (!moveItemStackTo(original, TARGET_SLOT, TARGET_SLOT + 1, false)) return ItemStack.EMPTY;
            } else {
                return ItemStack.EMPTY;
            }
        }
        // An emptied stack clears its slot. A partial move only marks the slot changed.
        if (original.isEmpty()) {
            slot.setByPlayer(ItemStack.EMPTY);
        } else {
            slot.setChanged();
        }
        return copy;
    }

    @Override
    public void removed(Player player) {
        super.removed(player);
        clearContainer(player, maps);
    }

    private static boolean isMap(ItemStack stack) {
        return stack.is(ModItems.HAND_DRAWN_MAP.get());
    }

    /**
     * Returns MapCanvasData.EMPTY rather than null when the stack has no canvas component, so
     * callers never need a null check.
     */
    private static MapCanvasData dataOf(ItemStack stack) {
        MapCanvasData data = stack.get(ModDataComponents.MAP_CANVAS.get());
        return data == null ? MapCanvasData.EMPTY : data;
    }

    /**
     * Each map slot accepts only hand-drawn maps, one per slot.
     */
    private static final class MapSlot extends Slot {
        private MapSlot(Container container, int slot, int x, int y) {
            super(container, slot, x, y);
        }

        @Override
        public boolean mayPlace(ItemStack stack) {
            return isMap(stack);
        }

        @Override
        public int getMaxStackSize() {
            return 1;
        }
    }
}
