// Stand-in for Minecraft.
package net.minecraft.client.resources.sounds;

import net.minecraft.resources.Identifier;

public class SimpleSoundInstance {
	Identifier location;

	/**
	 * Keeps only the event's location, dropping Minecraft's volume and pitch.
	 */
	public static SimpleSoundInstance forMusic(net.minecraft.sounds.SoundEvent event) { var sound = new SimpleSoundInstance(); sound.location = event.location(); return sound; }
	public Identifier location() { return location; }
}
