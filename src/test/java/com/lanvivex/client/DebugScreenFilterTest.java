/*
 * Switches the debug overlay on, draws one frame, and checks that the host's left and right
 * columns keep their other lines while the coordinate lines in each are collapsed into a single
 * notice.
 */
package com.lanvivex.client;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvivex.TestHost;

import java.util.List;

import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.Test;

/** The F3 screen, its coordinate lines hidden behind one notice in each column. */
class DebugScreenFilterTest {
    /**
     * The leading section-sign pair is a formatting code the filter writes in front of the notice
     * text.
     */
    private static final String NOTICE = "§8[навигация по звёздам — координаты скрыты]";

    @Test
    void coordinateLinesBecomeOneNotice() {
        StandInHost host = TestHost.fresh();
        host.minecraft.options.renderDebug = true;
        host.frame();
        assertEquals(List.of("Minecraft 1.21.1 (stand-in)", NOTICE, "Day 0"), host.debugLeft);
        assertEquals(List.of("Java: " + System.getProperty("java.version"), NOTICE), host.debugRight);
    }
}
