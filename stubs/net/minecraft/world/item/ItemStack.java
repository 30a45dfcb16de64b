// Stand-in for Minecraft.
package net.minecraft.world.item;

public class ItemStack {
	public java.util.Map<Class<?>, Object> components = new java.util.HashMap<>();

	public <T> T get(Class<T> type) { return type.cast(components.get(type)); }
}
