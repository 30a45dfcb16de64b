// Stand-in for Minecraft.
package net.minecraft.world.level;

import net.minecraft.resources.*;
import net.minecraft.world.phys.Vec3;

public class StructureManager {
	public record Placed(Identifier id, Vec3 min, Vec3 max) { }

	public java.util.List<Placed> placed = new java.util.ArrayList<>();

	/**
	 * Validity is a plain box test against placed entries with the key's id.
	 */
	public net.minecraft.world.level.levelgen.structure.StructureStart getStructureWithPieceAt(Vec3 pos, ResourceKey<?> key) {
		return new net.minecraft.world.level.levelgen.structure.StructureStart(placed.stream().anyMatch(p -> p.id.equals(key.location())
				&& pos.x() >= p.min.x() && pos.x() <= p.max.x() && pos.y() >= p.min.y() && pos.y() <= p.max.y() && pos.z() >= p.min.z() && pos.z() <= p.max.z()));
	}
}
