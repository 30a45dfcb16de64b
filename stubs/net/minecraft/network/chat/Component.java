// Stand-in for Minecraft.
package net.minecraft.network.chat;

import java.util.*;
import java.util.function.UnaryOperator;

public class Component {
	static Map<String, String> lang = new com.google.gson.Gson().fromJson(new java.io.InputStreamReader(Component.class.getResourceAsStream("/assets/bossmusic/lang/en_us.json")), Map.class);
	String text;
	Object[] args = {};
	List<Component> siblings = new ArrayList<>();
	Style style = new Style(null);

	public static Component literal(String text) { Component c = new Component(); c.text = text.replace("%", "%%"); return c; }
	public static Component translatable(String key, Object... args) { Component c = new Component(); c.text = lang.getOrDefault(key, key); c.args = args; return c; }
	/**
	 * Replaces the whole style, where Minecraft merges the colour into the existing style.
	 */
	public Component withStyle(net.minecraft.ChatFormatting color) { return withStyle(style -> new Style(color)); }
	public Component withStyle(UnaryOperator<Style> change) { style = change.apply(style); return this; }
	public Component append(Component sibling) { siblings.add(sibling); return this; }
	public Style getStyle() { return style; }

	public String getString() {
		String result = String.format(text, Arrays.stream(args).map(arg -> arg instanceof Component c ? c.getString() : arg).toArray());
		for (Component sibling : siblings) result += sibling.getString();
		return result;
	}
}
