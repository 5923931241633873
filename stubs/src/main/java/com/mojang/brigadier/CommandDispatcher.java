// Stand-in for Brigadier's CommandDispatcher: parses a command line and runs its command.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.ArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;

public class CommandDispatcher<S> {
	private final ArgumentBuilder<S> root = new ArgumentBuilder<>(null, null);

	public void register(ArgumentBuilder<S> command) {
		root.then(command);
	}

	public int execute(String command, S source) {
		return execute(root, command, new CommandContext<>(source));
	}

	private int execute(ArgumentBuilder<S> node, String rest, CommandContext<S> context) {
		if (rest.isEmpty() && node.command != null) {
			return node.command.applyAsInt(context);
		}
		String[] words = rest.split(" ", 2);
		for (ArgumentBuilder<S> child : node.children) {
			if (child.type != null && !rest.isEmpty()) {
				context.arguments.put(child.name, rest);
				return execute(child, "", context);
			}
			if (child.name.equals(words[0])) {
				return execute(child, words.length > 1 ? words[1] : "", context);
			}
		}
		// Unknown or incomplete input throws IllegalArgumentException in this stub, unlike
		// Brigadier, which throws CommandSyntaxException.
		throw new IllegalArgumentException("Unknown or incomplete command");
	}
}
