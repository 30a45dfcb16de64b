// Stand-in for Minecraft.
package net.minecraft.client;

public class KeyMapping {
	public static java.util.Map<String, KeyMapping> ALL = new java.util.HashMap<>();
	public String name;
	public int clicks;

	/**
	 * The key code and category are ignored.
	 */
	public KeyMapping(String name, int keyCode, String category) { this.name = name; }
	public boolean consumeClick() { return clicks > 0 && clicks-- > 0; }
}
