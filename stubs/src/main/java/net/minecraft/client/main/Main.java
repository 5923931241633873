// Stand-in for the game's client main: chat lines from standard input go to the chat screen.
package net.minecraft.client.main;

import java.util.Scanner;
import net.minecraft.class_310;
import net.minecraft.class_408;

public class Main {
	public static void main(String[] args) {
		class_408 screen = new class_408();
		Scanner input = new Scanner(System.in);
		while (input.hasNextLine()) {
			screen.handleChatInput(input.nextLine(), true);
		}
		System.out.println("History: " + class_310.method_1551().field_1705.method_1743().history);
	}
}
