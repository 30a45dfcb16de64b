// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.context.CommandContext;
import java.util.*;
import java.util.function.*;

/**
 * Unlike Brigadier's abstract ArgumentBuilder, this stub is concrete and also serves as the built
 * node.
 */
public class ArgumentBuilder<S> {
	public String name;
	public Function<String, ?> type;
	public BiFunction<CommandContext<S>, List<String>, Object> suggestions;
	public List<ArgumentBuilder<S>> children = new ArrayList<>();
	public ToIntFunction<CommandContext<S>> command;
	public Predicate<S> requirement = source -> true;

	public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }
	public ArgumentBuilder<S> executes(ToIntFunction<CommandContext<S>> command) { this.command = command; return this; }
	public ArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
	public ArgumentBuilder<S> suggests(BiFunction<CommandContext<S>, List<String>, Object> provider) { suggestions = provider; return this; }
}
