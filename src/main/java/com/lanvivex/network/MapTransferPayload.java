/*
 * Defines a client-to-server packet that asks the player's open map transfer menu to write a
 * canvas onto its target map. The codec writes the menu's container id as a var-int, followed by
 * the canvas.
 */
package com.lanvivex.network;

import com.lanvivex.map.MapCanvasData;
import com.lanvivex.menu.MapTransferMenu;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadContext;

public record MapTransferPayload(int containerId, MapCanvasData data) implements CustomPacketPayload {
    public static final CustomPacketPayload.Type<MapTransferPayload> TYPE =
        new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("lanvivex", "map_transfer"));

    public static final StreamCodec<RegistryFriendlyByteBuf, MapTransferPayload> STREAM_CODEC =
        StreamCodec.composite(
            ByteBufCodecs.VAR_INT, MapTransferPayload::containerId,
            MapCanvasData.STREAM_CODEC, MapTransferPayload::data,
            MapTransferPayload::new
        );

    @Override
    public CustomPacketPayload.Type<MapTransferPayload> type() {
        return TYPE;
    }

    public static void handle(MapTransferPayload payload, IPayloadContext context) {
        context.enqueueWork(() -> {
            var menu = context.player().containerMenu;
            // The open menu must be a MapTransferMenu with the same container id. This drops
            // packets aimed at a menu that has since closed or been replaced. applyToTarget then
            // checks the map slots and size limits itself.
            if (menu instanceof MapTransferMenu transferMenu
                && transferMenu.containerId == payload.containerId()) {
                transferMenu.applyToTarget(payload.data());
            }
        });
    }
}
