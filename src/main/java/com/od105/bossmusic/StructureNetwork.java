/*
 * Registers one serverbound and two clientbound play payloads, plus a server receiver. That
 * receiver passes each client subscription to StructureServerTracker on the server thread.
 * sendSubscription is the client's single path for sending the desired structure list.
 */
package com.od105.bossmusic;

import java.util.List;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.resources.Identifier;

/**
 * 注册结构网络包，并提供客户端订阅的统一发送入口。
 */
public final class StructureNetwork {

    private StructureNetwork() {
    }

    /**
     * 注册订阅、结构状态和音频提示载荷类型，以及服务端的订阅接收器。
     */
    public static void register() {
        // Payload types must be registered before any send or receiver uses them, so this runs
        // ahead of the receiver below.
        PayloadTypeRegistry.serverboundPlay().register(StructureSubscriptionPayload.TYPE, StructureSubscriptionPayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(StructureStatePayload.TYPE, StructureStatePayload.STREAM_CODEC);
        PayloadTypeRegistry.clientboundPlay().register(ServerAudioCuePayload.TYPE, ServerAudioCuePayload.STREAM_CODEC);
        // The receiver runs on the network thread, so execute moves tracker updates onto the
        // server thread.
        ServerPlayNetworking.registerGlobalReceiver(StructureSubscriptionPayload.TYPE, (payload, context) ->
                context.server().execute(() -> StructureServerTracker.subscribe(payload, context.player())));
    }

    /**
     * 向服务器发送客户端想要订阅的结构列表。
     */
    public static void sendSubscription(List<Identifier> desired) {
        // No channel check here; PortPlatform.canSubscribe is the check for this channel.
        ClientPlayNetworking.send(new StructureSubscriptionPayload(desired));
    }
}
