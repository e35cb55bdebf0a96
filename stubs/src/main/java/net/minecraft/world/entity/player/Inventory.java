// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.world.entity.player;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 the hotbar, 9-35 the rest, 40 the off hand. */
public class Inventory implements Container {
    public static final int SLOT_OFFHAND = 40;
    private final ItemStack[] items = new ItemStack[41];
    public int selected;

    public Inventory(Player player) {
        Arrays.fill(items, ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return items.length;
    }

    @Override
    public ItemStack getItem(int slot) {
        return items[slot];
    }

    @Override
    public void setItem(int slot, ItemStack stack) {
        items[slot] = stack;
    }

    public ItemStack getSelected() {
        return items[selected];
    }

    public boolean hasAnyMatching(Predicate<ItemStack> predicate) {
        return Arrays.stream(items).anyMatch(stack -> !stack.isEmpty() && predicate.test(stack));
    }

    /** Into the first empty slot of the main inventory; false when it is full. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36; i++) {
            if (items[i].isEmpty()) {
                items[i] = stack;
                return true;
            }
        }
        return false;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        if (!stack.isEmpty()) add(stack);
    }
}
