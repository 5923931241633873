/*
 * Evaluates arithmetic text by recursive descent over doubles. The constructor strips all
 * whitespace. sum handles + and -, product handles * and /, and primary reads a parenthesized
 * group or a number. All of them advance one shared position cursor. depth counts open parentheses
 * so recursion stays bounded, and evaluate rejects any text left unread after the top-level sum.
 */
package io.github.soltatix.calculator;

/**
 * Bezpecny aritmeticky parser (+ - * / zatvorky nad doubles), ktory NIKDY nepouziva
 * interpretovany jazyk/String-eval — rekurzivny zostup priamo v kode.
 *
 * Invarianty: prazdny/nearitmeticky vstup, neuzavreta zatvorka, delenie nulou, nekonecny vysledok,
 * nadmerne hlboke vnorenie a nadmerne dlhy vstup sa odmietaju vynimkou IllegalArgumentException
 * namiesto toho, aby doslo k nekonecnej rekurzii/StackOverflowError.
 */
public final class ExpressionEvaluator {
	private final String expression;
	private int position;
	private int depth;

	private ExpressionEvaluator(String expression) {
		// Because whitespace is removed before parsing, "1 2" is read as the single number 12.
		this.expression = expression.replaceAll("\\s+", "");
		if (this.expression.length() > 4096) {
			throw invalid("Expression is too long");
		}
	}

	public static double evaluate(String rawExpression) {
		if (rawExpression == null) {
			throw invalid("Invalid expression");
		}
		ExpressionEvaluator parser = new ExpressionEvaluator(rawExpression);
		double result = parser.sum();
		// Text left after a complete sum is an error, so for "2)" sum stops at ')' and the call
		// fails.
		if (parser.position != parser.expression.length()) {
			throw invalid("Invalid expression");
		}
		return result;
	}

	private double sum() {
		double value = this.product();
		// Operators combine left to right: "8-2-1" gives 8, then 6, then 5.
		while (true) {
			if (this.take('+')) {
				value += this.product();
			} else if (this.take('-')) {
				value -= this.product();
			} else {
				return finite(value);
			}
		}
	}

	private double product() {
		double value = this.primary();
		while (true) {
			if (this.take('*')) {
				value *= this.primary();
			} else if (this.take('/')) {
				double divisor = this.primary();
				if (divisor == 0) {
					throw invalid("Division by zero");
				}
				value /= divisor;
			} else {
				return finite(value);
			}
		}
	}

	private double primary() {
		if (this.take('(')) {
			// Recursion depth is checked before descending, so the 129th nested '(' throws.
			if (++this.depth > 128) {
				throw invalid("Too many nested parentheses");
			}
			double value = this.sum();
			if (!this.take(')')) {
				throw invalid("Mismatched parentheses");
			}
			--this.depth;
			return value;
		}

		int start = this.position;
		while (this.position < this.expression.length()) {
			char character = this.expression.charAt(this.position);
			// Digits and dots are collected greedily, so "1.2.3" reaches parseDouble and is
			// rejected as an invalid number.
			if ((character >= '0' && character <= '9') || character == '.') {
				++this.position;
			} else {
				break;
			}
		}
		// A leading sign has no digit to read, so "-3" fails here.
		if (start == this.position) {
			throw invalid("Invalid expression");
		}
		try {
			return finite(Double.parseDouble(this.expression.substring(start, this.position)));
		} catch (NumberFormatException exception) {
			throw invalid("Invalid number");
		}
	}

	private boolean take(char expected) {
		if (this.position < this.expression.length() && this.expression.charAt(this.position) == expected) {
			++this.position;
			return true;
		}
		return false;
	}

	private static double finite(double value) {
		if (!Double.isFinite(value)) {
			throw invalid("Result is not finite");
		}
		return value;
	}

	private static IllegalArgumentException invalid(String message) {
		return new IllegalArgumentException(message);
	}
}
