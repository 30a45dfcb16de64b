/*
 * Mixin accessor that lets mod code write Hud's private overlayMessageTime tick counter.
 */
package com.od105.bossmusic.mixin;

import net.minecraft.client.gui.Hud;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(Hud.class)
public interface GuiAccessor {
    @Accessor("overlayMessageTime")
    void bossmusic$setOverlayMessageTime(int ticks);
}
