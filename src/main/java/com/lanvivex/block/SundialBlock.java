/*
 * A placeable sundial that reports, as an action-bar message, the local apparent solar time at its
 * own X. The message can say there is no sun, that it is night, that it is local noon, or give a
 * reading. Sky and night checks come first, and only then is the longitude-shifted time computed
 * through NavMath.
 */
package com.lanvivex.block;

import com.lanvivex.NavMath;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SundialBlock extends Block {
	private static final VoxelShape SHAPE = Shapes.or(
			Block.box(1, 0, 1, 15, 2, 15),
			Block.box(7, 2, 7, 9, 14, 9)
	);

	public SundialBlock(final BlockBehaviour.Properties properties) {
		super(properties);
	}

	// A 14x2x14 base slab with a thin 2x12x2 centred pillar (the gnomon).
	@Override
	protected VoxelShape getShape(final BlockState state, final BlockGetter level, final BlockPos pos, final CollisionContext context) {
		return SHAPE;
	}

	// Reads the local solar time at this block's X when the sun is up and the sky is visible.
	@Override
	protected InteractionResult useWithoutItem(final BlockState state, final Level level, final BlockPos pos, final Player player, final BlockHitResult hit) {
		// The client only reports success; every check and message below runs on the server side.
		if (level.isClientSide) return InteractionResult.SUCCESS;

		// A dimension without skylight, or any block over the dial that hides the sky, stops the
		// reading here.
		if (!level.dimensionType().hasSkyLight() || !level.canSeeSky(pos.above())) {
			player.displayClientMessage(Component.translatable("lanvivex.sundial.no_sun"), true);
			return InteractionResult.CONSUME;
		}

		// Night is judged from the world clock (12000 onward), not from the local time computed
		// below, so a far-off X can still read a local time past noon.
		final long dayTime = level.getDayTime() % 24000L;
		if (dayTime >= 12000L) {
			player.displayClientMessage(Component.translatable("lanvivex.sundial.night"), true);
			return InteractionResult.CONSUME;
		}

		// Example at X = 900: 9 degrees east gives round(9 × 66.67) = 600 ticks. World time 6000
		// then becomes local 5400, which is outside the noon window. The message gets the west key
		// and approxTime(5400) = 11:24.
		final long localTime = NavMath.localApparentDayTime(level.getDayTime(), pos.getX());
		// Local noon means within 100 ticks either side of local 6000, measured the short way
		// around the 24000 wrap.
		final boolean localNoon = NavMath.isLocalApparentNoon(level.getDayTime(), pos.getX(), 100L);
		if (localNoon) {
			player.displayClientMessage(Component.translatable("lanvivex.sundial.local_noon"), true);
		} else if (localTime < 6000L) {
			player.displayClientMessage(Component.translatable("lanvivex.sundial.reading",
					Component.translatable("lanvivex.dir.w"),
					NavMath.approxTime(localTime)), true);
		} else {
			player.displayClientMessage(Component.translatable("lanvivex.sundial.reading",
					Component.translatable("lanvivex.dir.e"),
					NavMath.approxTime(localTime)), true);
		}
		return InteractionResult.CONSUME;
	}
}
