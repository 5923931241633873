/*
 * Drives the Fabric stub client with chat lines fed through System.in and compares everything
 * printed to System.out, which in the stubs includes chat HUD messages, Sent lines for messages
 * that go out, and the final History line.
 */
package io.github.soltatix.calculator;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Map;
import net.fabricmc.loader.FabricClient;
import org.junit.jupiter.api.Test;

class CalculatorMixinTest {
	@Test
	void calcInTheChatScreenIsAnsweredLocally() throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream chat = new ByteArrayOutputStream();
		// Calc lines print a result or usage instead of a Sent line, yet all six still reach the
		// history; /calc with only spaces counts as empty, and /calculus is sent as ordinary chat.
		System.setIn(new ByteArrayInputStream("/calc 2*3+4\n/calc\n/calc   \n/calc (1+2\nhello\n/calculus\n".getBytes()));
		System.setOut(new PrintStream(chat, true));
		try {
			FabricClient.main(new String[0]);
		} finally {
			System.setOut(out);
		}
		assertEquals("Result: 10.0\nUsage: /calc <expression>\nUsage: /calc <expression>\n"
				+ "Invalid expression: Mismatched parentheses\nSent: hello\nSent: /calculus\n"
				+ "History: [/calc 2*3+4, /calc, /calc   , /calc (1+2, hello, /calculus]\n", chat.toString());
	}

	@Test
	void nullIsNotTheCalcCommand() {
		assertFalse(CommandPolicy.matches(null));
	}

	@Test
	void evaluatorNamesEachError() {
		Map.of("1/0", "Division by zero",
				"(".repeat(129) + "1" + ")".repeat(129), "Too many nested parentheses",
				"1+".repeat(2048) + "1", "Expression is too long",
				"9".repeat(400), "Result is not finite",
				"1.2.3", "Invalid number",
				"-3", "Invalid expression",
				"2)", "Invalid expression")
				.forEach((input, message) -> assertEquals(message, assertThrows(IllegalArgumentException.class,
						() -> ExpressionEvaluator.evaluate(input)).getMessage(), input));
	}
}
