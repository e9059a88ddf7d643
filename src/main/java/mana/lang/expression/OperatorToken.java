/*
 * Base for operator tokens. name is the matched text, and priority orders operators in
 * Expression.InfixToPostfix, where a higher number binds tighter (* and / at 2, + and - at 1).
 * getResult receives the left operand and then the right one; this default returns null.
 */
package mana.lang.expression;

public abstract class OperatorToken implements IExpressionToken {

    private String name;
    private OperationMode operationMode;
    private int priority;

    public OperatorToken(String name, OperationMode operationMode, int priority) {
        this.name = name;
        this.operationMode = operationMode;
        this.priority = priority;
    }

    public String getName() {
        return name;
    }

    public OperationMode getOperationMode() {
        return operationMode;
    }

    public int getPriority() {
        return priority;
    }

    public IDataToken getResult(IDataToken[] operands) {
        return null;
    }
}
