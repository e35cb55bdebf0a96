/*
 * Places a sundial on a fresh overworld at noon, uses it, and reads the action-bar message it
 * sets. The readings show local solar time shifting with x, and the cases where no time is given:
 * a block over the dial, a dimension without sky, and night.
 */
package com.lanvivex.block;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.lanvivex.TestHost;
import com.lanvivex.registry.ModBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.fml.loading.StandInHost;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Right-clicking a placed sundial. */
class SundialBlockTest {
    private StandInHost host;

    @BeforeEach
    void setUp() {
        host = TestHost.fresh();
    }

    /**
     * Each call places a new sundial at height 64 on row z 0 and clears the last message first, so
     * a stale message cannot pass the check; if using the dial sets no message, getString throws
     * NullPointerException.
     */
    private String read(int x) {
        BlockPos pos = new BlockPos(x, 64, 0);
        host.world.blocks.put(pos, ModBlocks.SUNDIAL.get().defaultBlockState());
        host.player.actionBarMessage = null;
        host.useItemOn(InteractionHand.MAIN_HAND, pos);
        return host.player.actionBarMessage.getString();
    }

    @Test
    void readsTheShadowAndLocalSolarTimeAtItsX() {
        // From these cases, 1500 blocks of x move local time by one hour: positive x reads an hour
        // early at 11:00, negative x an hour late at 13:00.
        assertEquals("The shadow falls west; local solar time 11:00.", read(1500));
        assertEquals("The shadow falls east; local solar time 13:00.", read(-1500));
        assertEquals("The shadow is shortest: local noon.", read(0));
    }

    @Test
    void noSunWithoutSkyLightOrUnderABlockAndNoneAtNight() {
        // One stone block 16 above the dial, at the same x and z, is enough to shade it.
        host.world.blocks.put(new BlockPos(0, 80, 0), Blocks.STONE.defaultBlockState());
        assertEquals("No sun falls on the sundial.", read(0));
        host.world.blocks.clear();
        host.world.dimension = DimensionType.NETHER;
        assertEquals("No sun falls on the sundial.", read(0));
        host.world.dimension = DimensionType.OVERWORLD;
        // Day time 12000 already counts as night for the sundial.
        host.world.dayTime = 12000;
        assertEquals("The sundial is dark at night.", read(0));
    }
}
