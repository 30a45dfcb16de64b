package com.od105.bossmusic;

import java.util.function.UnaryOperator;

import net.minecraft.client.KeyMapping;

public final class BossMusicKeyMappings {
	static KeyMapping studio;
	static KeyMapping stop;

	public static void register(UnaryOperator<KeyMapping> registrar) {
		// 66 is GLFW_KEY_B; -1 leaves a key unbound until the player picks one.
		studio = registrar.apply(new KeyMapping("key.bossmusic.studio", 66, "key.categories.bossmusic"));
		stop = registrar.apply(new KeyMapping("key.bossmusic.stop", -1, "key.categories.bossmusic"));
	}
}
