// Stand-in for Minecraft.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;

public abstract class Screen {
	protected Component title;
	protected Object font;
	protected Minecraft minecraft;
	java.util.List<Button> buttons = new java.util.ArrayList<>();

	protected Screen(Component title) { this.title = title; }
	protected void init() { }
	protected void addRenderableWidget(Button button) { buttons.add(button); }
	public void onClose() { minecraft.setScreen(null); }
	public void render(GuiGraphics graphics, int mouseX, int mouseY, float partialTick) { buttons.forEach(b -> graphics.drawString(font, "[" + b.message().getString() + "]", 0, 0, -1)); }

	public void init(Minecraft minecraft) {
		this.minecraft = minecraft;
		init();
		// Renders once straight after init, where Minecraft renders every frame.
		render(new GuiGraphics(), 0, 0, 0);
	}
}
