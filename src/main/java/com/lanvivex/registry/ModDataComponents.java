/*
 * Registers the data component that stores a hand-drawn map's canvas on its item stack.
 * MapCanvasData.CODEC saves it with the stack, and STREAM_CODEC sends it to clients. cacheEncoding
 * reuses an already encoded value rather than encoding it again.
 */
package com.lanvivex.registry;

import com.lanvivex.map.MapCanvasData;

import java.util.function.Supplier;

import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.Registries;
import net.neoforged.neoforge.registries.DeferredRegister;

public final class ModDataComponents {
    private ModDataComponents() {
    }

    /**
     * Holds data component types in the lanvivex namespace. Its entries exist only after the
     * register is attached to the mod event bus.
     */
    public static final DeferredRegister<DataComponentType<?>> DATA_COMPONENTS =
        DeferredRegister.create(Registries.DATA_COMPONENT_TYPE, "lanvivex");

    /** Canvas data persisted on a Hand-Drawn Map stack. */
    public static final Supplier<DataComponentType<MapCanvasData>> MAP_CANVAS =
        DATA_COMPONENTS.register("map_canvas", () -> DataComponentType.<MapCanvasData>builder()
            .persistent(MapCanvasData.CODEC)
            .networkSynchronized(MapCanvasData.STREAM_CODEC)
            .cacheEncoding()
            .build());
}
