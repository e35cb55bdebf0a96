/*
 * Checks the sextant's sighting rules by holding use in a test host. Each sighting runs for a
 * given number of ticks or until use ends by itself, then releases, and the test reads the
 * action-bar message and the item cooldown. Time of day, sky conditions, facing and position
 * decide the message and whether a cooldown starts.
 */
package com.lanvivex.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.lanvivex.TestHost;
import com.lanvivex.registry.ModItems;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** A sighting with the sextant, used as the game uses it on both sides. */
class SextantItemTest {
    private StandInHost host;

    @BeforeEach
    void holdSextant() {
        host = TestHost.fresh();
        host.player.setItemInHand(InteractionHand.MAIN_HAND, new ItemStack(ModItems.SEXTANT.get()));
    }

    /**
     * Ticking stops as soon as use ends on its own, so a sighting that is refused or finished
     * early spends no extra ticks of its cooldown. releaseUse then lets go of any sighting still
     * held.
     */
    private void sight(int ticks) {
        host.useItem(InteractionHand.MAIN_HAND);
        for (int i = 0; i < ticks && host.player.isUsingItem(); i++) host.tick();
        host.releaseUse();
    }

    /**
     * Null when no action-bar message was set, so assertNull means the sighting passed without
     * one.
     */
    private String message() {
        return host.player.actionBarMessage == null ? null : host.player.actionBarMessage.getString();
    }

    private int cooldown() {
        return host.player.getCooldowns().getRemaining(ModItems.SEXTANT.get());
    }

    @Test
    void fullSightingByDayEndsInCooldown() {
        sight(250);
        assertFalse(host.player.isUsingItem());
        assertNull(message());
        assertEquals(39, cooldown(), "40 ticks, one gone with the tick that finished the sighting");
        host.useItem(InteractionHand.MAIN_HAND);
        assertFalse(host.player.isUsingItem(), "no sighting during the cooldown");
    }

    @Test
    void refusedWithoutSkyLightUnderBlockedSkyAndInRain() {
        host.world.dimension = DimensionType.NETHER;
        sight(30);
        assertEquals("There is no sky here to sight.", message());
        host.world.dimension = DimensionType.OVERWORLD;
        // Each refusal follows the last at once. Because none starts a cooldown, each new sighting
        // can begin and set its own message.
        host.world.blocks.put(new BlockPos(0, 70, 0), Blocks.STONE.defaultBlockState());
        sight(30);
        assertEquals("The sky above is blocked.", message());
        // Clearing the blocks leaves rain as the only obstacle, and rain too ends without a
        // cooldown.
        host.world.blocks.clear();
        host.world.raining = true;
        sight(30);
        assertEquals("Clouds hide the sky.", message());
        assertEquals(0, cooldown());
    }

    @Test
    void tooShortSightingHasNoCooldown() {
        // Letting go after 10 ticks gives the short-sighting message and no cooldown, unlike the
        // night refusals, which cost a full 40.
        sight(10);
        assertEquals("Sighting too short: hold the sextant steady longer.", message());
        assertEquals(0, cooldown());
    }

    @Test
    void atNightOnlyTheNorthHoldsThePoleStar() {
        // Day time 18000 is midnight, and a night sighting completes within 25 ticks.
        host.world.dayTime = 18000;
        host.player.setYRot(-90); // facing east
        sight(25);
        assertEquals("That is not the pole star: face north.", message());
        // A wrong bearing still costs the full 40: the loop stopped when use ended, so no tick has
        // run off the cooldown.
        assertEquals(40, cooldown());
        host.player.setYRot(200); // 20 degrees off north
        // Forty ticks let that cooldown run out. Clearing the message means the assertNull below
        // shows the new sighting set none.
        for (int i = 0; i < 40; i++) host.tick();
        host.player.actionBarMessage = null;
        sight(25);
        assertNull(message());
        assertEquals(40, cooldown());
    }

    @Test
    void southOfTheEquatorPolarisIsBelowTheHorizon() {
        host.world.dayTime = 18000;
        host.player.setPos(0.5, 64, 6000); // latitude -15
        // Being too far south costs a cooldown, as a wrong facing does.
        sight(25);
        assertEquals("Polaris is below the horizon here.", message());
        assertEquals(40, cooldown());
    }
}
