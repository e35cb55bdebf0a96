/*
 * Draws frames with an instrument in hand and checks the texts the HUD layer produces. The
 * chronometer turns world day time into clock time in either hand. The astrolabe prints a parallel
 * derived from z, but only at night. Nothing is drawn without an instrument, with the GUI hidden,
 * or for a spectator.
 */
package com.lanvivex.client;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvivex.TestHost;
import com.lanvivex.registry.ModItems;

import java.util.List;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The chronometer's and the astrolabe's dials, drawn by the HUD layer each frame. */
class ClientInstrumentHudTest {
    private StandInHost host;

    @BeforeEach
    void setUp() {
        host = TestHost.fresh();
    }

    /**
     * Each call draws one new frame and returns only that frame's texts.
     */
    private List<String> frame() {
        return host.frame().texts;
    }

    @Test
    void chronometerInEitherHandShowsTheWorldTime() {
        host.player.setItemInHand(InteractionHand.OFF_HAND, new ItemStack(ModItems.CHRONOMETER.get()));
        // Day time 0 reads 06:00, so the dial adds six hours: 13500 ticks is 13.5 hours, and
        // adding 6 gives 19:30.
        host.world.dayTime = 0;
        assertTrue(frame().contains("06:00"));
        // The off hand is emptied first so that the second reading can only come from the main
        // hand.
        host.player.setItemInHand(InteractionHand.OFF_HAND, ItemStack.EMPTY);
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CHRONOMETER.get()));
        host.world.dayTime = 13500;
        assertTrue(frame().contains("19:30"));
    }

    @Test
    void nothingDrawnWithoutAnInstrumentWithTheGuiHiddenOrInSpectator() {
        assertTrue(frame().isEmpty());
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.CHRONOMETER.get()));
        host.minecraft.options.hideGui = true;
        assertTrue(frame().isEmpty());
        host.minecraft.options.hideGui = false;
        host.player.spectator = true;
        assertTrue(frame().isEmpty());
    }

    @Test
    void astrolabeAsksForNightThenGivesTheParallelFromZ() {
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.ASTROLABE.get()));
        assertTrue(frame().contains("The astrolabe needs the night sky."));
        // At night z 0 reads 45° N, and 6000 blocks toward +z reads 15° S; that is 60 degrees over
        // 6000 blocks, one degree per 100 blocks.
        host.world.dayTime = 18000;
        host.player.setPos(0, 64, 0);
        assertTrue(frame().contains("45° N"));
        host.player.setPos(0, 64, 6000);
        List<String> texts = frame();
        assertTrue(texts.contains("15° S"));
        // Once a reading is shown, the night prompt must be gone from the same frame.
        assertFalse(texts.contains("The astrolabe needs the night sky."));
    }
}
