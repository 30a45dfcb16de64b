// Stand-in for Minecraft.
package net.minecraft.server.level;

public record ServerLevel(net.minecraft.world.level.StructureManager structureManager) { }
