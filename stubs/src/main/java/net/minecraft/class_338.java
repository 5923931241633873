// Stand-in for the game's chat HUD: the sent-message history and the shown messages.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_338 {
	public final List<String> history = new ArrayList<>();

	public void method_1803(String line) {
		history.add(line);
	}

	public void method_1812(class_2561 message) {
		System.out.println(message);
	}
}
