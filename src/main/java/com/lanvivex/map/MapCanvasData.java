/*
 * Holds one map canvas: pixel colours in sparse square tiles keyed by packed tile coordinates, a
 * list of markers, and a compass position with a docked flag. Callers build instances through
 * of(), which drops null or all-zero tiles, pads or truncates pixel arrays, copies them, and caps
 * tile and marker counts. Saved data goes through the Storage and Tile records in CODEC, and
 * network data through STREAM_CODEC; both bound the counts. Readers get copies through copyTiles
 * and copyMarkers, or single pixels through getPixel, which uses floor division so negative
 * coordinates land in the right tile. equals and hashCode compare tiles by their pixel contents.
 */
package com.lanvivex.map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.IntStream;

import net.minecraft.network.codec.StreamCodec;

/**
 * Map canvas contents: drawn pixels stored in square tiles on a global pixel grid,
 * plus markers and the compass position.
 */
public final class MapCanvasData {

    /** Tiles are this many pixels square. */
    public static final int TILE = 32;
    /**
     * 1024 ints per tile, one colour per pixel in row-major order (index y * TILE + x), as
     * getPixel reads it.
     */
    public static final int TILE_PIXELS = TILE * TILE;

    /** Hard cap on stored tiles. */
    public static final int MAX_TILES = 4096;

    /** Hard cap on markers. */
    public static final int MAX_MARKERS = 512;

    /** Sentinel for an unset compass coordinate. */
    public static final int NO_COMPASS_POSITION = Integer.MIN_VALUE;

    /**
     * Shared instance that of() returns when nothing remains; its collections come from Map.of and
     * List.of.
     */
    public static final MapCanvasData EMPTY =
            new MapCanvasData(Map.of(), List.of(), NO_COMPASS_POSITION, NO_COMPASS_POSITION, false);

    /**
     * On disk the tile map becomes a list of Tile records; decoding goes through fromTiles, which
     * caps the counts and fixes pixel array lengths.
     */
    public static final Codec<MapCanvasData> CODEC = Storage.CODEC.xmap(
            s -> fromTiles(s.tiles(), s.markers(), s.compassX(), s.compassY(), s.compassDocked()),
            d -> new Storage(d.toTiles(), d.markers, d.compassX, d.compassY, d.compassDocked));

    public static final StreamCodec<ByteBuf, MapCanvasData> STREAM_CODEC = StreamCodec.of(
            (buf, data) -> {
                // Wire layout: tile count, then x, y and exactly TILE_PIXELS ints per tile; marker
                // count and markers; compassX, compassY and the docked flag. The reader below must
                // keep this order.
                buf.writeInt(data.tiles.size());
                for (Map.Entry<Long, int[]> entry : data.tiles.entrySet()) {
                    buf.writeInt(unpackX(entry.getKey()));
                    buf.writeInt(unpackY(entry.getKey()));
                    for (int color : entry.getValue()) {
                        buf.writeInt(color);
                    }
                }
                buf.writeInt(data.markers.size());
                for (MapMarker marker : data.markers) {
                    MapMarker.STREAM_CODEC.encode(buf, marker);
                }
                buf.writeInt(data.compassX);
                buf.writeInt(data.compassY);
                buf.writeBoolean(data.compassDocked);
            },
            buf -> {
                int tileCount = buf.readInt();
                // A count outside [0, MAX_TILES] throws before any tile is read, so at most 4096
                // pixel arrays are allocated.
                if (tileCount < 0 || tileCount > MAX_TILES) {
                    throw new IllegalArgumentException("Bad tile count: " + tileCount);
                }
                Map<Long, int[]> tiles = new HashMap<>();
                for (int i = 0; i < tileCount; i++) {
                    int tx = buf.readInt();
                    int ty = buf.readInt();
                    // Each tile is read as exactly TILE_PIXELS ints to match the writer; a
                    // repeated key replaces the earlier tile.
                    int[] pixels = new int[TILE_PIXELS];
                    for (int j = 0; j < TILE_PIXELS; j++) {
                        pixels[j] = buf.readInt();
                    }
                    tiles.put(pack(tx, ty), pixels);
                }
                int markerCount = buf.readInt();
                // Same bound for markers, checked before the list is sized.
                if (markerCount < 0 || markerCount > MAX_MARKERS) {
                    throw new IllegalArgumentException("Bad marker count: " + markerCount);
                }
                List<MapMarker> markers = new ArrayList<>(markerCount);
                for (int i = 0; i < markerCount; i++) {
                    markers.add(MapMarker.STREAM_CODEC.decode(buf));
                }
                int compassX = buf.readInt();
                int compassY = buf.readInt();
                boolean compassDocked = buf.readBoolean();
                // Decoded data goes straight to the constructor, so all-zero tiles are kept as
                // sent.
                return new MapCanvasData(tiles, markers, compassX, compassY, compassDocked);
            });

    private final Map<Long, int[]> tiles;
    private final List<MapMarker> markers;
    private final int compassX, compassY;
    private final boolean compassDocked;

    /**
     * Stores the references as given without copying; each call site in this class passes
     * collections built for it.
     */
    private MapCanvasData(Map<Long, int[]> tiles, List<MapMarker> markers,
                          int compassX, int compassY, boolean compassDocked) {
        this.tiles = tiles;
        this.markers = markers;
        this.compassX = compassX;
        this.compassY = compassY;
        this.compassDocked = compassDocked;
    }

    /**
     * Tile x goes in the high 32 bits and y in the low 32, masked so a negative y does not
     * sign-extend over x: pack(1, -1) is 0x00000001_FFFFFFFF.
     */
    public static long pack(int tx, int ty) {
        return ((long) tx << 32) | (ty & 0xFFFF_FFFFL);
    }

    public static int unpackX(long key) {
        // The arithmetic shift keeps x's sign; unpackX(0x00000001_FFFFFFFFL) is 1, and unpackY's
        // cast of the same key gives -1.
        return (int) (key >> 32);
    }

    public static int unpackY(long key) {
        return (int) key;
    }

    public static MapCanvasData of(Map<Long, int[]> source, List<MapMarker> markerSource,
                                   int compassX, int compassY, boolean compassDocked) {
        Map<Long, int[]> cleanTiles = new HashMap<>();
        for (Map.Entry<Long, int[]> entry : source.entrySet()) {
            int[] pixels = entry.getValue();
            // Null arrays are skipped; other lengths are padded with zeros or truncated to
            // TILE_PIXELS.
            if (pixels == null) continue;
            if (pixels.length != TILE_PIXELS) pixels = Arrays.copyOf(pixels, TILE_PIXELS);
            boolean empty = true;
            for (int p : pixels) {
                if (p != 0) { empty = false; break; }
            }
            // All-zero tiles are dropped; getPixel returns 0 for a missing tile, so every pixel
            // reads the same.
            if (empty) continue;
            // Non-empty tiles beyond 4096 are skipped, and which ones survive follows the source
            // map's iteration order.
            if (cleanTiles.size() >= MAX_TILES) continue;
            // Cloned so the caller's array is not shared when its length was already correct.
            cleanTiles.put(entry.getKey(), pixels.clone());
        }
        // Markers past the first 512 are dropped; the list is copied either way.
        List<MapMarker> cleanMarkers = markerSource.size() > MAX_MARKERS
                ? new ArrayList<>(markerSource.subList(0, MAX_MARKERS))
                : new ArrayList<>(markerSource);
        // A result with no tiles, no markers, both compass coordinates unset and not docked is
        // replaced by the shared EMPTY.
        if (cleanTiles.isEmpty() && cleanMarkers.isEmpty()
                && compassX == NO_COMPASS_POSITION && compassY == NO_COMPASS_POSITION && !compassDocked) {
            return EMPTY;
        }
        return new MapCanvasData(cleanTiles, cleanMarkers, compassX, compassY, compassDocked);
    }

    /**
     * Convenience overloads that default to not docked, then to no compass position, then to no
     * markers.
     */
    public static MapCanvasData of(Map<Long, int[]> source, List<MapMarker> markerSource,
                                   int compassX, int compassY) {
        return of(source, markerSource, compassX, compassY, false);
    }

    public static MapCanvasData of(Map<Long, int[]> source, List<MapMarker> markerSource) {
        return of(source, markerSource, NO_COMPASS_POSITION, NO_COMPASS_POSITION, false);
    }

    public static MapCanvasData of(Map<Long, int[]> source) {
        return of(source, List.of());
    }

    /**
     * Decode path: unlike of(), it keeps all-zero tiles and reuses pixel arrays that already have
     * the right length. It stops after 4096 tiles in list order, and a later duplicate coordinate
     * replaces an earlier one.
     */
    private static MapCanvasData fromTiles(List<Tile> source, List<MapMarker> markerSource,
                                           int compassX, int compassY, boolean compassDocked) {
        Map<Long, int[]> tiles = new HashMap<>();
        for (Tile tile : source) {
            if (tiles.size() >= MAX_TILES) break;
            int[] pixels = tile.pixels().length == TILE_PIXELS
                    ? tile.pixels() : Arrays.copyOf(tile.pixels(), TILE_PIXELS);
            tiles.put(pack(tile.x(), tile.y()), pixels);
        }
        List<MapMarker> markers = markerSource.size() > MAX_MARKERS
                ? new ArrayList<>(markerSource.subList(0, MAX_MARKERS))
                : new ArrayList<>(markerSource);
        return new MapCanvasData(tiles, markers, compassX, compassY, compassDocked);
    }

    /**
     * Encode path; the Tile records share pixel arrays with this instance.
     */
    private List<Tile> toTiles() {
        List<Tile> result = new ArrayList<>(tiles.size());
        for (Map.Entry<Long, int[]> entry : tiles.entrySet()) {
            result.add(new Tile(unpackX(entry.getKey()), unpackY(entry.getKey()), entry.getValue()));
        }
        return result;
    }

    /**
     * Deep copy, so callers can edit pixels without changing this instance.
     */
    public Map<Long, int[]> copyTiles() {
        Map<Long, int[]> copy = new HashMap<>();
        for (Map.Entry<Long, int[]> entry : tiles.entrySet()) {
            copy.put(entry.getKey(), entry.getValue().clone());
        }
        return copy;
    }

    /**
     * Shallow copy; the MapMarker records hold only ints and an enum.
     */
    public List<MapMarker> copyMarkers() {
        return new ArrayList<>(markers);
    }

    /**
     * Both coordinates must be set; one sentinel alone counts as no position.
     */
    public boolean hasCompassPosition() {
        return compassX != NO_COMPASS_POSITION && compassY != NO_COMPASS_POSITION;
    }

    public int compassX() { return compassX; }
    public int compassY() { return compassY; }

    public boolean compassDocked() { return compassDocked; }

    public int tileCount() {
        return tiles.size();
    }

    public int markerCount() {
        return markers.size();
    }

    public boolean isBlank() {
        return tiles.isEmpty() && markers.isEmpty() && !hasCompassPosition() && !compassDocked;
    }

    /** Pixel lookup in the global grid. Returns 0 for unwritten pixels. */
    public int getPixel(int x, int y) {
        // floorDiv and floorMod keep negatives correct: x = -1 falls in tile -1 at column 31, and
        // x = 33 falls in tile 1 at column 1.
        int[] tile = tiles.get(pack(Math.floorDiv(x, TILE), Math.floorDiv(y, TILE)));
        if (tile == null) return 0;
        return tile[Math.floorMod(y, TILE) * TILE + Math.floorMod(x, TILE)];
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof MapCanvasData other)) return false;
        // Cheap fields are checked first. With equal sizes, matching every key of this map against
        // other proves the key sets are equal; a missing key yields null, which Arrays.equals
        // never matches to an array.
        if (tiles.size() != other.tiles.size() || !markers.equals(other.markers)
                || compassX != other.compassX || compassY != other.compassY
                || compassDocked != other.compassDocked) return false;
        for (Map.Entry<Long, int[]> entry : tiles.entrySet()) {
            if (!Arrays.equals(entry.getValue(), other.tiles.get(entry.getKey()))) return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Tile terms are combined with XOR, so the result does not depend on HashMap iteration
        // order, and Arrays.hashCode agrees with the Arrays.equals used in equals.
        int h = markers.hashCode();
        h = 31 * h + compassX;
        h = 31 * h + compassY;
        h = 31 * h + Boolean.hashCode(compassDocked);
        for (Map.Entry<Long, int[]> entry : tiles.entrySet()) {
            h ^= entry.getKey().hashCode() * 31 + Arrays.hashCode(entry.getValue());
        }
        return h;
    }

    /**
     * Disk form of one tile, with pixels stored as an int stream under "p"; its length is not
     * checked here but fixed in fromTiles.
     */
    private record Tile(int x, int y, int[] pixels) {
        static final Codec<Tile> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("x").forGetter(Tile::x),
                Codec.INT.fieldOf("y").forGetter(Tile::y),
                Codec.INT_STREAM.fieldOf("p").forGetter(t -> IntStream.of(t.pixels())))
                .apply(i, (x, y, ps) -> new Tile(x, y, ps.toArray())));
    }

    /**
     * Only "tiles" is required; data without markers or compass fields decodes with no markers, no
     * compass position and not docked.
     */
    private record Storage(List<Tile> tiles, List<MapMarker> markers,
                           int compassX, int compassY, boolean compassDocked) {
        static final Codec<Storage> CODEC = RecordCodecBuilder.create(i -> i.group(
                Tile.CODEC.listOf().fieldOf("tiles").forGetter(Storage::tiles),
                MapMarker.CODEC.listOf().optionalFieldOf("markers", List.of())
                        .forGetter(Storage::markers),
                Codec.INT.optionalFieldOf("compass_x", NO_COMPASS_POSITION).forGetter(Storage::compassX),
                Codec.INT.optionalFieldOf("compass_y", NO_COMPASS_POSITION).forGetter(Storage::compassY),
                Codec.BOOL.optionalFieldOf("compass_docked", false).forGetter(Storage::compassDocked))
                .apply(i, Storage::new));
    }
}
