// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;

public interface ServerPlayNetworking {
	java.util.Map<CustomPacketPayload.Type, java.util.function.BiConsumer> RECEIVERS = new java.util.HashMap<>();

	static <T extends CustomPacketPayload> void registerGlobalReceiver(CustomPacketPayload.Type<T> type, java.util.function.BiConsumer<T, Context> handler) { RECEIVERS.put(type, handler); }
	/**
	 * The player argument is ignored here, unlike Fabric, which checks that player's connection.
	 */
	static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) { return ClientPlayNetworking.RECEIVERS.containsKey(type); }

	static void send(ServerPlayer player, CustomPacketPayload payload) {
		standin.Game.print("net", payload.type().id());
		ClientPlayNetworking.RECEIVERS.get(payload.type()).accept(PayloadTypeRegistry.clientboundPlay().transfer(payload), new ClientPlayNetworking.Context(net.minecraft.client.Minecraft.getInstance()));
	}

	record Context(net.minecraft.server.MinecraftServer server, ServerPlayer player) { }
}
