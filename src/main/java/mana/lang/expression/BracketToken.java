/*
 * Supplies the only two bracket tokens, ( and ). The private constructor lets the parser and the
 * evaluator compare them with ==.
 */
package mana.lang.expression;

public final class BracketToken implements IExpressionToken {

    public static BracketToken LeftBracket = new BracketToken("(");
    public static BracketToken RightBracket = new BracketToken(")");

    private String name;

    public String getName() {
        return name;
    }

    private BracketToken(String name) {
        this.name = name;
    }
}
