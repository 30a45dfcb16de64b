// Stand-in for Fabric API.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;

public interface ServerTickEvents {
	Event<java.util.function.Consumer<net.minecraft.server.MinecraftServer>> END_SERVER_TICK = new Event<>();
}
