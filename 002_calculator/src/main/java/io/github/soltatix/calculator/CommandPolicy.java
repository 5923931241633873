package io.github.soltatix.calculator;

/**
 * Rozpoznanie a vyhodnotenie prikazu "/calc". Mixin len vola tento objekt; prikaz sa nikam
 * neposiela, vsetko sa spracuje lokalne.
 *
 * Invarianty: matches() vracia true IBA pre presne "/calc" alebo "/calc <cokolvek>" — nie pre
 * napriklad "/calculus".
 */
public final class CommandPolicy {
	private CommandPolicy() {
	}

	public static boolean matches(String rawInput) {
		return rawInput != null && (rawInput.equals("/calc") || rawInput.startsWith("/calc "));
	}

	public static String respond(String rawInput) {
		// Callers must check matches() first. This guarantees the "/calc" prefix, so substring(5)
		// is in range, and a null input would throw here.
		if (rawInput.equals("/calc") || rawInput.substring(5).trim().isEmpty()) {
			return "Usage: /calc <expression>";
		}
		try {
			// Skips "/calc " including its space. For "/calc 2*3", 6.0 is evaluated.
			return "Result: " + ExpressionEvaluator.evaluate(rawInput.substring(6));
		} catch (IllegalArgumentException exception) {
			return "Invalid expression: " + exception.getMessage();
		}
	}
}
