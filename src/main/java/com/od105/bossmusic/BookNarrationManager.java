/*
 * Returns the written book the local player holds, checking the main hand first and then the off
 * hand, or null when neither hand holds one.
 */
package com.od105.bossmusic;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.item.component.WrittenBookContent;

public final class BookNarrationManager {
	public static @Nullable WrittenBookContent heldBook(Minecraft minecraft) {
		// Needs a player in the world, since minecraft.player is used without a null check.
		WrittenBookContent book = minecraft.player.getMainHandItem().get(DataComponents.WRITTEN_BOOK_CONTENT);
		return book != null ? book : minecraft.player.getOffhandItem().get(DataComponents.WRITTEN_BOOK_CONTENT);
	}
}
