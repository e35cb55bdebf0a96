/*
 * A marker placed at a map pixel position with a type, plus a disk codec and a network codec that
 * both carry the type as its string id. Decoding resolves the id through MapMarkerType.byId, so an
 * unknown id becomes SPRUCE rather than failing.
 */
package com.lanvivex.map;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

public record MapMarker(int x, int y, MapMarkerType type) {

    public static final Codec<MapMarker> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("x").forGetter(MapMarker::x),
            Codec.INT.fieldOf("y").forGetter(MapMarker::y),
            Codec.STRING.fieldOf("type").forGetter(m -> m.type().id()))
            .apply(i, (x, y, typeId) -> new MapMarker(x, y, MapMarkerType.byId(typeId))));

    /**
     * Wire order is x, y, then the UTF-8 id, and the decoder reads them back in that order.
     */
    public static final StreamCodec<ByteBuf, MapMarker> STREAM_CODEC = StreamCodec.of(
            (buf, marker) -> {
                buf.writeInt(marker.x());
                buf.writeInt(marker.y());
                ByteBufCodecs.STRING_UTF8.encode(buf, marker.type().id());
            },
            buf -> {
                int x = buf.readInt();
                int y = buf.readInt();
                String typeId = ByteBufCodecs.STRING_UTF8.decode(buf);
                return new MapMarker(x, y, MapMarkerType.byId(typeId));
            });
}
