/*
 * Round-trips a canvas through saving and parsing an item stack and through the stream codec, then
 * checks what MapCanvasData.of keeps and what the decoder rejects. drawn() builds a fresh, equal
 * canvas on each call, so the tests compare by equality.
 */
package com.lanvivex.map;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanvivex.TestHost;
import com.lanvivex.registry.ModDataComponents;
import com.lanvivex.registry.ModItems;

import io.netty.buffer.Unpooled;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** A map's canvas kept through saving and the network. */
class MapCanvasDataTest {
    /**
     * One painted tile at (-2, 3) and one all-zero tile at (0, 0), which of drops. Compass 40, -9
     * and the true flag make the round trips carry every argument given to of.
     */
    private static MapCanvasData drawn() {
        int[] pixels = new int[MapCanvasData.TILE_PIXELS];
        pixels[5] = 0xFF356EA8;
        Map<Long, int[]> tiles = new HashMap<>();
        tiles.put(MapCanvasData.pack(-2, 3), pixels);
        tiles.put(MapCanvasData.pack(0, 0), new int[MapCanvasData.TILE_PIXELS]);
        return MapCanvasData.of(tiles, List.of(new MapMarker(-7, 12, MapMarkerType.CAMP)), 40, -9, true);
    }

    @Test
    void canvasSurvivesTheHostSavingTheStack() {
        TestHost.fresh();
        ItemStack map = new ItemStack(ModItems.HAND_DRAWN_MAP.get());
        map.set(ModDataComponents.MAP_CANVAS.get(), drawn());
        ItemStack loaded = ItemStack.parse(map.save());
        assertEquals(drawn(), loaded.get(ModDataComponents.MAP_CANVAS.get()));
        // With 32-pixel tiles, tile (-2, 3) starts at map pixel (-64, 96), and index 5 is x 5 of
        // its first row. The painted pixel is therefore (-59, 96).
        assertEquals(0xFF356EA8, loaded.get(ModDataComponents.MAP_CANVAS.get()).getPixel(-64 + 5, 96));
    }

    @Test
    void canvasSurvivesTheNetwork() {
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        MapCanvasData.STREAM_CODEC.encode(buf, drawn());
        assertEquals(drawn(), MapCanvasData.STREAM_CODEC.decode(buf));
    }

    @Test
    void ofDropsEmptyTilesAndHoldsTheCaps() {
        assertEquals(1, drawn().tileCount());
        // A canvas whose only tile is all zeros comes back as the shared EMPTY instance.
        assertSame(MapCanvasData.EMPTY, MapCanvasData.of(Map.of(1L, new int[MapCanvasData.TILE_PIXELS])));
        Map<Long, int[]> tiles = new HashMap<>();
        // Each tile has one nonzero pixel, so none is dropped as empty. Ten more tiles and markers
        // than the caps allow are cut to exactly MAX_TILES and MAX_MARKERS.
        for (int i = 0; i < MapCanvasData.MAX_TILES + 10; i++) {
            int[] pixels = new int[MapCanvasData.TILE_PIXELS];
            pixels[0] = 1;
            tiles.put(MapCanvasData.pack(i, 0), pixels);
        }
        List<MapMarker> markers = new ArrayList<>();
        for (int i = 0; i < MapCanvasData.MAX_MARKERS + 10; i++) markers.add(new MapMarker(i, 0, MapMarkerType.ROCK));
        MapCanvasData full = MapCanvasData.of(tiles, markers);
        assertEquals(MapCanvasData.MAX_TILES, full.tileCount());
        assertEquals(MapCanvasData.MAX_MARKERS, full.markerCount());
    }

    @Test
    void decoderRefusesBadCounts() {
        for (int tiles : new int[]{-1, MapCanvasData.MAX_TILES + 1}) {
            RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
            // The buffer holds only the count, so the decoder must reject it with
            // IllegalArgumentException before reading any tile; reading on would run out of bytes
            // instead.
            buf.writeInt(tiles);
            assertThrows(IllegalArgumentException.class, () -> MapCanvasData.STREAM_CODEC.decode(buf));
        }
        RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(Unpooled.buffer());
        // Zero tiles, then a marker count one over the cap, which the decoder reads right after
        // the tiles.
        buf.writeInt(0);
        buf.writeInt(MapCanvasData.MAX_MARKERS + 1);
        assertThrows(IllegalArgumentException.class, () -> MapCanvasData.STREAM_CODEC.decode(buf));
    }
}
