// Stand-in for Minecraft.
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public class LivingEntity extends Entity {
	float maxHealth;
	/**
	 * Written directly and unclamped, where Minecraft's setHealth clamps to between zero and max
	 * health.
	 */
	public float health;
	public ItemStack mainHand = new ItemStack(), offHand = new ItemStack();

	public LivingEntity(String type, float health) { super(type); maxHealth = this.health = health; }
	public float getHealth() { return health; }
	public float getMaxHealth() { return maxHealth; }
	public boolean isAlive() { return !removed && health > 0; }
	public ItemStack getMainHandItem() { return mainHand; }
	public ItemStack getOffhandItem() { return offHand; }
}
