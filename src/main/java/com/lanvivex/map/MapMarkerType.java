package com.lanvivex.map;

/**
 * Marker types that can be placed on a map.
 */
public enum MapMarkerType {

    /**
     * These ids are written into saved and network data. Renaming one turns stored markers of that
     * type into SPRUCE.
     */
    BIRCH("birch", 0xFF96C464),
    SPRUCE("spruce", 0xFF2C5C28),
    OAK("oak", 0xFF5E9436),
    DARK_OAK("dark_oak", 0xFF344E2A),
    ROCK("rock", 0xFF706C60),
    HOUSE("house", 0xFFAC4228),
    DANGER("danger", 0xFFB5281F),
    CAMP("camp", 0xFFC77A2E),
    WATER_SOURCE("water_source", 0xFF28629C);

    private final String id;
    /** Packed ARGB swatch colour. */
    public final int swatchColor;

    MapMarkerType(String id, int swatchColor) {
        this.id = id;
        this.swatchColor = swatchColor;
    }

    public String id() {
        return id;
    }

    public String labelKey() {
        return "lanvivex.marker." + id;
    }

    /** True for the tree types. */
    public boolean isTree() {
        return switch (this) {
            case BIRCH, SPRUCE, OAK, DARK_OAK -> true;
            default -> false;
        };
    }

    /** Unknown ids fall back to {@link #SPRUCE}. */
    public static MapMarkerType byId(String id) {
        // A null or unmatched id returns SPRUCE, never null.
        for (MapMarkerType type : values()) {
            if (type.id.equals(id)) return type;
        }
        return SPRUCE;
    }
}
