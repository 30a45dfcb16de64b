// Stand-in for Minecraft.
package net.minecraft.network.syncher;

import java.util.*;

public class SynchedEntityData {
	public record DataValue<T>(int id, T value) { }

	public Map<Integer, Object> values = new TreeMap<>();

	/**
	 * Lists every stored value, and gives an empty list where Minecraft gives null.
	 */
	public List<DataValue<?>> getNonDefaultValues() { return values.entrySet().stream().<DataValue<?>>map(e -> new DataValue<>(e.getKey(), e.getValue())).toList(); }
}
