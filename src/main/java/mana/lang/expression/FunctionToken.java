/*
 * Base for named function tokens with a declared argument range. Expression.InfixToPostfix places
 * a FunctionToken after its arguments, and ComputeByPostfix calls getResult with them in
 * left-to-right order; this default returns null.
 */
package mana.lang.expression;

public abstract class FunctionToken implements IExpressionToken {

    private String name;
    private int minArgumentCount;
    private int maxArgumentCount;

    public FunctionToken(String name, int minArgumentCount, int maxArgumentCount) {
        super();
        this.name = name;
        this.minArgumentCount = minArgumentCount;
        this.maxArgumentCount = maxArgumentCount;
    }

    public String getName() {
        return name;
    }

    public int getMinArgumentCount() {
        return minArgumentCount;
    }

    public int getMaxArgumentCount() {
        return maxArgumentCount;
    }

    public IDataToken getResult(IDataToken[] arguments) {
        return null;
    }
}
