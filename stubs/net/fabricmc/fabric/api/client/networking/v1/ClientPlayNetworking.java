// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.Minecraft;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

public interface ClientPlayNetworking {
	java.util.Map<CustomPacketPayload.Type, java.util.function.BiConsumer> RECEIVERS = new java.util.HashMap<>();

	static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, java.util.function.BiConsumer<T, Context> handler) { RECEIVERS.put(type, handler); }
	static boolean canSend(CustomPacketPayload.Type<?> type) { return ServerPlayNetworking.RECEIVERS.containsKey(type); }

	static void send(CustomPacketPayload payload) {
		var server = Minecraft.getInstance().server;
		// Calls the server receiver at once after a codec round trip, with no network.
		ServerPlayNetworking.RECEIVERS.get(payload.type()).accept(PayloadTypeRegistry.serverboundPlay().transfer(payload), new ServerPlayNetworking.Context(server, server.player));
	}

	record Context(Minecraft client) { }
}
