// Stand-in for the game's chat screen: keeps a line in the history, then sends it.
package net.minecraft;

public class class_408 {
	public void handleChatInput(String line, boolean addToHistory) {
		if (addToHistory) {
			class_310.method_1551().field_1705.method_1743().method_1803(line);
		}
		// There is no server here: the line is printed as sent.
		System.out.println("Sent: " + line);
	}
}
