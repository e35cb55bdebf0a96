/*
 * Renders the hand-drawn map in first person and inspects the vertex colours produced. With no
 * canvas data only white vertices appear. Once canvas data holding one marker is set, every one of
 * the four ink colours shows up alongside the white.
 */
package com.lanvivex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvivex.TestHost;
import com.lanvivex.map.MapCanvasData;
import com.lanvivex.map.MapMarker;
import com.lanvivex.map.MapMarkerType;
import com.lanvivex.registry.ModDataComponents;
import com.lanvivex.registry.ModItems;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

/** The map in hand, drawn through its client extension's renderer. */
class HandDrawnMapRendererTest {
    /**
     * Opaque ARGB ink colours; all four must appear as soon as canvas data is present, even with
     * no pixels and a single house marker.
     */
    private static final List<Integer> INKS = List.of(0xFF66C8FF, 0xFF72C85A, 0xFFC58A52, 0xFFFF6048);

    @Test
    void parchmentAloneWhenBlankWithItsFourInksOnceDrawn() {
        StandInHost host = TestHost.fresh();
        ItemStack map = new ItemStack(ModItems.HAND_DRAWN_MAP.get());
        // Gathered into a set, so this checks that every vertex is white, not how many vertices
        // there are.
        Set<Integer> blank = new HashSet<>(host.renderItem(map, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND).colors);
        assertEquals(Set.of(0xFFFFFFFF), blank);

        map.set(ModDataComponents.MAP_CANVAS.get(),
                MapCanvasData.of(Map.of(), List.of(new MapMarker(0, 0, MapMarkerType.HOUSE))));
        var drawn = host.renderItem(map, ItemDisplayContext.FIRST_PERSON_RIGHT_HAND);
        assertTrue(drawn.colors.containsAll(INKS));
        assertTrue(drawn.colors.contains(0xFFFFFFFF));
        assertFalse(drawn.positions.isEmpty());
    }
}
