/*
 * Defines and drives a three-dimensional compass model. createLayer builds the mesh on a 64x64
 * texture: case, back plate, four bezel bars, an oversized dial plate, a latch, a fixed_marks
 * group of letter boxes and a needle group of three boxes. The constructor takes the baked root,
 * looks up parts by those same names and shrinks the dial. Callers set rotations through
 * setDialDegrees and setNeedleDegrees, then draw through root() and renderColoredNeedle.
 * setDialDegrees turns the letter group, not the dial plate.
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

/**
 * Programmatic model for the mariner's-compass item renderer. Only the
 * cardinal letters and the needle are rotatable; the casing stays fixed.
 */
public final class MarinersCompassModel {
    public static final ModelLayerLocation LAYER = new ModelLayerLocation(
            ResourceLocation.fromNamespaceAndPath("lanvivex", "mariners_compass"), "main");

    /**
     * Baked root holding every part from createLayer. Rendering it draws each child whose visible
     * flag is set.
     */
    private final ModelPart root;
    private final ModelPart dial;
    private final ModelPart needle;
    private final ModelPart needleNorth;
    private final ModelPart needleSouth;
    private final ModelPart needlePivot;
    private final ModelPart fixedMarks;

    /**
     * Child names looked up here must match the names used in createLayer exactly. "north",
     * "south" and "pivot" are children of "needle", not of the root.
     */
    public MarinersCompassModel(ModelPart root) {
        this.root = root;
        this.dial = root.getChild("dial");
        this.needle = root.getChild("needle");
        this.needleNorth = needle.getChild("north");
        this.needleSouth = needle.getChild("south");
        this.needlePivot = needle.getChild("pivot");
        this.fixedMarks = root.getChild("fixed_marks");
        // Only x and y are scaled, about the dial's origin, because its pose is ZERO. The 32-unit
        // plate becomes 32 × 0.290625 = 9.3 units across, inside the ±4.7 inner edges of the bezel
        // bars, and its 0.3 depth is unchanged.
        dial.xScale = 0.290625f;
        dial.yScale = 0.290625f;
    }

    public ModelPart root() {
        return root;
    }

    public ModelPart needle() {
        return needle;
    }

    public ModelPart fixedMarks() {
        return fixedMarks;
    }

    /**
     * Rotates the fixed_marks group about its z axis at the offset origin, so the letters circle
     * the center. For example, 90 degrees becomes about 1.5708 radians.
     */
    public void setDialDegrees(float degrees) {
        fixedMarks.zRot = (float) Math.toRadians(degrees);
    }

    /**
     * Sets the needle group's z rotation. The children use ZERO poses, so all three boxes turn
     * together about the needle origin.
     */
    public void setNeedleDegrees(float degrees) {
        needle.zRot = (float) Math.toRadians(degrees);
    }

    /**
     * Applies the needle group's own offset and rotation once, then renders each child with a
     * fixed ARGB tint. Because the children are rendered directly, they draw even while needle's
     * own visible flag is false. The push and pop keep the needle transform from leaking into
     * later draws.
     */
    public void renderColoredNeedle(PoseStack poseStack, VertexConsumer consumer, int packedLight,
            int packedOverlay) {
        poseStack.pushPose();
        needle.translateAndRotate(poseStack);
        needleNorth.render(poseStack, consumer, packedLight, packedOverlay, 0xFFFF3B30);
        needleSouth.render(poseStack, consumer, packedLight, packedOverlay, 0xFF243A45);
        needlePivot.render(poseStack, consumer, packedLight, packedOverlay, 0xFFD0A84C);
        poseStack.popPose();
    }

    /**
     * Coordinates are in model units, with parts positioned by offset groups. The letters and
     * needle carry no pose of their own, so their turning comes only from their parent groups.
     */
    public static LayerDefinition createLayer() {
        MeshDefinition mesh = new MeshDefinition();
        PartDefinition root = mesh.getRoot();

        // Wooden case.
        root.addOrReplaceChild("wood_case",
                CubeListBuilder.create().texOffs(0, 32)
                        .addBox(-6f, -6f, -1f, 12f, 12f, 2f),
                PartPose.ZERO);
        // Back plate behind the dial.
        root.addOrReplaceChild("back_plate",
                CubeListBuilder.create().texOffs(32, 0)
                        .addBox(-5.5f, -5.5f, -1.35f, 11f, 11f, 0.45f),
                PartPose.ZERO);
        // Four bars frame the dial on every side, all spanning z from -1.75 to -0.95, and all
        // share texture offset 0,0.
        root.addOrReplaceChild("bezel_top", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.5f, -5.7f, -1.75f, 9f, 1f, .8f), PartPose.ZERO);
        root.addOrReplaceChild("bezel_bottom", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-4.5f, 4.7f, -1.75f, 9f, 1f, .8f), PartPose.ZERO);
        root.addOrReplaceChild("bezel_left", CubeListBuilder.create().texOffs(0, 0)
                .addBox(-5.7f, -4.5f, -1.75f, 1f, 9f, .8f), PartPose.ZERO);
        root.addOrReplaceChild("bezel_right", CubeListBuilder.create().texOffs(0, 0)
                .addBox(4.7f, -4.5f, -1.75f, 1f, 9f, .8f), PartPose.ZERO);

        // Dial plate, scaled down in the constructor.
        root.addOrReplaceChild("dial", CubeListBuilder.create().texOffs(32, 32)
                .addBox(-16f, -16f, -2.15f, 32f, 32f, .3f), PartPose.ZERO);

        // Latch on top of the case.
        root.addOrReplaceChild("latch", CubeListBuilder.create().texOffs(12, 38)
                .addBox(-1.25f, -6.65f, -.5f, 2.5f, 1f, 1.3f), PartPose.ZERO);

        // Cardinal letters, offset in front of the dial to avoid z-fighting.
        PartDefinition marks = root.addOrReplaceChild("fixed_marks", CubeListBuilder.create(),
                PartPose.offset(0f, 0f, -2.49f));

        // Letter boxes sit in fixed_marks local space, 3 to 4 units from the center: N at negative
        // y, S at positive y, E at positive x, W at negative x. Because of that spacing, they ride
        // a circle when the group rotates. Their z of -0.10 to 0.06 is relative to the group's
        // -2.49 offset.
        marks.addOrReplaceChild("N", CubeListBuilder.create()
                .texOffs(56, 37).addBox(-.88f, -3.95f, -.10f, .25f, .95f, .16f) // N stroke A
                .addBox(.63f, -3.95f, -.10f, .25f, .95f, .16f) // N stroke B
                .addBox(-.63f, -3.78f, -.10f, .30f, .24f, .16f) // diagonal
                .addBox(-.33f, -3.54f, -.10f, .30f, .24f, .16f)
                .addBox(-.03f, -3.30f, -.10f, .30f, .24f, .16f)
                .addBox(.27f, -3.06f, -.10f, .36f, .24f, .16f), PartPose.ZERO);
        marks.addOrReplaceChild("S", CubeListBuilder.create()
                .texOffs(49, 33).addBox(-.78f, 2.88f, -.10f, 1.56f, .24f, .16f)
                .addBox(-.78f, 3.12f, -.10f, .24f, .34f, .16f)
                .addBox(-.78f, 3.46f, -.10f, 1.56f, .24f, .16f)
                .addBox(.54f, 3.70f, -.10f, .24f, .34f, .16f)
                .addBox(-.78f, 4.04f, -.10f, 1.56f, .24f, .16f), PartPose.ZERO);
        marks.addOrReplaceChild("E", CubeListBuilder.create()
                .texOffs(49, 33).addBox(2.88f, -.78f, -.10f, .24f, 1.56f, .16f)
                .addBox(3.12f, -.78f, -.10f, .92f, .24f, .16f)
                .addBox(3.12f, -.12f, -.10f, .72f, .24f, .16f)
                .addBox(3.12f, .54f, -.10f, .92f, .24f, .16f), PartPose.ZERO);
        marks.addOrReplaceChild("W", CubeListBuilder.create()
                .texOffs(49, 33).addBox(-4.04f, -.78f, -.10f, .24f, 1.56f, .16f)
                .addBox(-2.86f, -.78f, -.10f, .24f, 1.56f, .16f) // W outer stroke
                .addBox(-3.80f, .42f, -.10f, .32f, .36f, .16f) // inner V
                .addBox(-3.48f, .18f, -.10f, .36f, .60f, .16f)
                .addBox(-3.12f, .42f, -.10f, .26f, .36f, .16f),
                PartPose.ZERO);

        // Needle parts; colors are applied at render time.
        PartDefinition needle = root.addOrReplaceChild("needle", CubeListBuilder.create(),
                PartPose.offset(0f, 0f, -2.78f));
        // North and south halves each run 3.05 units from the center in opposite y directions. The
        // pivot is a 1.64-unit square over the joint. The needle group offset of -2.78 places
        // these boxes further along negative z than the letters.
        needle.addOrReplaceChild("north", CubeListBuilder.create().texOffs(49, 33)
                .addBox(-0.52f, -3.05f, -0.20f, 1.04f, 3.05f, 0.40f), PartPose.ZERO);
        needle.addOrReplaceChild("south", CubeListBuilder.create().texOffs(49, 33)
                .addBox(-0.52f, 0.00f, -0.20f, 1.04f, 3.05f, 0.40f), PartPose.ZERO);
        needle.addOrReplaceChild("pivot", CubeListBuilder.create().texOffs(49, 33)
                .addBox(-0.82f, -0.82f, -0.30f, 1.64f, 1.64f, 0.60f), PartPose.ZERO);

        // Texture size must match the texOffs values used above. The largest is 56,37.
        return LayerDefinition.create(mesh, 64, 64);
    }
}
