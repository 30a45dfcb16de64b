// Stand-in for Minecraft.
package net.minecraft.world.entity.projectile;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public interface ProjectileUtil {
	/**
	 * Searches every entity in the client level and ignores the box argument.
	 */
	static EntityHitResult getEntityHitResult(Entity shooter, Vec3 from, Vec3 to, AABB box, java.util.function.Predicate<Entity> filter, double maxDistanceSqr) {
		EntityHitResult nearest = null;
		for (Entity entity : net.minecraft.client.Minecraft.getInstance().level.entitiesForRendering()) {
			Vec3 hit = entity.getBoundingBox().clip(from, to).orElse(null);
			if (entity != shooter && filter.test(entity) && hit != null && from.distanceToSqr(hit) <= maxDistanceSqr) {
				maxDistanceSqr = from.distanceToSqr(hit);
				nearest = new EntityHitResult(entity);
			}
		}
		return nearest;
	}
}
