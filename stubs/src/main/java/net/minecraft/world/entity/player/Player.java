// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;

import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.fml.loading.StandInHost;
import net.neoforged.neoforge.common.ItemAbilities;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = new ItemCooldowns();
    /** The open menu, or null. */
    public AbstractContainerMenu containerMenu;
    /** The last message shown above the hotbar. */
    public Component actionBarMessage;
    public boolean spectator;
    private int containerCounter;

    protected Player(Level level) {
        super(level);
    }

    public Inventory getInventory() {
        return inventory;
    }

    @Override
    public ItemStack getItemInHand(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.getSelected() : inventory.getItem(Inventory.SLOT_OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.setItem(hand == InteractionHand.MAIN_HAND ? inventory.selected : Inventory.SLOT_OFFHAND, stack);
    }

    public ItemCooldowns getCooldowns() {
        return cooldowns;
    }

    public boolean isSpectator() {
        return spectator;
    }

    /** True while a spyglass-like item zooms the view. */
    public boolean isScoping() {
        return isUsingItem() && getUseItem().getItem().canPerformAction(getUseItem(), ItemAbilities.SPYGLASS_SCOPE);
    }

    /**
     * Messages not meant for the action bar are dropped here; Minecraft shows them in chat.
     */
    public void displayClientMessage(Component message, boolean actionBar) {
        if (actionBar) actionBarMessage = message;
    }

    public void playSound(SoundEvent sound, float volume, float pitch) {
    }

    public void awardStat(Stat<?> stat) {
    }

    /**
     * The base Minecraft player opens nothing here; in this stub the menu and its client screen
     * open directly.
     */
    public OptionalInt openMenu(MenuProvider provider) {
        if (containerMenu != null) closeContainer();
        containerCounter = containerCounter % 100 + 1;
        containerMenu = provider.createMenu(containerCounter, inventory, this);
        StandInHost.get().openMenuScreen(containerMenu, provider.getDisplayName());
        return OptionalInt.of(containerCounter);
    }

    /**
     * Leaves containerMenu null; Minecraft's player falls back to its inventory menu, so its menu
     * is never null.
     */
    public void closeContainer() {
        if (containerMenu != null) containerMenu.removed(this);
        containerMenu = null;
    }
}
