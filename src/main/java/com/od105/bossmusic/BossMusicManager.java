/*
 * Plays music for the nearest tracked entity: it picks the closest living entity within 32 blocks
 * whose type has a track, works out its phase and plays from the phase's or the track's playlist.
 * The fields boss, phase, playlist and next carry state between ticks; a new entity or a change of
 * phase stops the current sound, plays one random voice line of the phase entered and restarts the
 * playlist from its first file.
 */
package com.od105.bossmusic;

import java.util.List;
import java.util.function.Predicate;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;

public final class BossMusicManager {
	private Entity boss;
	private int phase;
	private List<String> playlist = List.of();
	private int next;
	private SimpleSoundInstance music;

	/** The last phase whose "when" holds, else -1: at 20% health, of phases at 50% and 25% the second. */
	public static int phaseFor(Entity entity, Track track) {
		for (int i = track.phases().size() - 1; i >= 0; i--) {
			if (RuleEvaluation.evaluate(track.phases().get(i).when(), entity).matches()) return i;
		}
		return -1;
	}

	static @Nullable Entity nearest(Minecraft minecraft, Predicate<Entity> filter) {
		Entity nearest = null;
		for (Entity entity : minecraft.level.entitiesForRendering()) {
			double distance = entity.distanceToSqr(minecraft.player);
			// Squared distances are compared, so 32 * 32 = 1024 means within 32 blocks; the player
			// itself is skipped.
			if (entity != minecraft.player && entity.isAlive() && filter.test(entity) && distance <= 32 * 32
					&& (nearest == null || distance < nearest.distanceToSqr(minecraft.player))) nearest = entity;
		}
		return nearest;
	}

	void tick(Minecraft minecraft) {
		Entity entity = nearest(minecraft, candidate -> track(candidate) != null);
		if (entity == null) {
			stop();
			return;
		}
		Track track = track(entity);
		int current = phaseFor(entity, track);
		// phase is -1 when no phase's "when" holds, which is also treated as a change when a phase
		// stops holding.
		if (entity != boss || current != phase) {
			stop();
			boss = entity;
			phase = current;
			Track.Phase entered = current < 0 ? null : track.phases().get(current);
			if (entered != null && !entered.voice().isEmpty()) {
				BossMusicClient.play(entered.voice().get((int) (Math.random() * entered.voice().size())));
			}
			// A phase without its own music falls back to the track's music, as does phase -1.
			playlist = entered == null || entered.music().isEmpty() ? track.music() : entered.music();
			next = 0;
		}
		if ((music == null || !minecraft.getSoundManager().isActive(music)) && !playlist.isEmpty()) {
			// next grows without bound and is taken modulo the playlist size, so three files play
			// 0, 1, 2, 0 and so on.
			music = BossMusicClient.play(playlist.get(next++ % playlist.size()));
		}
	}

	void stop() {
		if (music != null) Minecraft.getInstance().getSoundManager().stop(music);
		music = null;
		// Clearing boss makes the next tick with an entity take the restart branch again.
		boss = null;
	}

	private static Track track(Entity entity) {
		return BossMusicClient.tracks().byEntity().get(BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
	}
}
