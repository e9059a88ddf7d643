/*
 * Provides the single comma token that separates function arguments; code compares it by identity.
 */
package mana.lang.expression;

public final class SeparatorToken implements IExpressionToken {

    public static SeparatorToken FunctionSeparator = new SeparatorToken(",");

    private String name;

    private SeparatorToken(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
