/*
 * Screen that shows a status summary rebuilt on every frame: counts of tracks, rules, errors and
 * warnings, the last recording's outcome, then one line per rule id. Its single Done button closes
 * it.
 */
package com.od105.bossmusic;

import java.util.*;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public final class BossMusicStudioScreen extends Screen {
	public BossMusicStudioScreen() {
		super(Component.literal("Boss Music Studio"));
	}

	@Override
	protected void init() {
		addRenderableWidget(Button.builder(Component.literal("Done"), button -> onClose()).build());
	}

	@Override
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) {
		RulePackList packs = BossMusicClient.rulePacks();
		// Warnings are counted as all issues minus errors, since issues have just the two
		// severities.
		long errors = packs.issues().stream().filter(issue -> issue.severity() == RuleValidationIssue.Severity.ERROR).count();
		BossRecordingManager.Result last = BossMusicClient.recorder().lastResult();
		List<String> lines = new ArrayList<>(List.of(title.getString(), "Tracks: " + BossMusicClient.tracks().byEntity().size()
				+ "  Rules: " + packs.rules().size() + "  Errors: " + errors + "  Warnings: " + (packs.issues().size() - errors),
				last == null ? "No recording yet" : "Last recording: " + last.entity() + " -> " + (last.packFile() == null
						? last.error() : last.packFile().getFileName() + ", " + last.suggestions() + " suggestion(s)")));
		packs.rules().forEach(rule -> lines.add("  " + rule.id()));
		for (int i = 0; i < lines.size(); i++) {
			// Lines start at (10, 10) and sit 12 pixels apart.
			graphics.drawString(font, lines.get(i), 10, 10 + 12 * i, 0xFFFFFF);
		}
		// Drawn after the text so widgets such as the Done button appear on top.
		super.render(graphics, mouseX, mouseY, partialTick);
	}
}
