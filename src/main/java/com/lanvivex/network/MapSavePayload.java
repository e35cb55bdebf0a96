/*
 * Defines a client-to-server packet that carries a hand choice and a canvas. The server writes
 * that canvas onto the hand-drawn map the player holds in the chosen hand. The codec writes the
 * boolean first and then the canvas, and decoding reads them back in that same order.
 */
package com.lanvivex.network;

import com.lanvivex.map.MapCanvasData;
import com.lanvivex.registry.ModDataComponents;
import com.lanvivex.registry.ModItems;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record MapSavePayload(boolean mainHand, MapCanvasData data) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<MapSavePayload> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lanvivex", "map_save"));

    public static final StreamCodec<RegistryFriendlyByteBuf, MapSavePayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.BOOL, MapSavePayload::mainHand,
            MapCanvasData.STREAM_CODEC, MapSavePayload::data,
            MapSavePayload::new
        );

    @Override
    public CustomPacketPayload.Type<MapSavePayload> type() {
        return TYPE;
    }

    public static void handle(MapSavePayload payload, IPayloadContext context) {
        // The work is queued onto the main thread, so the held item is read and changed outside
        // the network thread.
        context.enqueueWork(() -> {
            var player = context.player();
            InteractionHand hand = payload.mainHand() ? InteractionHand.MAIN_HAND : InteractionHand.OFF_HAND;
            ItemStack stack = player.getItemInHand(hand);
            // The packet is dropped silently if the chosen hand holds anything other than a
            // hand-drawn map, or if the canvas exceeds the tile or marker limits. In either case
            // the stack stays unchanged.
            if (!stack.is(ModItems.HAND_DRAWN_MAP.get())) return;
            if (payload.data().tileCount() > MapCanvasData.MAX_TILES || payload.data().markerCount() > MapCanvasData.MAX_MARKERS) return;
            stack.set(ModDataComponents.MAP_CANVAS.get(), payload.data());
        });
    }
}
