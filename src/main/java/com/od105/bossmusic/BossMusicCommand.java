/*
 * Registers a client-side "/bossmusic" command tree and implements each subcommand as a static
 * handler that answers through the command source's feedback channel. Most handlers read or drive
 * state held by BossMusicClient (tracks, rule packs, the rule manager, the recorder) and print the
 * results as colored chat lines. The debug handlers share one static baseline snapshot of a
 * looked-at entity's synchronized data: a scan stores it, a later scan of the same entity type
 * compares against it and replaces it, and clear resets it. Entity targeting casts a camera ray
 * that stops at the first block, and each changed value is shown as a clickable line that copies a
 * phase JSON block.
 */
package com.od105.bossmusic;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.IdentifierArgument;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.item.component.WrittenBookContent;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

/**
 * Holds only static members; the private constructor keeps it from being instantiated.
 */
public final class BossMusicCommand {
    /**
     * Radius in blocks for the "here" listing; the reply text spells out 32, so both must change
     * together.
     */
    private static final double SCAN_RADIUS = 32.0;
    /**
     * Length of the targeting ray in lookedAtEntity; the noDebugTarget message states 64 and must
     * stay in step with it.
     */
    private static final double DEBUG_RAY_DISTANCE = 64.0;
    private static final Gson GSON = new Gson();
    /**
     * Baseline shared by the debug subcommands: null means no baseline. debugScan sets it and
     * replaces it after each comparison, and debugClear resets it to null. Being static, it
     * persists between command runs until cleared.
     */
    private static @Nullable DebugSnapshot previousDebugSnapshot;

    private BossMusicCommand() {}

    /**
     * Plain "debug" runs the same handler as "debug scan". The simulate suggestions read the rule
     * pack ids each time suggestions are requested, so ids added by a reload appear without
     * re-registering.
     */
    public static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommands.literal("bossmusic")
                .then(ClientCommands.literal("reload")
                        .executes(BossMusicCommand::reload))
                .then(ClientCommands.literal("here")
                        .executes(BossMusicCommand::here))
                .then(ClientCommands.literal("book")
                        .executes(BossMusicCommand::book))
                .then(ClientCommands.literal("structure")
                        .executes(BossMusicCommand::structure))
                .then(ClientCommands.literal("validate")
                        .executes(BossMusicCommand::validate))
                .then(ClientCommands.literal("studio")
                        .executes(BossMusicCommand::studio))
                .then(ClientCommands.literal("record")
                        .then(ClientCommands.literal("start").executes(BossMusicCommand::recordStart))
                        .then(ClientCommands.literal("mark").executes(BossMusicCommand::recordMark))
                        .then(ClientCommands.literal("status").executes(BossMusicCommand::recordStatus))
                        .then(ClientCommands.literal("stop").executes(BossMusicCommand::recordStop))
                        .then(ClientCommands.literal("cancel").executes(BossMusicCommand::recordCancel)))
                .then(ClientCommands.literal("simulate")
                        .then(ClientCommands.argument("rule", IdentifierArgument.id())
                                .suggests((context, builder) -> SharedSuggestionProvider.suggestResource(
                                        BossMusicClient.rulePacks().byId().keySet(), builder))
                                .executes(BossMusicCommand::simulate)))
                .then(ClientCommands.literal("stoprule")
                        .executes(BossMusicCommand::stopRule))
                .then(ClientCommands.literal("debug")
                        .executes(BossMusicCommand::debugScan)
                        .then(ClientCommands.literal("audio")
                                .executes(BossMusicCommand::debugAudio))
                        .then(ClientCommands.literal("scan")
                                .executes(BossMusicCommand::debugScan))
                        .then(ClientCommands.literal("values")
                                .executes(BossMusicCommand::debugValues))
                        .then(ClientCommands.literal("clear")
                                .executes(BossMusicCommand::debugClear))));
    }

    /**
     * Reloads config, then stops the current music so nothing from the old configuration keeps
     * playing, and only then counts the loaded tracks. The resource reload runs only when the
     * reload reported changed music files.
     */
    private static int reload(CommandContext<FabricClientCommandSource> context) {
        boolean filesChanged = BossMusicClient.reload();
        BossMusicClient.stopMusic();
        int count = BossMusicClient.tracks().byEntity().size();
        reply(context, Component.literal(count + " track(s) loaded").withStyle(ChatFormatting.GREEN));
        if (filesChanged) {
            reply(context, Component.literal("Music files changed, reloading resources...")
                    .withStyle(ChatFormatting.GRAY));
            Minecraft.getInstance().reloadResourcePacks();
        }
        return 1;
    }

    private static int here(CommandContext<FabricClientCommandSource> context) {
        Minecraft minecraft = Minecraft.getInstance();
        // Returns 0 with no reply when there is no level or player, for example on the title
        // screen.
        if (minecraft.level == null || minecraft.player == null) return 0;

        // Keyed by entity type, so each type appears once; merge with Math::min keeps its nearest
        // instance. Example: zombies at 10.4 and 25.0 blocks give one zombie entry at 10.4.
        Map<Identifier, Double> nearest = new LinkedHashMap<>();
        for (Entity entity : minecraft.level.entitiesForRendering()) {
            if (entity == minecraft.player || !entity.isAlive()) continue;
            // Taken as a real distance (not squared) because it is both compared with the radius
            // and printed.
            double distance = Math.sqrt(entity.distanceToSqr(minecraft.player));
            if (distance > SCAN_RADIUS) continue;
            Identifier id = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
            nearest.merge(id, distance, Math::min);
        }

        if (nearest.isEmpty()) {
            reply(context, Component.literal("Nothing within 32 blocks").withStyle(ChatFormatting.GRAY));
            return 1;
        }

        reply(context, Component.literal("Entities within 32 blocks:").withStyle(ChatFormatting.GOLD));
        // Listed nearest first; Math.round prints 10.4 as "10m" and 9.6 as "10m".
        nearest.entrySet().stream().sorted(Map.Entry.comparingByValue()).forEach(entry -> {
            // A type counts as configured when the track map has an entry for its registry id,
            // which turns the line green and adds the suffix.
            boolean configured = BossMusicClient.tracks().byEntity().containsKey(entry.getKey());
            reply(context, Component.literal("  " + entry.getKey())
                    .withStyle(configured ? ChatFormatting.GREEN : ChatFormatting.WHITE)
                    .append(Component.literal("  " + Math.round(entry.getValue()) + "m"
                            + (configured ? "  (has a track)" : ""))
                            .withStyle(ChatFormatting.DARK_GRAY)));
        });
        return 1;
    }

    private static int validate(CommandContext<FabricClientCommandSource> context) {
        RulePackList packs = BossMusicClient.rulePacks();
        List<RuleValidationIssue> issues = packs.issues();
        // Only ERROR severity counts as an error; every other issue is counted as a warning.
        long errors = issues.stream().filter(issue -> issue.severity()
                == RuleValidationIssue.Severity.ERROR).count();
        long warnings = issues.size() - errors;
        // Summary color: green with no issues, yellow with warnings only, red as soon as one error
        // exists.
        reply(context, Component.translatable("command.bossmusic.validate.summary",
                packs.rules().size(), errors, warnings).withStyle(errors == 0
                ? (warnings == 0 ? ChatFormatting.GREEN : ChatFormatting.YELLOW)
                : ChatFormatting.RED));
        // At most 40 issues are printed in chat; with 55 issues the next check adds "...and 15
        // more".
        for (RuleValidationIssue issue : issues.stream().limit(40).toList()) {
            reply(context, Component.literal("  " + issue).withStyle(issue.severity()
                    == RuleValidationIssue.Severity.ERROR ? ChatFormatting.RED
                    : ChatFormatting.YELLOW));
        }
        if (issues.size() > 40) {
            reply(context, Component.literal("  ...and " + (issues.size() - 40)
                    + " more; see latest.log").withStyle(ChatFormatting.GRAY));
        }
        // The ok message appears only when the issue list is empty, after the summary line.
        if (issues.isEmpty()) {
            reply(context, Component.translatable("command.bossmusic.validate.ok")
                    .withStyle(ChatFormatting.GRAY));
        }
        return 1;
    }

    private static int simulate(CommandContext<FabricClientCommandSource> context) {
        Identifier id = context.getArgument("rule", Identifier.class);
        // force returns false for an id it does not know; the 0 result tells Brigadier the command
        // failed.
        if (!BossMusicClient.ruleManager().force(id)) {
            reply(context, Component.translatable("command.bossmusic.simulate.unknown", id)
                    .withStyle(ChatFormatting.RED));
            return 0;
        }
        reply(context, Component.translatable("command.bossmusic.simulate.started", id)
                .withStyle(ChatFormatting.GREEN));
        return 1;
    }

    private static int stopRule(CommandContext<FabricClientCommandSource> context) {
        BossMusicClient.ruleManager().clearForced();
        reply(context, Component.translatable("command.bossmusic.simulate.stopped")
                .withStyle(ChatFormatting.GREEN));
        return 1;
    }

    private static int studio(CommandContext<FabricClientCommandSource> context) {
        // Opens the studio by handing the call to the client's task executor rather than calling
        // it inline from the command handler.
        Minecraft.getInstance().execute(BossMusicClient::openStudio);
        return 1;
    }

    private static int recordStart(CommandContext<FabricClientCommandSource> context) {
        Minecraft minecraft = Minecraft.getInstance();
        // The recording target is whatever entity the camera ray hits; with no hit the command
        // fails with the shared hint.
        Entity target = lookedAtEntity(minecraft);
        if (target == null) {
            noDebugTarget(context);
            return 0;
        }
        BossRecordingManager.StartResult result = BossMusicClient.recorder().start(minecraft, target);
        // The message argument is the recorded entity when the result carries one, otherwise the
        // result's message text.
        reply(context, Component.translatable(result.started()
                        ? "command.bossmusic.record.started"
                        : "command.bossmusic.record.start_failed",
                result.entity() == null ? result.message() : result.entity())
                .withStyle(result.started() ? ChatFormatting.GREEN : ChatFormatting.RED));
        return result.started() ? 1 : 0;
    }

    private static int recordMark(CommandContext<FabricClientCommandSource> context) {
        // mark reports whether a recording was active; the returned 1 or 0 follows that flag.
        boolean marked = BossMusicClient.recorder().mark(Minecraft.getInstance());
        reply(context, Component.translatable(marked
                        ? "command.bossmusic.record.marked" : "command.bossmusic.record.not_active")
                .withStyle(marked ? ChatFormatting.GREEN : ChatFormatting.RED));
        return marked ? 1 : 0;
    }

    private static int recordStatus(CommandContext<FabricClientCommandSource> context) {
        BossRecordingManager.Status status = BossMusicClient.recorder().status(Minecraft.getInstance());
        if (!status.active()) {
            reply(context, Component.translatable("command.bossmusic.record.not_active")
                    .withStyle(ChatFormatting.GRAY));
            return 1;
        }
        // Ticks become seconds at 20 per second with one decimal in Locale.ROOT so the separator
        // is always a dot; 50 ticks prints as "2.5".
        reply(context, Component.translatable("command.bossmusic.record.status",
                status.entity(), String.format(Locale.ROOT, "%.1f", status.ticks() / 20.0),
                status.transitions(), status.markers(), status.events())
                .withStyle(ChatFormatting.AQUA));
        return 1;
    }

    private static int recordStop(CommandContext<FabricClientCommandSource> context) {
        BossRecordingManager.Result result = BossMusicClient.recorder().stop(Minecraft.getInstance());
        // A null result means no recording was running; a non-null error means stopping failed.
        // Only a clean result reports the pack file (its file name only) and opens the studio.
        if (result == null) {
            reply(context, Component.translatable("command.bossmusic.record.not_active")
                    .withStyle(ChatFormatting.RED));
            return 0;
        }
        if (result.error() != null) {
            reply(context, Component.translatable("command.bossmusic.record.failed", result.error())
                    .withStyle(ChatFormatting.RED));
            return 0;
        }
        reply(context, Component.translatable("command.bossmusic.record.finished",
                result.entity(), result.suggestions(), result.packFile().getFileName().toString())
                .withStyle(ChatFormatting.GREEN));
        Minecraft.getInstance().execute(BossMusicClient::openStudio);
        return 1;
    }

    private static int recordCancel(CommandContext<FabricClientCommandSource> context) {
        // Returns 1 whether or not something was cancelled; only the message and color differ.
        boolean cancelled = BossMusicClient.recorder().cancel();
        reply(context, Component.translatable(cancelled
                        ? "command.bossmusic.record.cancelled" : "command.bossmusic.record.not_active")
                .withStyle(cancelled ? ChatFormatting.YELLOW : ChatFormatting.GRAY));
        return 1;
    }

    private static int debugAudio(CommandContext<FabricClientCommandSource> context) {
        UnifiedAudioManager manager = BossMusicClient.ruleManager();
        Map<String, UnifiedAudioManager.DebugGroup> groups = manager.debugGroups();
        reply(context, Component.translatable("command.bossmusic.debug_audio.header")
                .withStyle(ChatFormatting.AQUA));
        // Each active group prints its rule, priority, stage, file and mode. The interval part is
        // added only for a positive tick count, so 30 ticks shows "interval_left=1.5s".
        if (groups.isEmpty()) {
            reply(context, Component.translatable("command.bossmusic.debug_audio.none")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            groups.forEach((group, state) -> reply(context, Component.literal(
                    "  [" + group + "] " + state.rule() + " p=" + state.priority()
                            + " stage=" + state.stage() + " file=" + state.file()
                            + " mode=" + state.mode() + (state.intervalTicks() > 0
                            ? " interval_left=" + String.format(Locale.ROOT, "%.1fs",
                            state.intervalTicks() / 20.0) : ""))
                    .withStyle(ChatFormatting.GREEN)));
        }

        Map<Identifier, RuleEvaluation> evaluations = manager.evaluations();
        // With no evaluations the command ends after the group listing, skipping the candidate
        // list.
        if (evaluations.isEmpty()) {
            reply(context, Component.translatable("command.bossmusic.debug_audio.no_rules")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return 1;
        }
        reply(context, Component.translatable("command.bossmusic.debug_audio.candidates")
                .withStyle(ChatFormatting.GOLD));
        // Walks the first 30 rules in rule pack order and looks up each one's latest evaluation by
        // id; a rule without an entry is marked "not evaluated".
        for (AudioRule rule : BossMusicClient.rulePacks().rules().stream().limit(30).toList()) {
            RuleEvaluation evaluation = evaluations.get(rule.id());
            boolean matches = evaluation != null && evaluation.matches();
            // Evidence is the first trace line not starting with "PASS ", which is the first
            // condition that did not pass; if every line passed, the fallback text depends on the
            // overall match flag.
            String evidence = evaluation == null ? "not evaluated"
                    : evaluation.trace().stream().filter(line -> !line.startsWith("PASS "))
                    .findFirst().orElse(matches ? "all conditions pass" : "condition failed");
            // delay shows the ticks the rule has matched so far against its activation delay, e.g.
            // "15/40" means 25 more matching ticks are needed.
            reply(context, Component.literal("  " + (matches ? "✓ " : "× ")
                            + rule.id() + " [" + rule.exclusiveGroup() + "] p=" + rule.priority()
                            + " delay=" + manager.matchingTicks(rule.id()) + "/"
                            + rule.activationDelayTicks() + " cooldown=" + manager.cooldown(rule.id())
                            + " — " + evidence)
                    .withStyle(matches ? ChatFormatting.WHITE : ChatFormatting.DARK_GRAY));
        }
        return 1;
    }

    private static int book(CommandContext<FabricClientCommandSource> context) {
        Minecraft minecraft = Minecraft.getInstance();
        WrittenBookContent book = BookNarrationManager.heldBook(minecraft);
        // No readable book is not treated as a command failure; the hint is sent and 1 returned.
        if (book == null) {
            reply(context, Component.literal(
                    "Hold a signed/written book in either hand and run this command again.")
                    .withStyle(ChatFormatting.RED));
            return 1;
        }
        // The text filtering setting decides whether the filtered or the raw title is printed.
        boolean filtered = minecraft.isTextFilteringEnabled();
        reply(context, Component.literal("Written book configuration values:")
                .withStyle(ChatFormatting.GOLD));
        reply(context, Component.literal("  title: " + book.title().get(filtered))
                .withStyle(ChatFormatting.WHITE));
        reply(context, Component.literal("  author: " + book.author())
                .withStyle(ChatFormatting.WHITE));
        reply(context, Component.literal("  pages: " + book.pages().size())
                .withStyle(ChatFormatting.GRAY));
        return 1;
    }

    private static int structure(CommandContext<FabricClientCommandSource> context) {
        // Structure detection depends on the server side; without it the command only explains
        // that and stops.
        if (!BossMusicClient.structureServerAvailable()) {
            reply(context, Component.literal("Exact structure detection is unavailable: the server also needs Boss Music.")
                    .withStyle(ChatFormatting.RED));
            return 1;
        }
        Identifier current = BossMusicClient.currentStructure();
        if (current == null) {
            reply(context, Component.literal(
                    "You are not inside any structure listed in your active Boss Music config.")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            reply(context, Component.literal("Current configured structure: " + current)
                    .withStyle(ChatFormatting.AQUA));
        }
        return 1;
    }

    /**
     * Three outcomes: no target gives the hint; no baseline or a different entity type stores a
     * new baseline; otherwise the synchronized values are compared with the baseline.
     */
    private static int debugScan(CommandContext<FabricClientCommandSource> context) {
        Minecraft minecraft = Minecraft.getInstance();
        Entity target = lookedAtEntity(minecraft);
        if (target == null) {
            noDebugTarget(context);
            return 1;
        }

        DebugSnapshot current = snapshot(target);
        printEntitySummary(context, target);

        // A different entity type replaces the baseline instead of comparing, since data ids of
        // different types cannot be matched up.
        if (previousDebugSnapshot == null
                || !previousDebugSnapshot.entityType().equals(current.entityType())) {
            if (previousDebugSnapshot != null) {
                reply(context, Component.literal("The entity type changed; the old baseline was replaced.")
                        .withStyle(ChatFormatting.YELLOW));
            }
            previousDebugSnapshot = current;
            reply(context, Component.literal(
                    "Baseline saved. Scan this entity again after its phase changes.")
                    .withStyle(ChatFormatting.GREEN));
            reply(context, Component.literal(
                    "Use /bossmusic debug values to inspect every current value.")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return 1;
        }

        // Same type but another entity instance only triggers a warning; the comparison still
        // runs.
        if (!previousDebugSnapshot.uuid().equals(current.uuid())) {
            reply(context, Component.literal("Comparing a different instance of the same entity type.")
                    .withStyle(ChatFormatting.YELLOW));
        }

        // Indexes the baseline by data id so each current value finds its previous value directly.
        Map<Integer, SyncedDataInspector.Value> before = byId(previousDebugSnapshot.values());
        int changes = 0;
        reply(context, Component.literal("Synchronized values changed since the previous scan:")
                .withStyle(ChatFormatting.GOLD));
        for (SyncedDataInspector.Value value : current.values()) {
            SyncedDataInspector.Value old = before.get(value.id());
            // Ids missing from the baseline are skipped, so values that first appear in this scan
            // are never reported; a value counts as changed when its type or its value differs.
            if (old == null || (old.type().equals(value.type()) && old.value().equals(value.value()))) {
                continue;
            }
            changes++;
            reply(context, copyableValue(value, "  data[" + value.id() + "] "
                    + value.type() + ": " + old.value() + " -> " + value.value()));
        }

        if (changes == 0) {
            reply(context, Component.literal(
                    "  No synchronized value changed. The phase may be health-based or server-only.")
                    .withStyle(ChatFormatting.GRAY));
        } else {
            reply(context, Component.literal(
                    "Click a changed line to copy a ready-to-paste phase JSON block.")
                    .withStyle(ChatFormatting.GREEN));
            reply(context, Component.literal(
                    "Choose a value that stays fixed throughout the phase; animation counters are poor detectors.")
                    .withStyle(ChatFormatting.DARK_GRAY));
        }
        // The current scan becomes the new baseline, so each scan reports changes since the
        // previous scan, not since the first one.
        previousDebugSnapshot = current;
        return 1;
    }

    /**
     * Prints every current synchronized value without reading or changing the scan baseline.
     */
    private static int debugValues(CommandContext<FabricClientCommandSource> context) {
        Minecraft minecraft = Minecraft.getInstance();
        Entity target = lookedAtEntity(minecraft);
        if (target == null) {
            noDebugTarget(context);
            return 1;
        }
        printEntitySummary(context, target);
        reply(context, Component.literal("Current synchronized values (click one to copy JSON):")
                .withStyle(ChatFormatting.GOLD));
        for (SyncedDataInspector.Value value : SyncedDataInspector.snapshot(target)) {
            reply(context, copyableValue(value, "  data[" + value.id() + "] "
                    + value.type() + " = " + value.value()));
        }
        return 1;
    }

    private static int debugClear(CommandContext<FabricClientCommandSource> context) {
        previousDebugSnapshot = null;
        reply(context, Component.literal("Boss phase debug baseline cleared.")
                .withStyle(ChatFormatting.GREEN));
        return 1;
    }

    private static void printEntitySummary(
            CommandContext<FabricClientCommandSource> context,
            Entity entity) {
        Identifier entityId = BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType());
        reply(context, Component.literal("Boss Music debug: " + entityId)
                .withStyle(ChatFormatting.AQUA));
        reply(context, Component.literal("  Name: " + entity.getName().getString()
                        + " | class: " + entity.getClass().getName())
                .withStyle(ChatFormatting.GRAY));
        // Health is printed only for living entities with a positive maximum, which avoids
        // dividing by zero; 150 of 300 prints "50.00%", with %% giving the literal percent sign.
        if (entity instanceof LivingEntity living && living.getMaxHealth() > 0.0F) {
            double ratio = living.getHealth() / living.getMaxHealth();
            reply(context, Component.literal(String.format(
                    Locale.ROOT, "  Health: %.1f / %.1f (%.2f%%)",
                    living.getHealth(), living.getMaxHealth(), ratio * 100.0))
                    .withStyle(ChatFormatting.GRAY));
        }
        Track track = BossMusicClient.tracks().byEntity().get(entityId);
        if (track == null) {
            reply(context, Component.literal("  Configured phase: no track configured for this entity")
                    .withStyle(ChatFormatting.DARK_GRAY));
            return;
        }
        // The phase index is shown shifted by two and the total as the phase list size plus one: a
        // result of -1 prints as 1 and 0 prints as 2; with three configured phases the total reads
        // 4.
        int phase = BossMusicManager.phaseFor(entity, track);
        reply(context, Component.literal("  Configured phase detected now: "
                        + (phase + 2) + " of " + (track.phases().size() + 1))
                .withStyle(ChatFormatting.LIGHT_PURPLE));
    }

    /**
     * Wraps the label in an underlined white line whose click copies the phase JSON and whose
     * hover shows the same JSON.
     */
    private static Component copyableValue(
            SyncedDataInspector.Value value,
            String label) {
        String json = phaseJson(value);
        return Component.literal(label).withStyle(style -> style
                .withColor(ChatFormatting.WHITE)
                .withUnderlined(true)
                .withClickEvent(new ClickEvent.CopyToClipboard(json))
                .withHoverEvent(new HoverEvent.ShowText(Component.literal(
                        "Copy phase JSON:\n" + json))));
    }

    /**
     * Builds a compact object with a "when" block (data_id, type, equals copied from the value)
     * and one-element "music" and "voice" arrays; Gson's default output has no pretty printing.
     */
    private static String phaseJson(SyncedDataInspector.Value value) {
        JsonObject when = new JsonObject();
        when.addProperty("data_id", value.id());
        when.addProperty("type", value.type());
        when.addProperty("equals", value.value());

        JsonObject phase = new JsonObject();
        phase.add("when", when);
        JsonArray music = new JsonArray();
        music.add("phase_music.ogg");
        phase.add("music", music);
        JsonArray voice = new JsonArray();
        voice.add("phase_intro.ogg");
        phase.add("voice", voice);
        return GSON.toJson(phase);
    }

    /**
     * Returns the entity under the crosshair within DEBUG_RAY_DISTANCE, or null. The camera entity
     * is used as viewer so the ray follows the current view, falling back to the player.
     */
    static @Nullable Entity lookedAtEntity(Minecraft minecraft) {
        if (minecraft.level == null || minecraft.player == null) return null;
        Entity viewer = minecraft.getCameraEntity();
        if (viewer == null) viewer = minecraft.player;

        Vec3 eye = viewer.getEyePosition(1.0F);
        Vec3 look = viewer.getViewVector(1.0F);
        Vec3 end = eye.add(look.scale(DEBUG_RAY_DISTANCE));
        // The entity ray stops at the first block in the way.
        HitResult block = viewer.pick(DEBUG_RAY_DISTANCE, 1.0F, false);
        if (block.getType() != HitResult.Type.MISS) {
            end = block.getLocation();
        }

        // The search box is the viewer's box swept along the whole segment and grown by one block,
        // so entities whose boxes touch the ray are inside it.
        AABB search = viewer.getBoundingBox()
                .expandTowards(end.subtract(eye)).inflate(1.0);
        // The last argument is the squared segment length, limiting hits to the clipped ray. The
        // filter drops the local player, dead entities, spectators and entities that cannot be
        // picked.
        EntityHitResult result = ProjectileUtil.getEntityHitResult(
                viewer, eye, end, search,
                candidate -> candidate != minecraft.player
                        && candidate.isAlive() && !candidate.isSpectator()
                        && candidate.isPickable(),
                eye.distanceToSqr(end));
        if (result == null) return null;

        // The hit entity is passed through PortPlatform.parentEntity before being returned.
        return PortPlatform.parentEntity(result.getEntity());
    }

    /**
     * Captures the type id, UUID and current synchronized values; the type decides whether a later
     * scan compares, the UUID only whether it warns.
     */
    private static DebugSnapshot snapshot(Entity entity) {
        return new DebugSnapshot(
                BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()),
                entity.getUUID(), SyncedDataInspector.snapshot(entity));
    }

    /**
     * Maps values by data id; if an id occurs twice, the later value overwrites the earlier one.
     */
    private static Map<Integer, SyncedDataInspector.Value> byId(
            List<SyncedDataInspector.Value> values) {
        Map<Integer, SyncedDataInspector.Value> result = new HashMap<>();
        values.forEach(value -> result.put(value.id(), value));
        return result;
    }

    private static void noDebugTarget(CommandContext<FabricClientCommandSource> context) {
        reply(context, Component.literal(
                "Look directly at an entity within 64 blocks and run the command again.")
                .withStyle(ChatFormatting.RED));
    }

    /**
     * Every handler replies through here, so all output goes to the command source's feedback.
     */
    private static void reply(
            CommandContext<FabricClientCommandSource> context,
            Component message) {
        context.getSource().sendFeedback(message);
    }

    /**
     * Immutable baseline taken by snapshot and held in previousDebugSnapshot.
     */
    private record DebugSnapshot(
            Identifier entityType, UUID uuid,
            List<SyncedDataInspector.Value> values) {}
}
