/*
 * Holds one parsed audio rule: its exclusive group, priority, timing in ticks, play mode, sound
 * files and JSON "when" conditions.
 */
package com.od105.bossmusic;

import com.google.gson.JsonObject;

import java.util.List;

import net.minecraft.resources.Identifier;

public record AudioRule(Identifier id, String exclusiveGroup, int priority, int activationDelayTicks,
		int cooldownTicks, String mode, int intervalTicks, List<String> files, JsonObject when) {
}
