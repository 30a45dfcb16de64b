/*
 * Music setup for one entity type: default music plus ordered phases, each with a "when"
 * condition, its own music and voice lines. The compact constructors turn null fields into empty
 * lists or an empty JSON object.
 */
package com.od105.bossmusic;

import com.google.gson.JsonObject;

import java.util.List;

public record Track(List<String> music, List<Phase> phases) {
	public Track {
		music = music == null ? List.of() : music;
		phases = phases == null ? List.of() : phases;
	}

	public record Phase(JsonObject when, List<String> music, List<String> voice) {
		public Phase {
			when = when == null ? new JsonObject() : when;
			music = music == null ? List.of() : music;
			voice = voice == null ? List.of() : voice;
		}
	}
}
