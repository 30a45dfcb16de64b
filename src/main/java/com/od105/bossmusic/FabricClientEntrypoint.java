/*
 * Bridges Fabric client events to BossMusicClient. BossMusicClient.init runs before any callback
 * is registered. After it come key mappings, client commands, an end-of-tick hook, join and
 * disconnect hooks, and receivers for structure-state and audio-cue packets.
 */
package com.od105.bossmusic;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keymapping.v1.KeyMappingHelper;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Fabric 客户端入口，只做 Fabric API 事件适配，具体逻辑统一交给 {@link BossMusicClient} 和各服务类型。
 */
public final class FabricClientEntrypoint implements ClientModInitializer {

    /**
     * 客户端初始化入口，注册按键、命令、tick、连接事件和网络接收器。
     */
    @Override
    public void onInitializeClient() {
        BossMusicClient.init();
        BossMusicKeyMappings.register(KeyMappingHelper::registerKeyMapping);
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> BossMusicCommand.register(dispatcher));
        // Fires once at the end of every client tick, so tick-based timing in BossMusicClient
        // counts client ticks.
        ClientTickEvents.END_CLIENT_TICK.register(client -> BossMusicClient.tick());
        ClientPlayConnectionEvents.JOIN.register((handler, sender, client) -> BossMusicClient.joined());
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> BossMusicClient.disconnected());
        // Packet handlers run off the main thread, so execute defers each call onto the client
        // thread before BossMusicClient state is touched.
        ClientPlayNetworking.registerGlobalReceiver(StructureStatePayload.TYPE,
                (payload, context) -> context.client().execute(() -> BossMusicClient.structuresChanged(payload.structures())));
        ClientPlayNetworking.registerGlobalReceiver(ServerAudioCuePayload.TYPE,
                (payload, context) -> context.client().execute(() -> BossMusicClient.serverCue(payload)));
    }
}
