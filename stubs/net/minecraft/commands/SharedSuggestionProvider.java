// Stand-in for Minecraft.
package net.minecraft.commands;

public interface SharedSuggestionProvider {
	/**
	 * Adds every id unfiltered; Minecraft narrows suggestions to the typed input.
	 */
	static java.util.List<String> suggestResource(Iterable<net.minecraft.resources.Identifier> ids, java.util.List<String> builder) {
		ids.forEach(id -> builder.add(id.toString()));
		return builder;
	}
}
