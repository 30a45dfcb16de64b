// Stand-in for Minecraft.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;

public record CommandSourceStack(net.minecraft.server.MinecraftServer getServer, int permission) {
	public boolean hasPermission(int level) { return permission >= level; }
	/**
	 * The broadcast flag is ignored.
	 */
	public void sendSuccess(java.util.function.Supplier<Component> message, boolean broadcastToOps) { standin.Game.print("server", message.get()); }
}
