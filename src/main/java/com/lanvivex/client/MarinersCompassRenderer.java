package com.lanvivex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.lanvivex.item.EngravedCompassItem;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.texture.OverlayTexture;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;

/**
 * Draws the case and rotating dial letters used by the engraved compass.
 * The N/S/E/W letters rotate inverse to the bearing; the needle stays fixed.
 */
public final class MarinersCompassRenderer extends BlockEntityWithoutLevelRenderer {
    private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath(
            "lanvivex", "textures/item/mariners_compass.png");

    private final MarinersCompassModel model;

    public MarinersCompassRenderer(BlockEntityRenderDispatcher dispatcher, EntityModelSet modelSet) {
        super(dispatcher, modelSet);
        // Baked once, so every stack drawn by this renderer shares the model's rotation and
        // visibility fields.
        model = new MarinersCompassModel(modelSet.bakeLayer(MarinersCompassModel.LAYER));
    }

    @Override
    public void renderByItem(ItemStack stack, ItemDisplayContext context, PoseStack poseStack,
            MultiBufferSource buffers, int packedLight, int packedOverlay) {
        // Without a magnetic field the dial spins with game time.
        Minecraft mc = Minecraft.getInstance();
        LocalPlayer p = mc.player;
        // With no player, such as in a menu, the dial stays at 0.
        float azimuth = 0f;
        if (p != null) {
            // Facing north (yaw 180) gives 0, and facing east (yaw -90) gives -90. Without a field
            // the dial turns 23 degrees per tick.
            azimuth = EngravedCompassItem.isMagneticFieldPresent(p.level())
                    ? -Mth.wrapDegrees(p.getYRot() - 180f)
                    : p.level().getGameTime() * 23L % 360L;
        }

        model.setDialDegrees(azimuth);
        // Reset on every call because the model state persists between stacks.
        model.setNeedleDegrees(0f); // needle stays fixed

        poseStack.pushPose();
        // Center the model and flip Y and Z.
        poseStack.translate(0.5f, 0.5f, 0.5f);
        // Model space has Y pointing down; flipping Y and Z turns it upright and reverses its
        // depth.
        poseStack.scale(1f, -1f, -1f);
        VertexConsumer consumer = buffers.getBuffer(RenderType.entityCutoutNoCull(TEXTURE));
        // Render casing and dial separately so that only the N-S-E-W
        // letters rotate. The fixed marks are hidden here and drawn with
        // their own tint below.
        model.fixedMarks().visible = false;
        model.needle().visible = false;
        model.root().render(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY);
        // Re-enabled before its own call, since render draws nothing for a hidden part.
        model.fixedMarks().visible = true;
        model.fixedMarks().render(poseStack, consumer, packedLight,
                OverlayTexture.NO_OVERLAY, 0xFFB53228);
        // The needle is drawn with solid vertex colors; north is red.
        model.renderColoredNeedle(poseStack, consumer, packedLight, OverlayTexture.NO_OVERLAY);
        // The needle children render directly, so the hidden group flag never blocked them.
        model.needle().visible = true;
        poseStack.popPose();
    }

}
