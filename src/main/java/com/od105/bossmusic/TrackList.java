/*
 * Reads tracks.json as a map from entity type id to Track. A missing file yields an empty list
 * quietly; any other failure is printed to standard error and keeps whatever entries were added
 * before it.
 */
package com.od105.bossmusic;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.file.*;
import java.util.*;

import net.minecraft.resources.Identifier;

public record TrackList(Map<Identifier, Track> byEntity) {
	static TrackList load(Path file) {
		Map<Identifier, Track> byEntity = new LinkedHashMap<>();
		try {
			Map<String, Track> tracks = new Gson().fromJson(Files.readString(file), new TypeToken<Map<String, Track>>() {}.getType());
			// Keys are parsed as identifiers such as "minecraft:wither"; a bad key throws and ends
			// loading at that point.
			tracks.forEach((id, track) -> byEntity.put(Identifier.parse(id), track));
		} catch (NoSuchFileException e) {
			return new TrackList(byEntity);
		} catch (Exception e) {
			System.err.println(e);
		}
		return new TrackList(byEntity);
	}
}
