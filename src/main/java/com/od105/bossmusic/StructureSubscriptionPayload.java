/*
 * Packet in which the client lists the structure ids its rules refer to, encoded as a collection
 * of identifiers. StructureServerTracker.subscribe() stores it for that player and replaces any
 * earlier list.
 */
package com.od105.bossmusic;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record StructureSubscriptionPayload(List<Identifier> structures) implements CustomPacketPayload {
	public static final Type<StructureSubscriptionPayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(BossMusic.MODID, "structure_subscription"));
	public static final StreamCodec<FriendlyByteBuf, StructureSubscriptionPayload> STREAM_CODEC = StreamCodec.of(
			(buf, payload) -> buf.writeCollection(payload.structures(), FriendlyByteBuf::writeIdentifier),
			buf -> new StructureSubscriptionPayload(buf.readList(FriendlyByteBuf::readIdentifier)));

	@Override
	public Type<StructureSubscriptionPayload> type() {
		return TYPE;
	}
}
