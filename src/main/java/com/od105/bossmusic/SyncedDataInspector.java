/*
 * Reads an entity's synced data entries that differ from their defaults as id, simple class name
 * of the value and the value's string form.
 */
package com.od105.bossmusic;

import java.util.List;

import net.minecraft.world.entity.Entity;

public final class SyncedDataInspector {
	public record Value(int id, String type, String value) {}

	public static List<Value> snapshot(Entity entity) {
		var values = entity.getEntityData().getNonDefaultValues();
		// A null result, with no non-default entries, becomes an empty list.
		return values == null ? List.of() : values.stream().map(value -> new Value(value.id(),
				value.value().getClass().getSimpleName(), String.valueOf(value.value()))).toList();
	}
}
