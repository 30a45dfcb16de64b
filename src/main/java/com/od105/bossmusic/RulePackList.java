/*
 * Loads rule packs from every .json file in the packs folder, in file-name order, reading each
 * file's "rules" array into AudioRule records keyed by id. A rule with an error is skipped and
 * reported; a rule with only warnings is kept and its warnings reported. Because files are sorted,
 * the first rule to claim an id wins and later ones are reported as duplicates.
 */
package com.od105.bossmusic;

import static com.od105.bossmusic.RuleValidationIssue.Severity.*;

import com.google.gson.*;

import java.io.File;
import java.nio.file.*;
import java.util.*;

import net.minecraft.resources.Identifier;

public record RulePackList(List<AudioRule> rules, Map<Identifier, AudioRule> byId, List<RuleValidationIssue> issues) {
	/**
	 * "when" keys the evaluator understands; any other key only produces a warning.
	 */
	private static final Set<String> WHEN_KEYS = Set.of("entity", "data_id", "type", "equals", "health_below", "structure", "book", "cue");

	static RulePackList load(Path dir) {
		Map<Identifier, AudioRule> byId = new LinkedHashMap<>();
		List<RuleValidationIssue> issues = new ArrayList<>();
		File[] files = dir.resolve("packs").toFile().listFiles((folder, name) -> name.endsWith(".json"));
		// A missing packs folder gives no files rather than an error.
		files = files == null ? new File[0] : files;
		Arrays.sort(files);
		for (File file : files) {
			try {
				// An exception anywhere in a file ends that file; rules already read from it stay
				// loaded.
				for (JsonElement rule : JsonParser.parseString(Files.readString(file.toPath())).getAsJsonObject().getAsJsonArray("rules")) {
					String error = read(rule.getAsJsonObject(), dir, file.getName(), byId, issues);
					if (error != null) issues.add(new RuleValidationIssue(ERROR, file.getName(), error));
				}
			} catch (Exception e) {
				issues.add(new RuleValidationIssue(ERROR, file.getName(), "unreadable JSON: " + e.getMessage()));
			}
		}
		return new RulePackList(List.copyOf(byId.values()), byId, issues);
	}

	/**
	 * Returns an error message for a rejected rule, or null once the rule has been stored.
	 */
	private static String read(JsonObject json, Path dir, String file, Map<Identifier, AudioRule> byId, List<RuleValidationIssue> issues) {
		Identifier id = json.has("id") ? Identifier.tryParse(json.get("id").getAsString()) : null;
		String mode = json.has("mode") ? json.get("mode").getAsString() : "loop";
		// Missing numbers default to 0; a non-numeric value throws, which ends the whole file in
		// load().
		int delay = number(json, "delay"), cooldown = number(json, "cooldown"), interval = number(json, "interval");
		if (id == null) return json.has("id") ? "bad id " + json.get("id") : "a rule has no id";
		if (byId.containsKey(id)) return "duplicate id " + id;
		if (!Set.of("loop", "once", "interval").contains(mode)) return id + ": unknown mode " + mode;
		if (delay < 0 || cooldown < 0 || interval < 0) return id + ": negative ticks";
		List<String> files = new ArrayList<>();
		if (json.has("files")) json.getAsJsonArray("files").forEach(name -> files.add(name.getAsString()));
		JsonObject when = json.has("when") ? json.getAsJsonObject("when") : new JsonObject();
		// A rule with no files is still loaded, with a "no files" warning.
		List<String> warnings = new ArrayList<>(files.isEmpty() ? List.of("no files") : List.of());
		files.stream().filter(name -> !Files.exists(dir.resolve("sounds").resolve(name))).forEach(name -> warnings.add("missing sounds/" + name));
		when.keySet().stream().filter(key -> !WHEN_KEYS.contains(key)).forEach(key -> warnings.add("unknown when key " + key));
		warnings.forEach(warning -> issues.add(new RuleValidationIssue(WARNING, file, id + ": " + warning)));
		// The group defaults to "music" and the priority to 0.
		byId.put(id, new AudioRule(id, json.has("group") ? json.get("group").getAsString() : "music", number(json, "priority"),
				delay, cooldown, mode, interval, files, when));
		return null;
	}

	private static int number(JsonObject json, String key) {
		return json.has(key) ? json.get(key).getAsInt() : 0;
	}
}
