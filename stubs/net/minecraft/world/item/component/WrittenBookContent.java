// Stand-in for Minecraft.
package net.minecraft.world.item.component;

import java.util.List;

public record WrittenBookContent(Filterable<String> title, String author, List<Filterable<String>> pages) {
	public record Filterable<T>(T raw) {
		/**
		 * The filtered flag is ignored.
		 */
		public T get(boolean filtered) { return raw; }
	}
}
