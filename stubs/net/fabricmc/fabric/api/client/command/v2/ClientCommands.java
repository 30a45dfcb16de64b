// Stand-in for Fabric API.
package net.fabricmc.fabric.api.client.command.v2;

import com.mojang.brigadier.builder.*;

public interface ClientCommands {
	static LiteralArgumentBuilder<FabricClientCommandSource> literal(String name) { return LiteralArgumentBuilder.literal(name); }
	/**
	 * Fabric's argument takes a Brigadier ArgumentType, not a parsing function.
	 */
	static <T> RequiredArgumentBuilder<FabricClientCommandSource, T> argument(String name, java.util.function.Function<String, T> type) { return RequiredArgumentBuilder.argument(name, type); }
}
