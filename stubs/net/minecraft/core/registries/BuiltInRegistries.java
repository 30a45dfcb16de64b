// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;

public interface BuiltInRegistries {
	net.minecraft.core.Registry<Identifier> ENTITY_TYPE = type -> type;
}
