// Stand-in for Minecraft.
package net.minecraft.client.gui;

public class GuiGraphics {
	/**
	 * Prints the text; font, position and colour are ignored.
	 */
	public void drawString(Object font, String text, int x, int y, int color) { standin.Game.print("screen", text); }
}
