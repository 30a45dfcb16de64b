// Stand-in for Fabric API.
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.event.Event;

public interface ServerPlayConnectionEvents {
	Event<java.util.function.BiConsumer<net.minecraft.server.network.ServerGamePacketListenerImpl, net.minecraft.server.MinecraftServer>> DISCONNECT = new Event<>();
}
