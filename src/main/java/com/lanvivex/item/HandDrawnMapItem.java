/*
 * Gives the hand-drawn map two right-click paths. Used in the air, it opens the drawing screen on
 * the client through ClientHooks. Used on a cartography table, the server opens the map transfer
 * menu in place of the table's own screen. Any other block gets PASS, so the click goes on to the
 * usual handling.
 */
package com.lanvivex.item;

import com.lanvivex.client.ClientHooks;
import com.lanvivex.menu.MapTransferMenu;

import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;

public class HandDrawnMapItem extends Item {
    public HandDrawnMapItem(Properties properties) {
        super(properties);
    }

    /** Opens the drawing screen on the client. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        // Screens exist only on the client, so the server side just reports the result.
        if (level.isClientSide) {
            ClientHooks.openMapScreen(hand);
        }
        // sidedSuccess gives SUCCESS on the client, which swings the arm, and CONSUME on the
        // server.
        return InteractionResultHolder.sidedSuccess(player.getItemInHand(hand), level.isClientSide);
    }

    /** Runs before the block's own use, so a cartography table opens the map transfer instead of its own screen. */
    @Override
    public InteractionResult onItemUseFirst(ItemStack stack, UseOnContext context) {
        Level level = context.getLevel();
        // The check runs on both sides, so both agree whether the click is taken.
        if (!level.getBlockState(context.getClickedPos()).is(Blocks.CARTOGRAPHY_TABLE)) {
            return InteractionResult.PASS;
        }
        // Only the server opens the menu; the client gets it when the server opens it.
        if (!level.isClientSide) {
            // Binds the menu to this table's position in this level.
            ContainerLevelAccess access = ContainerLevelAccess.create(level, context.getClickedPos());
            context.getPlayer().openMenu(new SimpleMenuProvider(
                    (id, inventory, player) -> new MapTransferMenu(id, inventory, access),
                    Component.translatable("lanvivex.map_transfer.title")));
        }
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
