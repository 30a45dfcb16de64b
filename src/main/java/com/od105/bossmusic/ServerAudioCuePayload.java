/*
 * Packet that tells clients a named cue has started or stopped. Its codec writes the identifier
 * and then the boolean and reads them back in that order; the cue command sends it and
 * BossMusicClient.serverCue() applies it.
 */
package com.od105.bossmusic;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

public record ServerAudioCuePayload(Identifier cue, boolean active) implements CustomPacketPayload {
	public static final Type<ServerAudioCuePayload> TYPE = new Type<>(Identifier.fromNamespaceAndPath(BossMusic.MODID, "audio_cue"));
	public static final StreamCodec<FriendlyByteBuf, ServerAudioCuePayload> STREAM_CODEC = StreamCodec.of((buf, payload) -> {
		buf.writeIdentifier(payload.cue());
		buf.writeBoolean(payload.active());
	}, buf -> new ServerAudioCuePayload(buf.readIdentifier(), buf.readBoolean()));

	@Override
	public Type<ServerAudioCuePayload> type() {
		return TYPE;
	}
}
