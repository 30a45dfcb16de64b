// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

public class RequiredArgumentBuilder<S, A> extends ArgumentBuilder<S> {
	/**
	 * Takes a parsing function where Brigadier takes an ArgumentType.
	 */
	public static <S, A> RequiredArgumentBuilder<S, A> argument(String name, java.util.function.Function<String, A> type) {
		var node = new RequiredArgumentBuilder<S, A>();
		node.name = name;
		node.type = type;
		return node;
	}
}
