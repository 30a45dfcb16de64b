// Stand-in for Minecraft.
package net.minecraft.world.phys;

public record AABB(double minX, double minY, double minZ, double maxX, double maxY, double maxZ) {
	public AABB expandTowards(Vec3 v) { return new AABB(minX + Math.min(0, v.x()), minY + Math.min(0, v.y()), minZ + Math.min(0, v.z()), maxX + Math.max(0, v.x()), maxY + Math.max(0, v.y()), maxZ + Math.max(0, v.z())); }
	public AABB inflate(double d) { return new AABB(minX - d, minY - d, minZ - d, maxX + d, maxY + d, maxZ + d); }
	public boolean intersects(AABB o) { return minX <= o.maxX && maxX >= o.minX && minY <= o.maxY && maxY >= o.minY && minZ <= o.maxZ && maxZ >= o.minZ; }

	public java.util.Optional<Vec3> clip(Vec3 from, Vec3 to) {
		// Samples 1001 points on the segment instead of an exact ray test.
		return java.util.stream.IntStream.rangeClosed(0, 1000).mapToObj(i -> from.add(to.subtract(from).scale(i / 1e3))).filter(p -> intersects(new AABB(p.x(), p.y(), p.z(), p.x(), p.y(), p.z()))).findFirst();
	}
}
