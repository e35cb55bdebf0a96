/*
 * Draws a frame and reads back the last buffer the host uploaded, reducing each quad of four
 * vertices to its centre to get star positions. At night in the overworld the second star stands
 * due north at an elevation equal to the latitude, and no star lies below the horizon. By day, or
 * in the Nether, nothing is uploaded.
 */
package com.lanvivex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvivex.TestHost;
import com.mojang.blaze3d.vertex.BufferUploader;

import java.util.List;

import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

/** The night sky, drawn after the sky stage of each frame; north is -Z, up is +Y. */
class PolarisSkyRendererTest {
    private final StandInHost host = TestHost.fresh();

    /** The centre of each star quad drawn this frame, or null when no stars were drawn. */
    private List<float[]> stars() {
        // Cleared before drawing so that a buffer from an earlier frame cannot be taken for this
        // frame's stars.
        BufferUploader.lastDrawn = null;
        host.frame();
        if (BufferUploader.lastDrawn == null) return null;
        List<float[]> corners = BufferUploader.lastDrawn.vertices().positions;
        return java.util.stream.IntStream.range(0, corners.size() / 4).mapToObj(q -> {
            float[] c = new float[3];
            // Averages the four corners of quad q, vertices q*4 to q*4+3; any vertices beyond the
            // last multiple of four are ignored.
            for (int i = 0; i < 4; i++) for (int k = 0; k < 3; k++) c[k] += corners.get(q * 4 + i)[k] / 4;
            return c;
        }).toList();
    }

    @Test
    void polarisStandsNorthAtTheLatitudeAndNoStarBelowTheHorizon() {
        host.world.dayTime = 18000;
        host.player.setPos(0, 64, -1000); // latitude 55
        List<float[]> stars = stars();
        float[] polaris = stars.get(1); // after its halo
        double distance = Math.sqrt(polaris[0] * polaris[0] + polaris[1] * polaris[1] + polaris[2] * polaris[2]);
        // Elevation is the arcsine of height over distance; 55 is the latitude at z -1000, which
        // is 10 degrees past the 45 at z 0 at one degree per 100 blocks.
        assertEquals(55.0, Math.toDegrees(Math.asin(polaris[1] / distance)), 1.0);
        // Azimuth is measured from north as atan2 of x against -z, because north is -Z, so 0 means
        // due north.
        assertEquals(0.0, Math.toDegrees(Math.atan2(polaris[0], -polaris[2])), 1.0);
        assertTrue(stars.size() > 20);
        assertTrue(stars.stream().allMatch(star -> star[1] >= -2.0F), "none below the horizon");
    }

    @Test
    void noStarsByDayOrInTheNether() {
        assertNull(stars());
        host.world.dayTime = 18000;
        host.world.dimension = DimensionType.NETHER;
        assertNull(stars());
    }
}
