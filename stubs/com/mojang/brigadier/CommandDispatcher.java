// Stand-in for Brigadier.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import java.util.*;

public class CommandDispatcher<S> {
	ArgumentBuilder<S> root = new ArgumentBuilder<>();

	public void register(ArgumentBuilder<S> command) { root.then(command); }

	public int execute(String input, S source) {
		ArgumentBuilder<S> node = root;
		Map<String, Object> arguments = new HashMap<>();
		// Splits on single spaces and throws IllegalArgumentException, where Brigadier uses a
		// StringReader and throws CommandSyntaxException.
		for (String word : input.split(" ")) {
			node = node.children.stream().filter(c -> c.requirement.test(source) && (c.name.equals(word) || c.type != null)).findFirst()
					.orElseThrow(() -> new IllegalArgumentException("Unknown command at " + word));
			if (node.type != null) arguments.put(node.name, node.type.apply(word));
		}
		CommandContext<S> context = new CommandContext<>(source, arguments);
		if (node.command != null) return node.command.applyAsInt(context);
		List<Object> next = new ArrayList<>();
		for (var c : node.children) next.add(c.suggestions == null ? c.name : c.suggestions.apply(context, new ArrayList<>()));
		throw new IllegalArgumentException("Incomplete command, expected: " + next);
	}
}
