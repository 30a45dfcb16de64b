// Stand-in for Minecraft.
package net.minecraft.client.sounds;

import net.minecraft.client.resources.sounds.SimpleSoundInstance;

public class SoundManager {
	java.util.Map<SimpleSoundInstance, Integer> playing = new java.util.HashMap<>();

	/**
	 * Sounds last standin.soundTicks ticks (default 100) instead of their real length.
	 */
	public void play(SimpleSoundInstance sound) { playing.put(sound, Integer.getInteger("standin.soundTicks", 100)); standin.Game.print("sound", "play " + sound.location()); }
	public void stop(SimpleSoundInstance sound) { if (playing.remove(sound) != null) standin.Game.print("sound", "stop " + sound.location()); }
	public boolean isActive(SimpleSoundInstance sound) { return playing.containsKey(sound); }
	public void tick() { playing.replaceAll((sound, ticks) -> ticks - 1); playing.values().removeIf(ticks -> ticks <= 0); }
}
