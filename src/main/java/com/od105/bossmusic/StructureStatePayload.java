/*
 * Packet carrying the subscribed structures a player currently stands in, encoded as a collection
 * of identifiers. The client keeps only the first of them through
 * BossMusicClient.structuresChanged().
 */
package com.od105.bossmusic;

import java.util.List;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record StructureStatePayload(List<Identifier> structures) implements CustomPacketPayload {
	public static final Type<StructureStatePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(BossMusic.MODID, "structure_state"));
	public static final StreamCodec<FriendlyByteBuf, StructureStatePayload> STREAM_CODEC = StreamCodec.of(
			(buf, payload) -> buf.writeCollection(payload.structures(), FriendlyByteBuf::writeIdentifier),
			buf -> new StructureStatePayload(buf.readList(FriendlyByteBuf::readIdentifier)));

	@Override
	public Type<StructureStatePayload> type() {
		return TYPE;
	}
}
