/*
 * Records how one entity's synced data changes, so that a rule pack can be suggested from it.
 * start() takes a baseline snapshot, tick() runs once per client tick and counts a change as a
 * transition only after the new value has held for 20 ticks, and mark() notes tick numbers of
 * interest. stop() turns the transitions into rules and writes them to packs/recorded_<type>.json,
 * while cancel() drops the recording without writing anything.
 */
package com.od105.bossmusic;

import com.google.gson.GsonBuilder;

import java.nio.file.*;
import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;

public final class BossRecordingManager {
	public record StartResult(boolean started, @Nullable String entity, String message) {}

	public record Status(boolean active, String entity, int ticks, int transitions, int markers, int events) {}

	public record Result(String entity, int suggestions, @Nullable Path packFile, @Nullable String error) {}

	private record Change(int tick, SyncedDataInspector.Value value) {}

	private record When(String entity, int data_id, String type, String equals) {}

	private record Rule(String id, String group, int priority, List<String> files, When when) {}

	/**
	 * Non-null only while recording; start() refuses a second recording while it is set.
	 */
	private Entity target;
	private Identifier type;
	private int ticks;
	private int events;
	/**
	 * Last settled value per data id, seeded from the snapshot taken at start().
	 */
	private final Map<Integer, SyncedDataInspector.Value> stable = new HashMap<>();
	/**
	 * Newest unsettled value per data id, with the tick it first appeared.
	 */
	private final Map<Integer, Change> pending = new HashMap<>();
	private final List<Change> transitions = new ArrayList<>();
	private final List<Integer> markers = new ArrayList<>();
	private Result lastResult;

	public StartResult start(Minecraft minecraft, Entity entity) {
		if (target != null) return new StartResult(false, null, "already recording " + type);
		target = entity;
		type = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
		ticks = events = 0;
		stable.clear();
		pending.clear();
		transitions.clear();
		markers.clear();
		SyncedDataInspector.snapshot(entity).forEach(value -> stable.put(value.id(), value));
		return new StartResult(true, type.toString(), "");
	}

	void tick(Minecraft minecraft) {
		if (target == null) return;
		ticks++;
		for (SyncedDataInspector.Value value : SyncedDataInspector.snapshot(target)) {
			Change last = pending.get(value.id());
			// A value is new if it differs from the pending one, or from the settled one when
			// nothing is pending; any flicker restarts the 20-tick wait.
			if (value.equals(last == null ? stable.get(value.id()) : last.value())) continue;
			events++;
			pending.put(value.id(), new Change(ticks, value));
		}
		// Iterates over a copy because settled entries are removed from pending inside the loop.
		for (Change change : List.copyOf(pending.values())) {
			if (ticks - change.tick() < 20) continue;
			pending.remove(change.value().id());
			// stable.put returns the old settled value, so a value that returns to where it
			// started is not a transition: stable A, B at tick 5, A again at tick 10 settles A at
			// tick 30 and adds nothing.
			if (!change.value().equals(stable.put(change.value().id(), change.value()))) transitions.add(change);
		}
	}

	public boolean mark(Minecraft minecraft) {
		if (target != null) markers.add(ticks);
		return target != null;
	}

	public Status status(Minecraft minecraft) {
		return new Status(target != null, String.valueOf(type), ticks, transitions.size(), markers.size(), events);
	}

	public @Nullable Result stop(Minecraft minecraft) {
		if (target == null) return null;
		target = null;
		List<Rule> rules = new ArrayList<>();
		for (Change change : transitions) {
			// With no markers every transition is kept; otherwise only those within 100 ticks of
			// some marker, e.g. a marker at tick 400 keeps transitions from 300 to 500.
			if (markers.isEmpty() || markers.stream().anyMatch(marker -> Math.abs(marker - change.tick()) <= 100)) {
				SyncedDataInspector.Value value = change.value();
				// Rule n gets id recorded:<path>_n, group "boss", priority n and the sound file
				// "phase_music.ogg", matching the data id, type and value seen.
				rules.add(new Rule("recorded:" + type.getPath() + "_" + (rules.size() + 1), "boss", rules.size() + 1,
						List.of("phase_music.ogg"), new When(type.toString(), value.id(), value.type(), value.value())));
			}
		}
		// Each outcome is kept in lastResult, which the studio screen shows.
		if (rules.isEmpty()) return lastResult = new Result(type.toString(), 0, null, "no transitions were recorded");
		Path file = PortPlatform.configDirectory().resolve("bossmusic/packs/recorded_" + type.getPath() + ".json");
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, new GsonBuilder().setPrettyPrinting().create().toJson(Map.of("rules", rules)));
			return lastResult = new Result(type.toString(), rules.size(), file, null);
		} catch (Exception e) {
			return lastResult = new Result(type.toString(), 0, null, e.getMessage());
		}
	}

	/**
	 * Returns whether a recording was running; the last result is left as it was.
	 */
	public boolean cancel() {
		boolean active = target != null;
		target = null;
		return active;
	}

	@Nullable Result lastResult() {
		return lastResult;
	}
}
