/*
 * Evaluates an arithmetic expression of unsigned decimal numbers, the four basic operators and
 * parentheses by recursive descent, returning a double or throwing IllegalArgumentException with a
 * short message. The levels call down in order: sum handles + and -, product handles * and /, and
 * primary reads a number or a parenthesised group by calling sum again. All of them advance one
 * shared position cursor through the whitespace-free text, and depth counts open parentheses.
 */
package io.github.soltatix.calculator;

public final class ExpressionEvaluator {
    private final String expression;
    private int position;
    private int depth;

    private ExpressionEvaluator(String input) {
        // Whitespace is removed before the length check, so "1 + 2" becomes "1+2" and the 4096
        // limit counts only non-space characters.
        expression = input.replaceAll("\\s+", "");
        if (expression.length() > 4096) {
            throw invalid("Expression is too long");
        }
    }

    public static double evaluate(String expression) {
        if (expression == null) {
            throw invalid("Invalid expression");
        }

        // Each call builds a fresh instance, so position and depth always start at zero.
        ExpressionEvaluator parser = new ExpressionEvaluator(expression);
        double value = parser.sum();
        // Anything left unparsed means the input was malformed.
        if (parser.position != parser.expression.length()) {
            throw invalid("Invalid expression");
        }
        return value;
    }

    private double sum() {
        double value = product();
        // Operators at one level fold left to right, so "8-2-1" is (8-2)-1 = 5.
        while (true) {
            if (take('+')) {
                value += product();
            } else if (take('-')) {
                value -= product();
            } else {
                return finite(value);
            }
        }
    }

    private double product() {
        double value = primary();
        while (true) {
            if (take('*')) {
                value *= primary();
            } else if (take('/')) {
                double divisor = primary();
                // Both 0.0 and -0.0 equal 0.0D here, so either divisor is rejected.
                if (divisor == 0.0D) {
                    throw invalid("Division by zero");
                }
                value /= divisor;
            } else {
                return finite(value);
            }
        }
    }

    private double primary() {
        if (take('(')) {
            // Bounds the recursion through sum, product and primary; depth is decremented only
            // after the matching ')' is taken.
            if (++depth > 128) {
                throw invalid("Too many nested parentheses");
            }
            double value = sum();
            if (!take(')')) {
                throw invalid("Mismatched parentheses");
            }
            depth--;
            return value;
        }

        // Unsigned decimal literal made of digits and dots.
        int start = position;
        char c;
        // There is no sign or exponent, so "-3" stops with start == position, while "1.2.3" is
        // consumed whole and then fails in parseDouble as an invalid number.
        while (position < expression.length()
                && (((c = expression.charAt(position)) >= '0' && c <= '9') || c == '.')) {
            position++;
        }

        if (start == position) {
            throw invalid("Invalid expression");
        }

        try {
            return finite(Double.parseDouble(expression.substring(start, position)));
        } catch (NumberFormatException exception) {
            throw invalid("Invalid number");
        }
    }

    private boolean take(char expected) {
        if (position < expression.length() && expression.charAt(position) == expected) {
            position++;
            return true;
        }
        return false;
    }

    private static double finite(double value) {
        // Catches overflow such as multiplying two very large numbers to infinity, at every level
        // and not just the final result.
        if (!Double.isFinite(value)) {
            throw invalid("Result is not finite");
        }
        return value;
    }

    private static IllegalArgumentException invalid(String message) {
        return new IllegalArgumentException(message);
    }
}
