/*
 * Renders the mariner's compass and compares the vertices of three colours, the dial letters and
 * the two ends of the needle, across facings and game times. In the overworld the letters turn
 * with the player's yaw, stay still while only game time advances, and the needle stays fixed with
 * its red end up the dial. In the Nether the letters move as game time advances.
 */
package com.lanvivex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvivex.TestHost;
import com.lanvivex.registry.ModItems;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

/** The mariner's compass in hand, drawn through its client extension's renderer. */
class MarinersCompassRendererTest {
    private static final int LETTERS = 0xFFB53228;
    private static final int NEEDLE_NORTH = 0xFFFF3B30;
    private static final int NEEDLE_SOUTH = 0xFF243A45;

    /**
     * JUnit creates a new instance for each test method, so this field initialiser resets the host
     * before every test.
     */
    private final StandInHost host = TestHost.fresh();

    /** The vertices drawn in one colour, each as "x y z" rounded. */
    private List<String> drawn(int color) {
        // Every call renders anew, so the result reflects the yaw, dimension and game time current
        // at that moment.
        var vertices = host.renderItem(new ItemStack(ModItems.MARINERS_COMPASS.get()), ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < vertices.positions.size(); i++) {
            float[] p = vertices.positions.get(i);
            // Positions are rounded to four decimals as text so that whole lists can be compared
            // with equals.
            if (vertices.colors.get(i) == color) result.add(String.format("%.4f %.4f %.4f", p[0], p[1], p[2]));
        }
        return result;
    }

    private static double y(String vertex) {
        return Double.parseDouble(vertex.split(" ")[1]);
    }

    private static double averageY(List<String> vertices) {
        return vertices.stream().mapToDouble(MarinersCompassRendererTest::y).average().orElseThrow();
    }

    /** The cubes of the letter at the top of the dial (N has 6, S and W 5, E 4), eight corners each. */
    private static long cubesOfTopLetter(List<String> letters) {
        // Vertices more than 0.1 above the mean height of all letters count as the top letter; S
        // and W both give 5 cubes, so the count alone cannot tell them apart.
        double centre = averageY(letters);
        return letters.stream().filter(v -> y(v) > centre + 0.1).count() / 8;
    }

    @Test
    void lettersTurnWithTheFacingInTheOverworldAndSpinInTheNether() {
        List<String> north = drawn(LETTERS);
        List<String> needle = drawn(NEEDLE_NORTH);
        // Yaw -90 faces east and 90 faces west, matching 180 for north as set in TestHost.
        host.player.setYRot(-90);
        List<String> east = drawn(LETTERS);
        assertFalse(north.equals(east), "the letters turn with the facing");
        assertEquals(4, cubesOfTopLetter(east), "facing east, E stands under the needle");
        // Game time moves 3 ticks while the yaw stays the same, to show that the overworld dial
        // does not depend on time.
        host.world.gameTime += 3;
        assertEquals(east, drawn(LETTERS), "and hold still while the facing does");
        assertEquals(needle, drawn(NEEDLE_NORTH), "the needle stays fixed");
        assertTrue(averageY(needle) > averageY(drawn(NEEDLE_SOUTH)), "its red end points north, up the dial");
        host.player.setYRot(90);
        assertEquals(5, cubesOfTopLetter(drawn(LETTERS)), "facing west, W stands under the needle");

        // Same yaw as the west reading; only the dimension changes, so any movement over the next
        // 3 ticks comes from the lack of a field.
        host.world.dimension = DimensionType.NETHER;
        List<String> before = drawn(LETTERS);
        host.world.gameTime += 3;
        assertFalse(before.equals(drawn(LETTERS)), "without a magnetic field the letters spin");
    }
}
