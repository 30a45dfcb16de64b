// Stand-in for Minecraft.
package net.minecraft.network.chat;

public interface ClickEvent {
	record CopyToClipboard(String value) implements ClickEvent { }
}
