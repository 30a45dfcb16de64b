/*
 * Static client hub that owns the boss-music, rule and recording managers and the loaded tracks
 * and rule packs. reload() reads the config folder, tick() drives the key mappings and then each
 * manager once per client tick, and joined(), disconnected(), structuresChanged() and serverCue()
 * take in connection and server state. That state, activeCues and currentStructure, is read back
 * by RuleEvaluation when rules are checked. play() is the shared path every manager uses to start
 * a sound and show its name.
 */
package com.od105.bossmusic;

import com.od105.bossmusic.mixin.GuiAccessor;

import java.io.File;
import java.nio.file.Path;
import java.util.*;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.sounds.SoundEvent;

public final class BossMusicClient {
	private static final BossMusicManager BOSS_MUSIC = new BossMusicManager();
	private static final UnifiedAudioManager RULES = new UnifiedAudioManager();
	private static final BossRecordingManager RECORDER = new BossRecordingManager();
	/**
	 * Cue ids the server has started and not yet stopped; "cue" conditions in rules test
	 * membership here, and disconnected() empties it.
	 */
	static final Set<Identifier> activeCues = new HashSet<>();
	private static TrackList tracks;
	private static RulePackList rulePacks;
	/**
	 * Signature of the sounds folder from the last reload, used to tell whether any .ogg file was
	 * added, removed, resized or touched.
	 */
	private static String soundFiles = "";
	private static boolean structureServer;
	private static Identifier currentStructure;

	public static void init() {
		reload();
	}

	/**
	 * Returns true only when the sound-file signature differs from the previous reload; tracks and
	 * rule packs are reloaded either way.
	 */
	public static boolean reload() {
		Path dir = PortPlatform.configDirectory().resolve(BossMusic.MODID);
		tracks = TrackList.load(dir.resolve("tracks.json"));
		rulePacks = RulePackList.load(dir);
		// listFiles gives null when the folder is missing, which turns into an empty signature;
		// files are sorted so the same folder always yields the same string, such as "[boss.ogg
		// 2048 <mtime>]".
		File[] sounds = dir.resolve("sounds").toFile().listFiles((folder, name) -> name.endsWith(".ogg"));
		String files = sounds == null ? "" : Arrays.stream(sounds).sorted()
				.map(file -> file.getName() + " " + file.length() + " " + file.lastModified()).toList().toString();
		boolean changed = !files.equals(soundFiles);
		soundFiles = files;
		// Resends the structure subscription so the server learns about structure ids from the
		// freshly loaded rules.
		subscribe();
		return changed;
	}

	public static void stopMusic() {
		BOSS_MUSIC.stop();
		RULES.stop();
	}

	public static TrackList tracks() {
		return tracks;
	}

	public static RulePackList rulePacks() {
		return rulePacks;
	}

	public static UnifiedAudioManager ruleManager() {
		return RULES;
	}

	public static BossRecordingManager recorder() {
		return RECORDER;
	}

	public static void openStudio() {
		Minecraft.getInstance().setScreen(new BossMusicStudioScreen());
	}

	public static void tick() {
		Minecraft minecraft = Minecraft.getInstance();
		// Key clicks are consumed before the world check, so the studio can open and the stop key
		// is drained even without a player or level.
		if (BossMusicKeyMappings.studio.consumeClick()) openStudio();
		if (BossMusicKeyMappings.stop.consumeClick()) {
			stopMusic();
			// The forced rule is cleared too, since a forced rule wins its group on the next tick
			// and would otherwise start again at once.
			RULES.clearForced();
		}
		if (minecraft.player == null || minecraft.level == null) return;
		BOSS_MUSIC.tick(minecraft);
		RULES.tick(minecraft);
		RECORDER.tick(minecraft);
	}

	public static void joined() {
		// Remembers whether this server takes structure subscriptions; subscribe() sends nothing
		// while this is false.
		structureServer = PortPlatform.canSubscribe();
		subscribe();
	}

	public static void disconnected() {
		stopMusic();
		structureServer = false;
		currentStructure = null;
		activeCues.clear();
		RULES.clearForced();
	}

	public static void structuresChanged(List<Identifier> structures) {
		// Only the first structure the server reports is kept, so "structure" conditions compare
		// against that one alone.
		currentStructure = structures.isEmpty() ? null : structures.get(0);
	}

	public static void serverCue(ServerAudioCuePayload payload) {
		if (payload.active()) activeCues.add(payload.cue());
		else activeCues.remove(payload.cue());
	}

	public static boolean structureServerAvailable() {
		return structureServer;
	}

	public static @Nullable Identifier currentStructure() {
		return currentStructure;
	}

	static SimpleSoundInstance play(String file) {
		Minecraft minecraft = Minecraft.getInstance();
		// The sound id is the file name without a trailing ".ogg" in the mod namespace, e.g.
		// "phase_music.ogg" becomes <MODID>:phase_music.
		SimpleSoundInstance sound = SimpleSoundInstance.forMusic(SoundEvent.createVariableRangeEvent(
				Identifier.fromNamespaceAndPath(BossMusic.MODID, file.replaceFirst("\\.ogg$", ""))));
		minecraft.getSoundManager().play(sound);
		minecraft.gui.setOverlayMessage(Component.literal("Now playing: " + file), false);
		((GuiAccessor) minecraft.gui).bossmusic$setOverlayMessageTime(100);
		return sound;
	}

	private static void subscribe() {
		if (structureServer) {
			// Subscribes to every structure id named by a rule's "structure" key; ids that fail to
			// parse are dropped and duplicates removed.
			StructureNetwork.sendSubscription(rulePacks.rules().stream().filter(rule -> rule.when().has("structure"))
					.map(rule -> Identifier.tryParse(rule.when().get("structure").getAsString())).filter(Objects::nonNull).distinct().toList());
		}
	}
}
