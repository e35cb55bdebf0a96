/*
 * Draws a catalog of stars as small quads on a 100-block sphere after the sky pass in natural
 * dimensions. onRenderSky derives a latitude from the camera z, through NavMath, and a sidereal
 * angle from the day time. starDirection turns each catalog entry into a sphere point, or null
 * when the star is below the horizon. addStar and addPolaris emit tinted quads into one buffer,
 * with billboardAxes supplying the quad axes, and everything is drawn in a single call. Render
 * state changed before drawing is set back afterwards.
 */
package com.lanvivex.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.BufferUploader;
import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.Tesselator;
import com.mojang.blaze3d.vertex.VertexFormat;
import com.lanvivex.NavMath;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.FogRenderer;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

import org.joml.Matrix4f;

/**
 * Draws Polaris and a set of bright stars in natural dimensions. Their
 * positions follow the player's latitude, derived from the z coordinate,
 * and the time of day.
 */
@EventBusSubscriber(modid = "lanvivex", value = Dist.CLIENT)
public final class PolarisSkyRenderer {
    /** Sky sphere radius in blocks. */
    private static final float SKY_DIST = 100f;
    /**
     * Star catalog: right ascension (hours), declination (degrees) and
     * apparent magnitude. Index 0 is Polaris.
     */
    private static final float[][] STARS = {
            // Polaris and the Little Dipper
            {2.53f, 89.26f, 1.98f}, {17.537f, 86.59f, 4.36f}, {16.766f, 82.04f, 4.23f}, {15.734f, 77.79f, 4.95f}, {14.845f, 74.16f, 2.08f}, {15.345f, 71.83f, 3.05f}, {16.291f, 75.76f, 4.95f},
            // Big Dipper
            {11.062f, 61.75f, 1.79f}, {11.031f, 56.38f, 2.37f}, {11.897f, 53.69f, 2.44f}, {12.257f, 57.03f, 3.31f}, {12.900f, 55.96f, 1.77f}, {13.399f, 54.93f, 2.27f}, {13.792f, 49.31f, 1.86f},
            // Cassiopeia
            {0.153f, 59.15f, 2.27f}, {0.675f, 56.54f, 2.24f}, {0.945f, 60.72f, 2.47f}, {1.430f, 60.24f, 2.68f}, {1.907f, 63.67f, 3.38f},
            // Orion
            {5.919f, 7.41f, 0.42f}, {5.418f, 6.35f, 1.64f}, {5.533f, -0.30f, 2.23f}, {5.604f, -1.20f, 1.69f}, {5.679f, -1.94f, 1.77f}, {5.242f, -8.20f, 0.13f}, {5.796f, -9.67f, 2.09f},
            // Cygnus, Vega and Altair
            {20.690f, 45.28f, 1.25f}, {20.371f, 40.26f, 2.23f}, {19.512f, 27.96f, 3.05f}, {20.770f, 33.97f, 2.48f}, {19.938f, 45.13f, 2.86f}, {18.616f, 38.78f, 0.03f}, {19.846f, 8.87f, 0.77f},
            // Other bright stars
            {6.752f, -16.72f, -1.46f}, {5.278f, 46.00f, 0.08f}, {14.261f, 19.18f, -0.05f}, {4.599f, 16.51f, 0.85f},
            {7.655f, 5.22f, 0.34f}, {7.755f, 28.03f, 1.14f}, {7.577f, 31.89f, 1.59f}, {10.140f, 11.97f, 1.40f}
    };

    private PolarisSkyRenderer() {}

    @SubscribeEvent
    public static void onRenderSky(RenderLevelStageEvent event) {
        // The handler is called for every render stage. Drawing happens only at AFTER_SKY.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_SKY) return;
        Minecraft mc = Minecraft.getInstance();
        ClientLevel level = mc.level;
        // Nothing is drawn without a level or in a dimension whose type is not natural.
        if (level == null || !level.dimensionType().natural()) return;
        float twilight = level.getStarBrightness(
                event.getPartialTick().getGameTimeDeltaPartialTick(false));
        // Twilight serves as both gate and fade. At 0.05 or below nothing is drawn; above it, it
        // multiplies every star's alpha.
        if (twilight <= 0.05f) return;

        // Latitude from the player's z coordinate, clamped.
        double zBlocks = mc.gameRenderer.getMainCamera().getPosition().z;
        // Clamping latitude to at most 88 keeps cosLat at least cos 88° ≈ 0.035, so the cosAz
        // division in starDirection never divides by zero.
        double simulatedLatitude = Mth.clamp(NavMath.latitudeDeg(zBlocks), -60.0, 88.0);
        float latRad = (float) Math.toRadians(simulatedLatitude);
        float sinLat = Mth.sin(latRad), cosLat = Mth.cos(latRad);

        // Local sidereal angle; advances 360 degrees per Minecraft day.
        long tick = Math.floorMod(level.getDayTime(), 24000L);
        // At 0.015 degrees per tick, 24000 ticks give exactly 360 degrees. Tick 0 gives 174
        // degrees, and tick 6000 gives 264 degrees.
        float lstDeg = tick * 0.015f + 174f;
        float lstRad = (float) Math.toRadians(lstDeg);

        PoseStack poseStack = new PoseStack();
        poseStack.pushPose();
        // The event's model-view matrix is applied so the sphere points are placed in the current
        // view orientation.
        poseStack.mulPose(event.getModelViewMatrix());
        RenderSystem.enableBlend();
        RenderSystem.defaultBlendFunc(); // alpha-weighted ⇒ gentle dawn/dusk fade
        // Depth writes are off, so the star quads leave the depth buffer unchanged for geometry
        // drawn later.
        RenderSystem.depthMask(false);
        // Stars are drawn on top of the sky without culling or depth testing.
        RenderSystem.disableCull();
        RenderSystem.disableDepthTest();
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
        // Fog is disabled so the quads, 100 blocks out, are not faded by fog.
        FogRenderer.setupNoFog();
        RenderSystem.setShader(GameRenderer::getPositionColorShader);
        Matrix4f matrix = poseStack.last().pose();
        Tesselator tesselator = Tesselator.getInstance();

        // Indexed like STARS; null marks a star below the horizon.
        float[][] directions = new float[STARS.length][];
        // Directions are computed before the buffer begins, so each null check below is a simple
        // lookup.
        for (int i = 0; i < STARS.length; i++) {
            directions[i] = starDirection(STARS[i][0], STARS[i][1], lstRad, sinLat, cosLat);
        }

        // All quads go into one position-color buffer, drawn once.
        BufferBuilder b = tesselator.begin(
                VertexFormat.Mode.QUADS, DefaultVertexFormat.POSITION_COLOR);
        // Phase-distributed sinusoidal twinkle; Polaris remains steadier
        // by stacking a soft halo and a pinpoint core.
        float time = (level.getGameTime() % 24000L + event.getPartialTick().getGameTimeDeltaPartialTick(false)) * 0.35f;
        for (int starIndex = 0; starIndex < STARS.length; starIndex++) {
            float[] d = directions[starIndex];
            if (d == null) continue;
            // Twinkle ranges from 0.6 to 1.0. starIndex % 5 picks one of five speeds (0.8, 1.03,
            // 1.26, 1.49 or 1.72), and starIndex × 2.399 shifts the phase so neighbouring stars do
            // not pulse together.
            float twinkle = 0.8f + 0.2f * Mth.sin(
                    time * (0.8f + (starIndex % 5) * 0.23f) + starIndex * 2.399f);
            if (starIndex == 0) {
                // The multiplier here confines Polaris to twilight × 0.968 up to twilight × 1.0,
                // which is far steadier than other stars.
                addPolaris(b, matrix, d, twilight * (0.92f + 0.08f * twinkle));
            } else {
                // Brighter (lower magnitude) stars are larger and more opaque.
                float magnitude = STARS[starIndex][2];
                // Size examples: magnitude 1.98 gives 0.231. Magnitude -1.46 gives 0.420.
                // Magnitude 4.95 gives 0.068, which clamps to 0.09.
                float size = Mth.clamp(0.34f - 0.055f * magnitude, 0.09f, 0.45f);
                // The magnitude factor clamps at both ends. Magnitude -1.46 gives 1.28, clamped to
                // 1.0; magnitude 4.95 gives 0.258, raised to 0.30. The result is then scaled by
                // twilight and twinkle.
                float apparentAlpha = twilight
                        * Mth.clamp(1.05f - 0.16f * magnitude, 0.30f, 1.00f)
                        * twinkle;
                // These indices receive tints in addStar. If an index were flagged both warm and
                // cool, warm would take precedence.
                boolean warm = starIndex == 19 || starIndex == 36 || starIndex == 35;
                boolean cool = starIndex == 24 || starIndex == 31;
                addStar(b, matrix, d, size, apparentAlpha, warm, cool);
            }
        }
        MeshData meshData = b.build();
        // The null check skips the draw when build yields no mesh, for example when every star is
        // below the horizon.
        if (meshData != null) BufferUploader.drawWithShader(meshData);

        // Restore the render state.
        RenderSystem.enableDepthTest();
        // This sequence reverses the cull, depth-mask and blend changes made before drawing.
        RenderSystem.enableCull();
        RenderSystem.depthMask(true);
        RenderSystem.disableBlend();
        // Matches the pushPose made before the model-view multiply.
        poseStack.popPose();
    }

    /**
     * Converts right ascension and declination to a point on the sky sphere,
     * or null if the star is below the horizon.
     */
    private static float[] starDirection(float raHours, float decDeg, float lstRad, float sinLat, float cosLat) {
        // Right ascension in hours times 15 gives degrees. For example, 2.53 hours becomes 37.95
        // degrees.
        float raRad = (float) Math.toRadians(raHours * 15f);
        float decRad = (float) Math.toRadians(decDeg);
        float hourAngle = lstRad - raRad;
        float sinDec = Mth.sin(decRad), cosDec = Mth.cos(decRad);
        float cosH = Mth.cos(hourAngle), sinH = Mth.sin(hourAngle);

        // Sine of altitude comes from declination, latitude and the hour angle (sidereal angle
        // minus right ascension).
        float sinAlt = sinDec * sinLat + cosDec * cosLat * cosH;
        // The -0.02 threshold keeps stars down to about 1.15 degrees below the horizon.
        if (sinAlt < -0.02f) return null; // below the horizon
        float alt = (float) Math.asin(Mth.clamp(sinAlt, -1f, 1f));
        float cosAlt = Mth.cos(alt);
        // The floor avoids dividing by zero for a star at the zenith.
        if (cosAlt < 0.0001f) cosAlt = 0.0001f;

        float sinAz = -cosDec * sinH / cosAlt;
        float cosAz = (sinDec - sinLat * sinAlt) / (cosLat * cosAlt);

        // Azimuth 0 maps to negative z, which is north in Minecraft. Azimuth 90 maps to positive
        // x, which is east. y is the altitude's sine.
        float x = sinAz * cosAlt, z = -cosAz * cosAlt, y = sinAlt;
        // Normalizing absorbs float error in the derived sine and cosine, so every returned point
        // lies exactly SKY_DIST from the origin.
        float n = Mth.sqrt(x * x + y * y + z * z);
        return new float[]{x / n * SKY_DIST, y / n * SKY_DIST, z / n * SKY_DIST};
    }

    private static void addPolaris(BufferBuilder b, Matrix4f matrix, float[] c, float raw) {
        // Alpha is boosted by 1.3 and capped at 1; for example, raw 0.7 gives 0.91. A 0.75 halo at
        // 18% of that alpha, with the cool tint, lies under a 0.38 core at full alpha.
        float a = Mth.clamp(raw * 1.3f, 0f, 1f);
        addStar(b, matrix, c, 0.75f, a * 0.18f, false, true); // soft halo
        addStar(b, matrix, c, 0.38f, a, false, false);        // pinpoint core
    }

    private static void addStar(BufferBuilder b, Matrix4f matrix, float[] c,
            float size, float appearance, boolean warm, boolean cool) {
        float[] right = new float[3], up = new float[3];
        billboardAxes(c, right, up);
        // Untinted stars are white. Warm stars use 255,214,170, and cool stars use 200,220,255.
        int red = 255, green = 255, blue = 255;
        if (warm) {
            green = 214; blue = 170;
        } else if (cool) {
            red = 200; green = 220;
        }
        // The alpha byte is truncated, so an appearance of 0.5 gives 127.
        int alpha = (int) (Mth.clamp(appearance, 0f, 1f) * 255f);
        // The quad corners are center ± right·size ± up·size, so each side is 2 × size. Culling is
        // disabled, so the winding order does not hide any quad.
        float rx = right[0] * size, ry = right[1] * size, rz = right[2] * size;
        float ux = up[0] * size, uy = up[1] * size, uz = up[2] * size;
        b.addVertex(matrix, c[0] - rx - ux, c[1] - ry - uy, c[2] - rz - uz)
                .setColor(red, green, blue, alpha);
        b.addVertex(matrix, c[0] + rx - ux, c[1] + ry - uy, c[2] + rz - uz)
                .setColor(red, green, blue, alpha);
        b.addVertex(matrix, c[0] + rx + ux, c[1] + ry + uy, c[2] + rz + uz)
                .setColor(red, green, blue, alpha);
        b.addVertex(matrix, c[0] - rx + ux, c[1] - ry + uy, c[2] - rz + uz)
                .setColor(red, green, blue, alpha);
    }

    /** Horizontally stable star billboard axes around the apparent direction. */
    private static void billboardAxes(float[] center, float[] right, float[] up) {
        float n = Mth.sqrt(center[0] * center[0] + center[1] * center[1] + center[2] * center[2]);
        float x = center[0] / n, y = center[1] / n, z = center[2] / n;
        // The right axis is horizontal and perpendicular to the direction: (-z, 0, x)/h dotted
        // with (x, y, z) gives 0. This keeps quads from rolling as stars move across the sky.
        float h = Mth.sqrt(x * x + z * z);
        if (h > 0.001f) {
            right[0] = -z / h; right[1] = 0f; right[2] = x / h;
        } else {
            // When the direction is nearly vertical the horizontal length is near zero, so +x is
            // used as the right axis instead.
            right[0] = 1f; right[1] = 0f; right[2] = 0f;
        }
        // The up axis is the cross product of direction and right. Both are unit vectors and
        // perpendicular to each other, so up is also a unit vector.
        up[0] = y * right[2] - z * right[1];
        up[1] = z * right[0] - x * right[2];
        up[2] = x * right[1] - y * right[0];
    }
}
