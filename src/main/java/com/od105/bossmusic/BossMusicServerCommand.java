/*
 * Registers "/bossmusiccue start <cue>" and "/bossmusiccue stop <cue>" for sources with permission
 * level 2. Each sends a ServerAudioCuePayload to every online player whose connection can receive
 * it and reports how many players it reached.
 */
package com.od105.bossmusic;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.builder.*;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;

public final class BossMusicServerCommand {
	public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
		dispatcher.register(LiteralArgumentBuilder.<CommandSourceStack>literal("bossmusiccue")
				.requires(source -> source.hasPermission(2)).then(cue("start", true)).then(cue("stop", false)));
	}

	private static ArgumentBuilder<CommandSourceStack> cue(String name, boolean active) {
		return LiteralArgumentBuilder.<CommandSourceStack>literal(name).then(RequiredArgumentBuilder
				.<CommandSourceStack, Identifier>argument("cue", IdentifierArgument.id()).executes(context -> {
					ServerAudioCuePayload payload = new ServerAudioCuePayload(context.getArgument("cue", Identifier.class), active);
					var players = context.getSource().getServer().getPlayerList().getPlayers().stream()
							.filter(PortPlatform::canSendCue).toList();
					players.forEach(player -> PortPlatform.sendCue(player, payload));
					context.getSource().sendSuccess(() -> Component.literal("Cue " + payload.cue()
							+ (active ? " started" : " stopped") + " for " + players.size() + " player(s)"), true);
					return players.size();
				}));
	}
}
