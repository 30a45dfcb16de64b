// Stand-in for Minecraft.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.Identifier;
import net.minecraft.world.phys.*;

public class Entity {
	Identifier type;
	UUID uuid = UUID.randomUUID();
	SynchedEntityData entityData = new SynchedEntityData();
	public Vec3 position = new Vec3(0, 64, 0), view = new Vec3(0, 0, 1);
	public boolean removed;

	public Entity(String type) { this.type = Identifier.parse(type); }
	public Identifier getType() { return type; }
	public UUID getUUID() { return uuid; }
	public Component getName() { return Component.literal(type.getPath()); }
	public SynchedEntityData getEntityData() { return entityData; }
	public boolean isAlive() { return !removed; }
	public boolean isSpectator() { return false; }
	public boolean isPickable() { return true; }
	public Vec3 blockPosition() { return position; }
	public double distanceToSqr(Entity other) { return position.distanceToSqr(other.position); }
	public Vec3 getEyePosition(float partialTick) { return position.add(new Vec3(0, 1.62, 0)); }
	public Vec3 getViewVector(float partialTick) { return view; }
	/**
	 * Every type gets a 0.6 by 1.8 box centred on its position.
	 */
	public AABB getBoundingBox() { return new AABB(position.x() - .3, position.y(), position.z() - .3, position.x() + .3, position.y() + 1.8, position.z() + .3); }
	/**
	 * Always a miss at full distance; no blocks are traced here.
	 */
	public HitResult pick(double distance, float partialTick, boolean fluids) { return new HitResult(HitResult.Type.MISS, getEyePosition(1).add(view.scale(distance))); }
}
