/*
 * Checks a rule's "when" JSON against the current game state. Each key that is present adds a PASS
 * or FAIL trace line, and the rule matches only when every line passes, so an empty "when"
 * matches. When a boss entity is passed in, the "entity" key is not searched for and data and
 * health are read from that entity.
 */
package com.od105.bossmusic;

import com.google.gson.JsonObject;

import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.WrittenBookContent;

public record RuleEvaluation(boolean matches, List<String> trace) {
	static RuleEvaluation evaluate(JsonObject when, @Nullable Entity boss) {
		Minecraft minecraft = Minecraft.getInstance();
		List<String> trace = new ArrayList<>();
		Entity entity = boss;
		// With no boss given, "entity" picks the nearest living entity of that type within 32
		// blocks, and later checks read from it.
		if (boss == null && when.has("entity")) {
			Identifier type = Identifier.tryParse(when.get("entity").getAsString());
			entity = BossMusicManager.nearest(minecraft, candidate -> BuiltInRegistries.ENTITY_TYPE.getKey(candidate.getType()).equals(type));
			check(trace, entity != null, "entity " + type, entity == null ? "none" : Math.round(Math.sqrt(entity.distanceToSqr(minecraft.player))) + "m");
		}
		if (when.has("data_id")) {
			int id = when.get("data_id").getAsInt();
			// Expected text is "type value", e.g. "Integer 2", the same form SyncedDataInspector
			// produces; "data_id" is read together with "type" and "equals".
			String expected = when.get("type").getAsString() + " " + when.get("equals").getAsString();
			// A data value still at its default is not in the snapshot, so it reads as "none" just
			// like a missing entity.
			String now = entity == null ? "none" : SyncedDataInspector.snapshot(entity).stream().filter(value -> value.id() == id)
					.map(value -> value.type() + " " + value.value()).findFirst().orElse("none");
			check(trace, expected.equals(now), "data_id " + id + " " + expected, now);
		}
		if (when.has("health_below")) {
			// Non-living or missing entities give NaN, and any comparison with NaN is false, so
			// the check fails; 30 of 100 health is 0.3, which passes "health_below" 0.5.
			float ratio = entity instanceof LivingEntity living ? living.getHealth() / living.getMaxHealth() : Float.NaN;
			check(trace, ratio < when.get("health_below").getAsFloat(), "health_below " + when.get("health_below"), ratio);
		}
		if (when.has("structure")) {
			Identifier current = BossMusicClient.currentStructure();
			check(trace, current != null && current.equals(Identifier.tryParse(when.get("structure").getAsString())),
					"structure " + when.get("structure").getAsString(), current == null ? "none" : current);
		}
		if (when.has("book")) {
			WrittenBookContent book = BookNarrationManager.heldBook(minecraft);
			// The title comes in its filtered or raw form depending on the client's text-filtering
			// setting.
			String title = book == null ? "none" : book.title().get(minecraft.isTextFilteringEnabled());
			check(trace, title.equals(when.get("book").getAsString()), "book " + when.get("book").getAsString(), title);
		}
		if (when.has("cue")) {
			boolean active = BossMusicClient.activeCues.contains(Identifier.tryParse(when.get("cue").getAsString()));
			check(trace, active, "cue " + when.get("cue").getAsString(), active ? "active" : "inactive");
		}
		// allMatch over an empty trace is true, which is why a rule with no conditions matches.
		return new RuleEvaluation(trace.stream().allMatch(line -> line.startsWith("PASS")), trace);
	}

	private static void check(List<String> trace, boolean pass, String expected, Object now) {
		trace.add((pass ? "PASS " : "FAIL ") + expected + " (now: " + now + ")");
	}
}
