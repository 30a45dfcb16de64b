/*
 * Hooks the mod into the server at startup by registering the structure networking, adding the
 * server command, ticking the structure tracker for every online player at each tick's end, and
 * handing disconnecting players to the tracker's logout.
 */
package com.od105.bossmusic;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.server.MinecraftServer;

public final class BossMusic implements ModInitializer {
    public static final String MODID = "bossmusic";

    @Override
    public void onInitialize() {
        StructureNetwork.register();
        CommandRegistrationCallback.EVENT.register((dispatcher, registry, environment) -> BossMusicServerCommand.register(dispatcher));
        // Runs after each server tick, so every online player is ticked once per tick.
        ServerTickEvents.END_SERVER_TICK.register((MinecraftServer server) -> server.getPlayerList().getPlayers().forEach(StructureServerTracker::tick));
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> StructureServerTracker.logout(handler.player));
    }
}
