// Stand-in for Minecraft.
package net.minecraft.client.gui.components;

import net.minecraft.network.chat.Component;

public record Button(Component message, java.util.function.Consumer<Button> onPress) {
	/**
	 * Keeps only message and press action, without Minecraft's position or size.
	 */
	public static Builder builder(Component message, java.util.function.Consumer<Button> onPress) { return new Builder(new Button(message, onPress)); }

	public record Builder(Button build) { }
}
