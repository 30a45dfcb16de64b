// Stand-in for Minecraft.
package net.minecraft.commands.arguments;

import net.minecraft.resources.Identifier;

public interface IdentifierArgument {
	static java.util.function.Function<String, Identifier> id() { return Identifier::parse; }
}
