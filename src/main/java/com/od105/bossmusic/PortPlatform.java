/*
 * Gathers Fabric loader and networking calls into static helpers for the shared logic. They cover
 * the config directory, resolving Ender Dragon parts, checking channels and sending payloads.
 */
package com.od105.bossmusic;

import java.nio.file.Path;
import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.boss.enderdragon.EnderDragonPart;

/** Centralizes Minecraft platform API access used by shared logic. */
public final class PortPlatform {
    private PortPlatform() {
    }

    public static Path configDirectory() {
        return FabricLoader.getInstance().getConfigDir();
    }

    public static boolean configurationAvailable() {
        // Always false here, so any configuration screen gated on this stays disabled.
        return false;
    }

    public static Entity parentEntity(Entity entity) {
        // A dragon part maps to its parent dragon, and every other entity is returned unchanged.
        return entity instanceof EnderDragonPart part ? part.parentMob : entity;
    }

    public static boolean canSubscribe() {
        // True only when the connected server has registered the subscription channel, which lets
        // callers skip subscribing on servers without the mod.
        return ClientPlayNetworking.canSend(StructureSubscriptionPayload.TYPE);
    }

    public static boolean canSendCue(ServerPlayer player) {
        return ServerPlayNetworking.canSend(player, ServerAudioCuePayload.TYPE);
    }

    public static void sendCue(ServerPlayer player, ServerAudioCuePayload payload) {
        ServerPlayNetworking.send(player, payload);
    }

    public static void sendStructures(ServerPlayer player, List<Identifier> structures) {
        // Sends nothing if the player cannot receive the structure channel; sendCue has no such
        // check, so canSendCue is the separate guard for cues.
        if (ServerPlayNetworking.canSend(player, StructureStatePayload.TYPE)) {
            ServerPlayNetworking.send(player, new StructureStatePayload(structures));
        }
    }
}
