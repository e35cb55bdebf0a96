/*
 * Converts a small palette index into a stored color int. Named constants give the indices used,
 * and indices outside the table fall back to the blank entry.
 */
package com.lanvivex.map;

public final class MapPalette {
    public static final byte BLANK = 0;
    public static final byte CHARCOAL = 1;
    public static final byte PATH = 2;
    public static final byte WATER = 3;
    public static final byte FOREST = 5;
    public static final byte GRASS = 6;
    public static final byte MOUNTAIN = 7;
    public static final byte SAND = 9;
    public static final byte MARKER = 10;

    private MapPalette() {
    }

    /**
     * Holds twelve entries at indices 0 to 11, so every named constant, up to MARKER = 10, has an
     * entry.
     */
    public static final int[] COLORS = {
        -1385548, -13948382, -9745877, -12882267, -8408359,
        -13738700, -9530544, -9474202, -5658212, -2506633,
        -6079958, -791077
    };

    /**
     * Out-of-range input does not throw. For example, argb(12) and argb(-1) both return COLORS[0],
     * the BLANK entry.
     */
    public static int argb(int index) {
        if (index < 0 || index >= COLORS.length) {
            return COLORS[BLANK];
        }
        return COLORS[index];
    }
}
