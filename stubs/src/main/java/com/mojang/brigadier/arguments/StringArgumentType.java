// Stand-in for Brigadier's StringArgumentType: a greedy string, the rest of the line.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.context.CommandContext;

public class StringArgumentType {
	public static StringArgumentType greedyString() {
		return new StringArgumentType();
	}

	public static String getString(CommandContext<?> context, String name) {
		// A name that was not parsed gives null here; Brigadier throws IllegalArgumentException.
		return context.arguments.get(name);
	}
}
