// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public record PayloadTypeRegistry(java.util.Map<CustomPacketPayload.Type, StreamCodec> codecs) {
	/**
	 * Both directions share one map, unlike Fabric, which keeps them apart.
	 */
	static PayloadTypeRegistry play = new PayloadTypeRegistry(new java.util.HashMap<>());

	public static PayloadTypeRegistry serverboundPlay() { return play; }
	public static PayloadTypeRegistry clientboundPlay() { return play; }
	public void register(CustomPacketPayload.Type<?> type, StreamCodec<FriendlyByteBuf, ?> codec) { codecs.put(type, codec); }

	public Object transfer(CustomPacketPayload payload) {
		FriendlyByteBuf buf = new FriendlyByteBuf();
		codecs.get(payload.type()).encode(buf, payload);
		return codecs.get(payload.type()).decode(buf);
	}
}
