/*
 * Non-instantiable class with no fields or methods besides its private constructor.
 */
package com.lanvivex.client;

public final class CompassHudOverlay {
    private CompassHudOverlay() {
    }
}
