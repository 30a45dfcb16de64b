// Stand-in for Minecraft.
package net.minecraft.client;

import net.minecraft.client.gui.Hud;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;

public class Minecraft {
	static Minecraft instance = new Minecraft();
	public Hud gui = new Hud();
	public SoundManager soundManager = new SoundManager();
	public LivingEntity player = new LivingEntity("player", 20);
	public ClientLevel level = new ClientLevel(new java.util.ArrayList<>(java.util.List.of(player)));
	public MinecraftServer server = new MinecraftServer();

	public static Minecraft getInstance() { return instance; }
	public LivingEntity getCameraEntity() { return player; }
	public SoundManager getSoundManager() { return soundManager; }
	public boolean isTextFilteringEnabled() { return false; }
	public void execute(Runnable task) { task.run(); }
	public void reloadResourcePacks() { standin.Game.print("resources", "reloaded"); }

	/**
	 * A null screen does nothing here, and the previous screen gets no removed() call as in
	 * Minecraft.
	 */
	public void setScreen(Screen screen) {
		if (screen != null) screen.init(this);
	}
}
