// Stand-in for the game's CommandSourceStack: passes the messages it is sent to the chat.
package net.minecraft.commands;

import java.util.function.Consumer;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;

public class CommandSourceStack {
	private final Consumer<String> chat;

	public CommandSourceStack(Consumer<String> chat) {
		this.chat = chat;
	}

	public void m_81352_(Component message) {
		chat.accept(message.toString());
	}

	/**
	 * tellOperators is ignored here, unlike the game, which then also sends the message to
	 * operators.
	 */
	public void m_288197_(Supplier<Component> message, boolean tellOperators) {
		m_81352_(message.get());
	}
}
