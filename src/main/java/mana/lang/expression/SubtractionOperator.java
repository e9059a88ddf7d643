/*
 * Subtracts the right operand from the left one for the - token at priority 1, the same as +, so
 * 5-2-1 groups as (5-2)-1. Only NumberToken or VariableToken operands give a result; anything else
 * gives null.
 */
package mana.lang.expression;

import mana.lang.LangDouble;

public class SubtractionOperator extends OperatorToken {

    public SubtractionOperator() {
        super("-", OperationMode.Dual, 1);
    }

    public IDataToken getResult(IDataToken[] operands) {
        IDataToken dataToken = null;

        if (operands[0] != null && operands[1] != null) {
            if (((operands[0] instanceof NumberToken) || (operands[0] instanceof VariableToken))
                    && ((operands[1] instanceof NumberToken) || (operands[1] instanceof VariableToken))) {
                double number = LangDouble.unboxing(operands[0].getValue()) - LangDouble.unboxing(operands[1].getValue());
                dataToken = new NumberToken(number);
            }
        }
        return dataToken;
    }
}
