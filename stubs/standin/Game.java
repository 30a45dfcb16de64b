// Stand-in for Minecraft: the start.
package standin;

import com.google.gson.*;
import com.mojang.brigadier.CommandDispatcher;
import java.util.*;
import net.fabricmc.fabric.api.client.command.v2.*;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.client.*;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.phys.Vec3;

public class Game {
	static Minecraft mc = Minecraft.getInstance();
	static CommandDispatcher<FabricClientCommandSource> clientCommands = new CommandDispatcher<>();
	static CommandDispatcher<CommandSourceStack> serverCommands = new CommandDispatcher<>();

	public static void print(String kind, Object message) {
		Object color = message instanceof Component c ? c.getStyle().color() : null;
		System.out.println("[" + kind + (color == null ? "" : " " + color) + "] " + (message instanceof Component c ? c.getString() : message));
	}

	public static void main(String[] args) throws Exception {
		JsonObject entrypoints = JsonParser.parseString(new String(Game.class.getResourceAsStream("/fabric.mod.json").readAllBytes())).getAsJsonObject().getAsJsonObject("entrypoints");
		for (JsonElement main : entrypoints.getAsJsonArray("main")) ((net.fabricmc.api.ModInitializer) create(main)).onInitialize();
		for (JsonElement client : entrypoints.getAsJsonArray("client")) ((net.fabricmc.api.ClientModInitializer) create(client)).onInitializeClient();
		ClientCommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(clientCommands, null));
		CommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(serverCommands, null, null));
		// Join fires once at start with a null handler and sender, where Minecraft passes the live
		// connection objects.
		ClientPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(null, null, mc));
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
			String line = in.nextLine().trim();
			try {
				if (line.equals("quit")) return;
				run(line, line.split(" "));
			} catch (Exception e) {
				print("error", e.getMessage());
			}
		}
	}

	static Object create(JsonElement name) throws Exception {
		return Class.forName(name.getAsString()).getConstructor().newInstance();
	}

	// spawn <type> <x> <y> <z> [health], data <n> <id> <Integer|Float|Byte|Boolean|String> <value>, health <n> <hp>, kill <n>,
	// tp|look <x> <y> <z>, structure <id> <x1> <y1> <z1> <x2> <y2> <z2>, book <title>|<author>|<page>..., key <name>, tick [n], rejoin
	static void run(String line, String[] a) throws Exception {
		switch (line.startsWith("/") ? "/" : a[0]) {
			case "/" -> clientCommands.execute(line.substring(1), message -> print("chat", message));
			case "op" -> serverCommands.execute(line.substring(4), new CommandSourceStack(mc.server, 4));
			case "spawn" -> {
				LivingEntity entity = new LivingEntity(a[1], a.length > 5 ? Float.parseFloat(a[5]) : 20);
				entity.position = vec(a, 2);
				mc.level.entitiesForRendering().add(entity);
				print("game", "entity " + (mc.level.entitiesForRendering().size() - 1) + ": " + a[1]);
			}
			case "data" -> entity(a[1]).getEntityData().values.put(Integer.parseInt(a[2]),
					a[3].equals("String") ? a[4] : Class.forName("java.lang." + a[3]).getMethod("valueOf", String.class).invoke(null, a[4]));
			case "health" -> entity(a[1]).health = Float.parseFloat(a[2]);
			case "kill" -> entity(a[1]).removed = true;
			case "tp" -> mc.player.position = mc.server.player.position = vec(a, 1);
			case "look" -> mc.player.view = vec(a, 1).subtract(mc.player.getEyePosition(1)).normalize();
			case "structure" -> mc.server.player.serverLevel().structureManager().placed.add(new net.minecraft.world.level.StructureManager.Placed(Identifier.parse(a[1]), vec(a, 2), vec(a, 5)));
			case "book" -> {
				String[] p = line.substring(5).split("\\|");
				mc.player.mainHand.components.put(WrittenBookContent.class, new WrittenBookContent(new WrittenBookContent.Filterable<>(p[0]), p[1], Arrays.stream(p, 2, p.length).map(WrittenBookContent.Filterable::new).toList()));
			}
			case "key" -> {
				// A key press counts one click and then runs exactly one tick, so tick listeners
				// see the click on that tick.
				KeyMapping.ALL.get(a[1]).clicks++;
				tick();
			}
			case "tick" -> {
				for (int i = a.length > 1 ? Integer.parseInt(a[1]) : 1; i > 0; i--) tick();
			}
			case "rejoin" -> {
				// Rejoin fires client disconnect, then server disconnect, then join, all within
				// one command and with no tick in between.
				ClientPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.accept(null, mc));
				ServerPlayConnectionEvents.DISCONNECT.listeners.forEach(l -> l.accept(new ServerGamePacketListenerImpl(mc.server.player), mc.server));
				ClientPlayConnectionEvents.JOIN.listeners.forEach(l -> l.onPlayReady(null, null, mc));
			}
		}
	}

	/**
	 * Ticks happen only on key or tick commands, server before client, unlike the game's steady
	 * twenty per second on separate threads.
	 */
	static void tick() {
		ServerTickEvents.END_SERVER_TICK.listeners.forEach(l -> l.accept(mc.server));
		mc.soundManager.tick();
		ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.accept(mc));
	}

	// Entity 0 is the player.
	static LivingEntity entity(String number) {
		return (LivingEntity) mc.level.entitiesForRendering().get(Integer.parseInt(number));
	}

	static Vec3 vec(String[] a, int i) {
		return new Vec3(Double.parseDouble(a[i]), Double.parseDouble(a[i + 1]), Double.parseDouble(a[i + 2]));
	}
}
