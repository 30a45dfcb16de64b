/*
 * Server-side tracking of which subscribed structures each player stands in. subscribe() stores a
 * player's structure ids and clears the last list sent, tick() checks the player's block position
 * against each subscribed structure and sends the list only when it changed, and logout() forgets
 * the player.
 */
package com.od105.bossmusic;

import java.util.*;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.server.level.ServerPlayer;

public final class StructureServerTracker {
	private static final Map<UUID, List<Identifier>> SUBSCRIPTIONS = new HashMap<>();
	private static final Map<UUID, List<Identifier>> SENT = new HashMap<>();

	public static void subscribe(StructureSubscriptionPayload payload, ServerPlayer player) {
		SUBSCRIPTIONS.put(player.getUUID(), payload.structures());
		// Clearing the sent list forces the next tick to send, even if the result is unchanged.
		SENT.remove(player.getUUID());
	}

	public static void tick(ServerPlayer player) {
		List<Identifier> inside = SUBSCRIPTIONS.getOrDefault(player.getUUID(), List.of()).stream()
				.filter(id -> player.serverLevel().structureManager().getStructureWithPieceAt(
						player.blockPosition(), ResourceKey.create(Registries.STRUCTURE, id)).isValid()).toList();
		// put returns the previous list, or null the first time, which never equals a list, so the
		// first tick always sends, even an empty list.
		if (!inside.equals(SENT.put(player.getUUID(), inside))) {
			PortPlatform.sendStructures(player, inside);
		}
	}

	public static void logout(ServerPlayer player) {
		SUBSCRIPTIONS.remove(player.getUUID());
		SENT.remove(player.getUUID());
	}
}
