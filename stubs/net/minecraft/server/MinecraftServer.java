// Stand-in for Minecraft.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;

public class MinecraftServer {
	public ServerPlayer player = new ServerPlayer();

	public PlayerList getPlayerList() { return new PlayerList(java.util.List.of(player)); }
	/**
	 * Runs the task at once, where Minecraft queues off-thread calls.
	 */
	public void execute(Runnable task) { task.run(); }
}
