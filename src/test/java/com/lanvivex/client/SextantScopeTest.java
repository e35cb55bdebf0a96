/*
 * Holds a sextant in the main hand and drives use, release and camera motion frame by frame. It
 * takes as the reading a degree text the scope draws. The reading settles on Polaris at night,
 * giving the latitude, and on the sun by day. Swinging the yaw disturbs it. While in use, the hand
 * is translated and scaled and the player counts as scoping.
 */
package com.lanvivex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvivex.TestHost;
import com.lanvivex.registry.ModItems;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInHost;

import org.joml.Matrix4f;
import org.joml.Vector3f;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The sextant's scope while in use, as the host draws it each frame. */
class SextantScopeTest {
    private StandInHost host;

    @BeforeEach
    void holdSextant() {
        host = TestHost.fresh();
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SEXTANT.get()));
    }

    /** The reading drawn this frame, or null when the scale is not drawn. */
    private Float frameReading() {
        // Only texts ending in ° count, and the first one found is used, so another degree text
        // drawn earlier in the frame would be read in its place.
        return host.frame().texts.stream().filter(t -> t.endsWith("°"))
                .map(t -> Float.parseFloat(t.substring(0, t.length() - 1))).findFirst().orElse(null);
    }

    private float settledReading() {
        Float reading = null;
        // 3000 frames are drawn and only the last reading is kept so the value can settle; if the
        // scale never draws, the result is null and unboxing it to float throws.
        for (int i = 0; i < 3000; i++) reading = frameReading();
        return reading;
    }

    @Test
    void readingSettlesOnPolarisAtNightAndOnTheSunByDay() {
        host.world.dayTime = 18000;
        // z -1000 is latitude 55, the height at which Polaris is expected.
        host.player.setPos(0, 64, -1000);
        host.useItem(InteractionHand.MAIN_HAND);
        assertEquals(55.0F, settledReading(), 0.3F);
        host.releaseUse();
        assertNull(frameReading(), "nothing is drawn once the sextant is put down");

        // At day time 3000 the sun's altitude reads 45°.
        host.world.dayTime = 3000;
        host.useItem(InteractionHand.MAIN_HAND);
        assertEquals(45.0F, settledReading(), 0.3F);
    }

    @Test
    void cameraMotionShakesTheReading() {
        host.useItem(InteractionHand.MAIN_HAND);
        float settled = settledReading();
        float largest = 0;
        for (int i = 0; i < 120; i++) {
            // The yaw swings by 40 degrees back and forth each frame, and over 120 frames the
            // largest departure from the settled value must exceed 2°.
            host.player.setYRot(host.player.getYRot() + (i % 2 == 0 ? 40 : -40));
            largest = Math.max(largest, Math.abs(frameReading() - settled));
        }
        assertTrue(largest > 2.0F, "shaken by " + largest);
    }

    @Test
    void inUseTheSextantSitsInTheScopePoseAndZooms() {
        Matrix4f held = host.renderHand(HumanoidArm.RIGHT).last().pose();
        assertEquals(new Matrix4f(), held);
        assertFalse(host.player.isScoping());

        host.useItem(InteractionHand.MAIN_HAND);
        Matrix4f inUse = host.renderHand(HumanoidArm.RIGHT).last().pose();
        assertEquals(new Vector3f(0.035F, -0.025F, -0.30F), inUse.getTranslation(new Vector3f()));
        assertEquals(0.62F, inUse.getScale(new Vector3f()).x, 1e-6F);
        assertTrue(host.player.isScoping());
    }
}
