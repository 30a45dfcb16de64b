// Stand-in for Minecraft.
package net.minecraft.resources;

public record Identifier(String namespace, String path) {
	public static Identifier fromNamespaceAndPath(String namespace, String path) { return new Identifier(namespace, path); }
	/**
	 * No validation, unlike Minecraft, which throws on bad characters.
	 */
	public static Identifier parse(String id) { return new Identifier(id.contains(":") ? id.split(":")[0] : "minecraft", id.substring(id.indexOf(':') + 1)); }
	public static Identifier tryParse(String id) { return id.matches("([a-z0-9_.-]+:)?[a-z0-9_./-]+") ? parse(id) : null; }
	public String getPath() { return path; }
	public String toString() { return namespace + ":" + path; }
}
