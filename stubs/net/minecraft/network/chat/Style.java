// Stand-in for Minecraft.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public record Style(ChatFormatting color) {
	public Style withColor(ChatFormatting color) { return new Style(color); }
	/**
	 * Underline, click and hover settings are dropped here.
	 */
	public Style withUnderlined(boolean underlined) { return this; }
	public Style withClickEvent(ClickEvent event) { return this; }
	public Style withHoverEvent(HoverEvent event) { return this; }
}
