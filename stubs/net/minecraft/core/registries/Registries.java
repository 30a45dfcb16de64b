// Stand-in for Minecraft.
package net.minecraft.core.registries;

import net.minecraft.resources.*;

public interface Registries {
	ResourceKey<net.minecraft.core.Registry<Object>> STRUCTURE = new ResourceKey<>(Identifier.parse("worldgen/structure"));
}
