/*
 * Multiplies two operands for the * token at priority 2, the same as /, so 2*3/4 groups as
 * (2*3)/4. Only NumberToken or VariableToken operands give a result; text, dates or a null operand
 * give null.
 */
package mana.lang.expression;

import mana.lang.LangDouble;

public class MultiplicationOperator extends OperatorToken {

    public MultiplicationOperator() {
        super("*", OperationMode.Dual, 2);
    }

    public IDataToken getResult(IDataToken[] operands) {
        IDataToken dataToken = null;

        if (operands[0] != null && operands[1] != null) {
            if (((operands[0] instanceof NumberToken) || (operands[0] instanceof VariableToken))
                    && ((operands[1] instanceof NumberToken) || (operands[1] instanceof VariableToken))) {
                double number = LangDouble.unboxing(operands[0].getValue()) * LangDouble.unboxing(operands[1].getValue());
                dataToken = new NumberToken(number);
            }
        }
        return dataToken;
    }
}
