/*
 * Runs rule-based audio once per tick. Every rule is evaluated, the ticks for which it has matched
 * are counted, and one winner is picked for each exclusive group. Each group then keeps a Playing
 * entry that plays, waits or finishes according to the rule's mode. When a group's winner changes,
 * the old sound is stopped and the old rule goes on cooldown; a forced rule wins its group
 * whatever its conditions say.
 */
package com.od105.bossmusic;

import java.util.*;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.resources.Identifier;

public final class UnifiedAudioManager {
	public record DebugGroup(Identifier rule, int priority, String stage, String file, String mode, int intervalTicks) {}

	private static final class Playing {
		AudioRule rule;
		String stage = "playing";
		String file = "-";
		int played;
		int wait;
		SimpleSoundInstance sound;
	}

	/**
	 * Consecutive ticks each rule's "when" has matched; it drops back to 0 on the first miss.
	 */
	private final Map<Identifier, Integer> matching = new HashMap<>();
	/**
	 * Ticks left before a rule may win again, lowered by one at the start of every tick.
	 */
	private final Map<Identifier, Integer> cooldowns = new HashMap<>();
	/**
	 * Insertion order keeps groups handled in the order they first appeared.
	 */
	private final Map<String, Playing> groups = new LinkedHashMap<>();
	private Map<Identifier, RuleEvaluation> evaluations = Map.of();
	private Identifier forced;

	public boolean force(Identifier id) {
		if (!BossMusicClient.rulePacks().byId().containsKey(id)) return false;
		forced = id;
		return true;
	}

	public void clearForced() {
		forced = null;
	}

	public int matchingTicks(Identifier id) {
		return matching.getOrDefault(id, 0);
	}

	public int cooldown(Identifier id) {
		return cooldowns.getOrDefault(id, 0);
	}

	public Map<Identifier, RuleEvaluation> evaluations() {
		return evaluations;
	}

	public Map<String, DebugGroup> debugGroups() {
		Map<String, DebugGroup> result = new LinkedHashMap<>();
		groups.forEach((group, playing) -> result.put(group, new DebugGroup(playing.rule.id(), playing.rule.priority(),
				playing.stage, playing.file, playing.rule.mode(), playing.wait)));
		return result;
	}

	void tick(Minecraft minecraft) {
		cooldowns.replaceAll((id, ticks) -> Math.max(0, ticks - 1));
		evaluations = new LinkedHashMap<>();
		Map<String, AudioRule> winners = new LinkedHashMap<>();
		for (AudioRule rule : BossMusicClient.rulePacks().rules()) {
			RuleEvaluation evaluation = RuleEvaluation.evaluate(rule.when(), null);
			evaluations.put(rule.id(), evaluation);
			// With a delay of 40, a rule becomes eligible on its 40th consecutive matching tick.
			matching.put(rule.id(), evaluation.matches() ? matchingTicks(rule.id()) + 1 : 0);
			boolean eligible = evaluation.matches() && matchingTicks(rule.id()) >= rule.activationDelayTicks() && cooldown(rule.id()) == 0;
			AudioRule best = winners.get(rule.exclusiveGroup());
			// The forced rule wins its group, else the highest priority; on a tie the first listed.
			if (rule.id().equals(forced) || eligible && (best == null || !best.id().equals(forced) && rule.priority() > best.priority())) {
				winners.put(rule.exclusiveGroup(), rule);
			}
		}
		// Current groups are merged with this tick's winners, so a group that lost its winner is
		// still visited and stopped.
		Set<String> names = new LinkedHashSet<>(groups.keySet());
		names.addAll(winners.keySet());
		for (String group : names) {
			AudioRule winner = winners.get(group);
			Playing playing = groups.get(group);
			if (playing != null && (winner == null || !playing.rule.id().equals(winner.id()))) {
				stop(playing);
				// The rule that lost its group goes on cooldown, e.g. 200 ticks before it can win
				// again.
				cooldowns.put(playing.rule.id(), playing.rule.cooldownTicks());
				groups.remove(group);
				playing = null;
			}
			if (winner != null && playing == null) {
				playing = new Playing();
				playing.rule = winner;
				groups.put(group, playing);
			}
			if (playing != null) advance(minecraft, playing);
		}
	}

	private static void advance(Minecraft minecraft, Playing playing) {
		// Nothing changes while the current sound is still playing.
		if (playing.sound != null && minecraft.getSoundManager().isActive(playing.sound)) return;
		var files = playing.rule.files();
		// In interval mode a finished sound sets a wait, so an interval of 100 gives 100 waiting
		// ticks before the next file.
		if (playing.sound != null && playing.rule.mode().equals("interval")) playing.wait = playing.rule.intervalTicks();
		playing.sound = null;
		if (playing.wait > 0) {
			playing.wait--;
			playing.stage = "waiting";
		} else if (files.isEmpty() || playing.rule.mode().equals("once") && playing.played >= files.size()) {
			playing.stage = "done";
		} else {
			playing.file = files.get(playing.played++ % files.size());
			playing.sound = BossMusicClient.play(playing.file);
			playing.stage = "playing";
		}
	}

	private static void stop(Playing playing) {
		if (playing.sound != null) Minecraft.getInstance().getSoundManager().stop(playing.sound);
	}

	/**
	 * Unlike a change of winner, stopping everything sets no cooldowns.
	 */
	void stop() {
		groups.values().forEach(UnifiedAudioManager::stop);
		groups.clear();
	}
}
