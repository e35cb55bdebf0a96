/*
 * Defines the 3D geometry of the hand-drawn map item on a 64×64 texture: a parchment sheet with
 * folded corners, two rollers with end caps, a strap and buckle, and an ink group of river,
 * forest, route and waypoint boxes. createLayer builds the mesh, and the constructor looks up the
 * baked parts by the same names, so the two must agree. The ink features are drawn through
 * renderColoredInk, which tints each one with its own color instead of relying on the texture.
 */
package com.lanvivex.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.PartPose;
import net.minecraft.client.model.geom.builders.CubeListBuilder;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.model.geom.builders.MeshDefinition;
import net.minecraft.client.model.geom.builders.PartDefinition;
import net.minecraft.resources.ResourceLocation;

public final class HandDrawnMapModel {
    /**
     * Layer key shared by HandDrawnMapClient's registration and HandDrawnMapRenderer's bake call.
     */
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("lanvivex", "hand_drawn_map"),
            "main"
    );

    private final ModelPart root;
    private final ModelPart ink;
    private final ModelPart river;
    private final ModelPart forest;
    private final ModelPart route;
    private final ModelPart waypoint;

    /**
     * Parts are found by name, so renaming one in createLayer without updating these lookups makes
     * construction fail.
     */
    public HandDrawnMapModel(ModelPart root) {
        this.root = root;
        this.ink = root.getChild("ink");
        this.river = ink.getChild("river");
        this.forest = ink.getChild("forest");
        this.route = ink.getChild("route");
        this.waypoint = ink.getChild("waypoint");
    }

    public ModelPart root() {
        return root;
    }

    public ModelPart ink() {
        return ink;
    }

    /**
     * Renders the four ink features directly rather than through ink.render, so ink's own offset
     * is applied by hand first; this also works while ink is hidden, because each child checks
     * only its own visibility. Each color is opaque ARGB.
     */
    public void renderColoredInk(PoseStack poseStack, VertexConsumer consumer, int light, int overlay) {
        poseStack.pushPose();
        this.ink.translateAndRotate(poseStack);
        this.river.render(poseStack, consumer, light, overlay, 0xFF66C8FF);
        this.forest.render(poseStack, consumer, light, overlay, 0xFF72C85A);
        this.route.render(poseStack, consumer, light, overlay, 0xFFC58A52);
        this.waypoint.render(poseStack, consumer, light, overlay, 0xFFFF6048);
        // Popping restores the caller's pose so the ink offset does not carry into later drawing.
        poseStack.popPose();
    }

    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Every root part uses PartPose.ZERO, so box coordinates are in plain model units; the
        // parchment spans z −0.45 to 0.1.
        root.addOrReplaceChild("parchment",
                CubeListBuilder.create().texOffs(0, 0).addBox(-5.4F, -5.5F, -0.45F, 10.8F, 11.0F, 0.55F),
                PartPose.ZERO);
        root.addOrReplaceChild("fold_top_left",
                CubeListBuilder.create().texOffs(0, 0).addBox(-5.7F, -5.6F, -0.58F, 1.5F, 1.4F, 0.72F),
                PartPose.ZERO);
        root.addOrReplaceChild("fold_bottom_right",
                CubeListBuilder.create().texOffs(0, 0).addBox(4.2F, 4.2F, -0.58F, 1.5F, 1.4F, 0.72F),
                PartPose.ZERO);
        root.addOrReplaceChild("top_roller",
                CubeListBuilder.create().texOffs(32, 0).addBox(-6.35F, -6.45F, -0.25F, 12.7F, 1.05F, 1.2F),
                PartPose.ZERO);
        root.addOrReplaceChild("bottom_roller",
                CubeListBuilder.create().texOffs(32, 0).addBox(-6.35F, 5.4F, -0.25F, 12.7F, 1.05F, 1.2F),
                PartPose.ZERO);
        // One part holds four identical caps, one at each roller end; the texture offset set
        // before the first box applies to all four.
        root.addOrReplaceChild("caps",
                CubeListBuilder.create()
                        .texOffs(16, 0).addBox(-6.75F, -6.55F, -0.35F, 0.65F, 1.25F, 1.4F)
                        .addBox(6.1F, -6.55F, -0.35F, 0.65F, 1.25F, 1.4F)
                        .addBox(-6.75F, 5.3F, -0.35F, 0.65F, 1.25F, 1.4F)
                        .addBox(6.1F, 5.3F, -0.35F, 0.65F, 1.25F, 1.4F),
                PartPose.ZERO);
        // Strap and buckle lie on the positive-z side, from z 0.42 outward, opposite the ink.
        root.addOrReplaceChild("strap",
                CubeListBuilder.create().texOffs(0, 32).addBox(-0.72F, -6.35F, 0.55F, 1.44F, 12.7F, 0.5F),
                PartPose.ZERO);
        root.addOrReplaceChild("buckle",
                CubeListBuilder.create().texOffs(18, 32).addBox(-1.25F, -0.85F, 0.42F, 2.5F, 1.7F, 0.72F),
                PartPose.ZERO);

        // The ink group has no boxes of its own. Its z offset of −0.72 places every child box,
        // each within ±0.12 of it, between −0.84 and −0.60, further toward negative z than the
        // parchment face at −0.45 and the fold corners at −0.58.
        PartDefinition ink = root.addOrReplaceChild("ink", CubeListBuilder.create(), PartPose.offset(0, 0, -0.72F));
        // Features are thin flat boxes that share texture offset 2,2, since their color comes from
        // the tint in renderColoredInk; the river is five segments zig-zagging across the sheet.
        ink.addOrReplaceChild("river",
                CubeListBuilder.create()
                        .texOffs(2, 2).addBox(-4.4F, -2.7F, -0.08F, 2.8F, 0.42F, 0.16F)
                        .addBox(-1.9F, -2.3F, -0.08F, 0.55F, 2.15F, 0.16F)
                        .addBox(-1.65F, -0.25F, -0.08F, 3.0F, 0.42F, 0.16F)
                        .addBox(1.1F, 0.05F, -0.08F, 0.55F, 2.2F, 0.16F)
                        .addBox(1.35F, 2.0F, -0.08F, 3.1F, 0.42F, 0.16F),
                PartPose.ZERO);
        ink.addOrReplaceChild("forest",
                CubeListBuilder.create()
                        .texOffs(2, 2).addBox(-3.8F, 0.5F, -0.09F, 1.0F, 1.0F, 0.18F)
                        .addBox(-2.8F, 1.2F, -0.09F, 1.2F, 1.1F, 0.18F)
                        .addBox(2.3F, -3.1F, -0.09F, 1.1F, 1.2F, 0.18F),
                PartPose.ZERO);
        ink.addOrReplaceChild("route",
                CubeListBuilder.create()
                        .texOffs(2, 2).addBox(-0.25F, -4.1F, -0.1F, 0.5F, 1.4F, 0.2F)
                        .addBox(0.25F, -3.0F, -0.1F, 1.3F, 0.45F, 0.2F)
                        .addBox(1.3F, -2.8F, -0.1F, 0.45F, 1.1F, 0.2F),
                PartPose.ZERO);
        ink.addOrReplaceChild("waypoint",
                CubeListBuilder.create()
                        .texOffs(2, 2).addBox(3.2F, 3.0F, -0.12F, 0.38F, 1.7F, 0.24F)
                        .addBox(2.55F, 3.65F, -0.12F, 1.7F, 0.38F, 0.24F),
                PartPose.ZERO);
        // All texOffs values above are read against this 64×64 texture size.
        return LayerDefinition.create(mesh, 64, 64);
    }
}
