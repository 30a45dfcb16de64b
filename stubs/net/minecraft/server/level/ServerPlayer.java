// Stand-in for Minecraft.
package net.minecraft.server.level;

public class ServerPlayer extends net.minecraft.world.entity.LivingEntity {
	ServerLevel level = new ServerLevel(new net.minecraft.world.level.StructureManager());

	public ServerPlayer() { super("player", 20); }
	public ServerLevel serverLevel() { return level; }
}
