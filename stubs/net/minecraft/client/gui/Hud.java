// Stand-in for Minecraft.
package net.minecraft.client.gui;

public class Hud implements com.od105.bossmusic.mixin.GuiAccessor {
	public int overlayMessageTime;

	/**
	 * The animate flag is ignored.
	 */
	public void setOverlayMessage(net.minecraft.network.chat.Component message, boolean animate) { standin.Game.print("overlay", message); }
	public void bossmusic$setOverlayMessageTime(int ticks) { overlayMessageTime = ticks; }
}
