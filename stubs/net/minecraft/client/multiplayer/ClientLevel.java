// Stand-in for Minecraft.
package net.minecraft.client.multiplayer;

public record ClientLevel(java.util.List<net.minecraft.world.entity.Entity> entitiesForRendering) { }
