/*
 * Draws a sextant reading strip above the HUD while the player holds use on a SextantItem. The
 * true altitude comes from NavMath: Polaris altitude from the player's Z at night, sun altitude by
 * day. Each frame, render times itself, turns camera turning into a decaying disturbance, and
 * steps two damped springs: one moves the shown reading toward the noisy true value, the other
 * swings the pointer, driven by the first spring's velocity. The static fields carry this state
 * between frames, and reset clears the flag so the next use reseeds them.
 */
package com.lanvivex.client;

import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.math.Axis;
import com.lanvivex.NavMath;
import com.lanvivex.item.SextantItem;

import java.util.Locale;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.player.Player;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.RegisterGuiLayersEvent;

@EventBusSubscriber(modid = "lanvivex", value = Dist.CLIENT, bus = EventBusSubscriber.Bus.MOD)
public final class ClientSextantHud {
    private static final ResourceLocation LAYER_ID = ResourceLocation.fromNamespaceAndPath("lanvivex", "sextant_hud");
    /**
     * True while a use is in progress; while false, the next render seeds every spring field below
     * before stepping.
     */
    private static boolean active;
    /**
     * Zero means no frame has been timed since reset, so the next frame uses a fixed 1/60 s step.
     */
    private static long previousNanos;
    private static float previousPitch;
    private static float previousYaw;
    private static float shownDegrees;
    private static float shownVelocity;
    private static float disturbance;
    private static float pointerOffset;
    private static float pointerVelocity;
    private static double noiseClock;

    private ClientSextantHud() {
    }

    @SubscribeEvent
    public static void registerLayers(RegisterGuiLayersEvent event) {
        // Registered above all other layers so the strip paints over the vanilla HUD; the layer
        // itself decides whether to draw.
        event.registerAboveAll(LAYER_ID, ClientSextantHud::render);
    }

    private static void render(GuiGraphics graphics, DeltaTracker ignored) {
        Minecraft minecraft = Minecraft.getInstance();
        Player player = minecraft.player;
        // Any frame without an active sextant use resets, so releasing and using again starts from
        // fresh random errors.
        if (player == null
                || minecraft.options.hideGui
                || !player.isUsingItem()
                || !(player.getUseItem().getItem() instanceof SextantItem)) {
            reset();
            return;
        }

        long now = System.nanoTime();
        // Frame time in seconds, clamped to 1/240..1/20 s so a hitch cannot kick the springs; a
        // 200 ms pause steps as 0.05 s.
        float dt = previousNanos == 0L
                ? 1.0F / 60.0F
                : Mth.clamp((now - previousNanos) / 1_000_000_000.0F, 1.0F / 240.0F, 1.0F / 20.0F);
        previousNanos = now;

        float pitch = player.getXRot();
        float yaw = player.getYRot();
        double realDegrees = NavMath.isNight(player.level())
                ? NavMath.polarisAltitudeDeg(player.getZ())
                : NavMath.sunAltitudeDeg(player.level());
        // The first frame of a use starts the reading up to ±8° off the true value with up to
        // ±5°/s velocity, the pointer up to ±18 px off centre, and disturbance at 10, so the
        // instrument visibly settles.
        if (!active) {
            active = true;
            previousPitch = pitch;
            previousYaw = yaw;
            shownDegrees = (float) realDegrees + randomSigned(8.0F);
            shownVelocity = randomSigned(5.0F);
            disturbance = 10.0F;
            pointerOffset = randomSigned(18.0F);
            pointerVelocity = 0.0F;
        }

        // Camera movement shakes the instrument; the shake decays over time.
        float cameraMotion = Math.abs(pitch - previousPitch) + Math.abs(Mth.degreesDifference(previousYaw, yaw));
        previousPitch = pitch;
        previousYaw = yaw;
        // Each degree of turning adds 1.75, capped at 65; the exponential then halves disturbance
        // in about 0.48 s (ln 2 / 1.45) regardless of frame rate.
        disturbance = Mth.clamp(disturbance + cameraMotion * 1.75F, 0.0F, 65.0F);
        disturbance *= (float) Math.exp(-1.45F * dt);

        // Damped spring pulls the shown reading toward the disturbed true altitude.
        noiseClock += dt;
        // Two sines at 16 and 29 rad/s weighted 0.65 and 0.35, so noise stays within ±disturbance
        // degrees and fades as the view steadies.
        float noise = ((float) Math.sin(noiseClock * 16.0) * 0.65F
                + (float) Math.sin(noiseClock * 29.0 + 1.3) * 0.35F) * disturbance;
        float target = (float) realDegrees + noise;
        // Stiffness falls from 13 at rest to 5 once disturbance reaches 25 (9 at 12.5), so a
        // shaken instrument follows the target more sluggishly.
        float stiffness = Mth.lerp(Mth.clamp(disturbance / 25.0F, 0.0F, 1.0F), 13.0F, 5.0F);
        // Velocity updates first and the new velocity moves the reading, with damping 5.8 per
        // second.
        shownVelocity += ((target - shownDegrees) * stiffness - shownVelocity * 5.8F) * dt;
        shownDegrees += shownVelocity * dt;

        // Pointer spring: pulled to zero with stiffness 18 and damping 7, pushed by the reading's
        // velocity and the noise, so it swings while the reading moves and centres once it
        // settles.
        pointerVelocity += (-pointerOffset * 18.0F - pointerVelocity * 7.0F
                + shownVelocity * 3.2F + noise * 1.8F) * dt;
        pointerOffset += pointerVelocity * dt;
        drawScale(graphics, minecraft, shownDegrees, pointerOffset, shownVelocity, disturbance);
    }

    private static void drawScale(
            GuiGraphics graphics,
            Minecraft minecraft,
            float degrees,
            float offset,
            float velocity,
            float energy
    ) {
        int width = graphics.guiWidth();
        int centerX = width / 2;
        int baselineY = Math.round(graphics.guiHeight() * 0.62F);
        // The scale runs between width/8 margins (at least 14 px) at 7 px per degree, with the
        // current reading at centerX.
        int left = Math.max(14, width / 8);
        int right = width - left;
        float pixelsPerDegree = 7.0F;

        RenderSystem.enableBlend();
        graphics.fill(left, baselineY - 2, right, baselineY + 3, 0xA85B421D);
        graphics.fill(left, baselineY, right, baselineY + 1, 0xFFE2B866);

        // first and last cover the degrees visible between left and right plus one mark each side;
        // reading 42.3 with centerX 240 and left 60 gives first = floor(42.3 − 180/7) − 1 = 15.
        int first = Mth.floor(degrees - (centerX - left) / pixelsPerDegree) - 1;
        int last = Mth.ceil(degrees + (right - centerX) / pixelsPerDegree) + 1;
        for (int mark = first; mark <= last; mark++) {
            int x = Math.round(centerX + (mark - degrees) * pixelsPerDegree);
            if (x < left || x > right) {
                continue;
            }
            // floorMod keeps majors every 5° for negative values too: −5 is major, −3 is minor.
            boolean major = Math.floorMod(mark, 5) == 0;
            int h = major ? 10 : 6;
            graphics.fill(x, baselineY - h, x + 1, baselineY + h, major ? 0xFFF4D58D : 0xFFD7A94E);
            if (major) {
                graphics.drawCenteredString(minecraft.font, Integer.toString(mark), x, baselineY + 12, 0xFFE8D39D);
            }
        }

        // The pointer may stray at most 28% of the scale width from centre, and it tilts 0.18° per
        // °/s of reading velocity, up to ±18°.
        float maxOffset = (right - left) * 0.28F;
        int pointerX = Math.round(centerX + Mth.clamp(offset, -maxOffset, maxOffset));
        float tilt = Mth.clamp(velocity * 0.18F, -18.0F, 18.0F);
        graphics.pose().pushPose();
        graphics.pose().translate(pointerX, baselineY - 19, 0.0F);
        graphics.pose().mulPose(Axis.ZP.rotationDegrees(tilt));
        graphics.fill(-1, -10, 2, 1, 0xFFFF3B30);
        graphics.fill(-3, -3, 4, 0, 0xFFFF3B30);
        graphics.fill(-5, -1, 6, 1, 0xFFFF3B30);
        graphics.pose().popPose();

        String value = String.format(Locale.ROOT, "%.1f°", degrees);
        // The label follows the pointer and turns red when disturbance exceeds 18.
        graphics.drawCenteredString(minecraft.font, value, pointerX, baselineY - 39, energy > 18.0F ? 0xFFFF6B5E : 0xFFFFFFFF);
        RenderSystem.disableBlend();
    }

    private static float randomSigned(float amplitude) {
        // Uniform value in [−amplitude, amplitude), since nextFloat lies in [0, 1).
        return (ThreadLocalRandom.current().nextFloat() * 2.0F - 1.0F) * amplitude;
    }

    /**
     * Only the flag, clock and frame timer are cleared; the spring fields keep their values until
     * the next use overwrites them in render.
     */
    private static void reset() {
        active = false;
        previousNanos = 0L;
        noiseClock = 0.0;
    }
}
