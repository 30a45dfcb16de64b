// Stand-in for Minecraft.
package net.minecraft.world.entity.boss.enderdragon;

import net.minecraft.world.entity.Entity;

public class EnderDragonPart extends Entity {
	public Entity parentMob;

	public EnderDragonPart() { super("ender_dragon"); }
}
