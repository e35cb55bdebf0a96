// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.world.entity.player;

import java.util.function.Predicate;

import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

/** Slots 0-8 the hotbar, 9-35 the rest, 40 the off hand. */
public class Inventory extends SimpleContainer {
    public static final int SLOT_OFFHAND = 40;
    public int selected;

    public Inventory(Player player) {
        super(41);
    }

    public ItemStack getSelected() {
        return getItem(selected);
    }

    public boolean hasAnyMatching(Predicate<ItemStack> predicate) {
        for (int i = 0; i < getContainerSize(); i++) {
            if (!getItem(i).isEmpty() && predicate.test(getItem(i))) return true;
        }
        return false;
    }

    /** Into the first empty slot of the main inventory; false when it is full. */
    public boolean add(ItemStack stack) {
        for (int i = 0; i < 36; i++) {
            if (getItem(i).isEmpty()) {
                setItem(i, stack);
                return true;
            }
        }
        return false;
    }

    public void placeItemBackInInventory(ItemStack stack) {
        if (!stack.isEmpty()) add(stack);
    }
}
