/*
 * Registers a client item extension for the sextant during mod-bus setup. While the player is
 * actively using the same item held in that hand, the first-person pose is shifted and shrunk.
 * Returning false leaves the standard hand transform in place.
 */
package com.lanvivex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.lanvivex.registry.ModItems;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.extensions.common.IClientItemExtensions;
import net.neoforged.neoforge.client.extensions.common.RegisterClientExtensionsEvent;

@EventBusSubscriber(modid = "lanvivex", bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public final class SextantClient {
    private SextantClient() {}

    @SubscribeEvent
    public static void registerClientExtensions(RegisterClientExtensionsEvent event) {
        event.registerItem(new IClientItemExtensions() {
            @Override
            public boolean applyForgeHandTransform(
                    PoseStack poseStack, LocalPlayer player, HumanoidArm arm,
                    ItemStack itemInHand, float partialTick, float equipProcess, float swingProcess) {
                // Items are compared rather than stacks, so the change applies to any hand holding
                // a sextant while a sextant is in use.
                boolean active = player.isUsingItem()
                        && player.getUseItem().getItem() == itemInHand.getItem();
                if (!active) return false;
                // The sign mirrors the sideways shift: +0.035 for the right arm and -0.035 for the
                // left.
                float side = arm == HumanoidArm.RIGHT ? 1f : -1f;
                // Shift and shrink the sextant while it is in use.
                poseStack.translate(side * 0.035f, -0.025f, -0.30f);
                poseStack.scale(0.62f, 0.62f, 0.62f);
                // False is returned even after adjusting the pose, so the standard arm transform
                // is not skipped.
                return false;
            }
        }, ModItems.SEXTANT.get());
    }
}
