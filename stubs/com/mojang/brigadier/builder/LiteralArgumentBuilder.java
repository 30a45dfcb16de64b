// Stand-in for Brigadier.
package com.mojang.brigadier.builder;

public class LiteralArgumentBuilder<S> extends ArgumentBuilder<S> {
	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		var node = new LiteralArgumentBuilder<S>();
		node.name = name;
		return node;
	}
}
