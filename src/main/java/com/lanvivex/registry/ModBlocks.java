/*
 * Holds the mod's blocks in a deferred register under the lanvivex namespace. SUNDIAL's supplier
 * gives its block only after registration has run for BLOCKS.
 */
package com.lanvivex.registry;

import com.lanvivex.block.SundialBlock;

import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModBlocks {
    private ModBlocks() {
    }

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(Registries.BLOCK, "lanvivex");

    public static final Supplier<SundialBlock> SUNDIAL =
        BLOCKS.register("sundial", () -> new SundialBlock(BlockBehaviour.Properties.of()));
}
