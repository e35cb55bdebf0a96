/*
 * Draws the hand-drawn map item in 3D from HandDrawnMapModel, baking its layer once at
 * construction. For each stack it draws the body with the item texture. Only when the stack
 * carries a MAP_CANVAS component that is not blank does it add the tinted ink features, in the
 * same buffer.
 */
package com.lanvivex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.lanvivex.map.MapCanvasData;
import com.lanvivex.registry.ModDataComponents;

import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

public final class HandDrawnMapRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "lanvivex",
            "textures/item/hand_drawn_map_3d.png"
    );

    private final HandDrawnMapModel model;

    public HandDrawnMapRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
        this.model = new HandDrawnMapModel(modelSet.bakeLayer(HandDrawnMapModel.LAYER));
    }

    @Override
    public void renderByItem(
            ItemStack stack,
            ItemDisplayContext context,
            PoseStack poseStack,
            MultiBufferSource buffers,
            int packedLight,
            int packedOverlay
    ) {
        MapCanvasData data = stack.get(ModDataComponents.MAP_CANVAS.get());
        boolean drawn = data != null && !data.isBlank();

        poseStack.pushPose();
        // Moves the origin to the centre of the item's unit cube and flips Y and Z so the model,
        // built with Y pointing down, renders upright.
        poseStack.translate(0.5F, 0.5F, 0.5F);
        poseStack.scale(1.0F, -1.0F, -1.0F);

        VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        // Ink is hidden for the base pass and drawn separately with its own colors.
        model.ink().visible = false;
        model.root().render(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY);
        if (drawn) {
            model.renderColoredInk(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY);
        }
        // Restored because this one model instance is reused for every stack and display context.
        model.ink().visible = true;

        poseStack.popPose();
    }
}
