// Host stand-in for Minecraft/NeoForge (stubs/): written from the calls of LanviVex, not from the real code.
package net.minecraft.world.level;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;

/** One side's view of the world; the client's and the server's share one {@link WorldData}. */
public class Level implements BlockGetter {
    public final boolean isClientSide;
    protected final WorldData data;

    public Level(boolean isClientSide, WorldData data) {
        this.isClientSide = isClientSide;
        this.data = data;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public DimensionType dimensionType() {
        return data.dimension;
    }

    public long getDayTime() {
        return data.dayTime;
    }

    public long getGameTime() {
        return data.gameTime;
    }

    public boolean isRaining() {
        return data.raining;
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return data.blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    /** No block stands at or above the position. */
    public boolean canSeeSky(BlockPos pos) {
        return data.blocks.keySet().stream().noneMatch(p -> p.getX() == pos.getX() && p.getZ() == pos.getZ()
                && p.getY() >= pos.getY());
    }

    /** The host's world state, which a test or the example sets. */
    public static final class WorldData {
        public long dayTime;
        public long gameTime;
        public boolean raining;
        public DimensionType dimension = DimensionType.OVERWORLD;
        public final Map<BlockPos, BlockState> blocks = new HashMap<>();
    }
}
