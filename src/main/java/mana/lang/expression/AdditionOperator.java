/*
 * Adds two numeric operands, or joins their text otherwise, for the + token at priority 1.
 * Operands count as numeric when both are NumberToken or VariableToken, and their values go
 * through LangDouble.unboxing. Any other pair, such as the quoted texts "a" and "b", becomes the
 * TextToken "ab". A null operand gives null.
 */
package mana.lang.expression;

import mana.lang.LangDouble;
import mana.lang.LangObject;

public class AdditionOperator extends OperatorToken {

    public AdditionOperator() {
        super("+", OperationMode.Dual, 1);
    }

    public IDataToken getResult(IDataToken[] operands) {
        IDataToken dataToken = null;

        if (operands[0] != null && operands[1] != null) {
            if (((operands[0] instanceof NumberToken) || (operands[0] instanceof VariableToken))
                    && ((operands[1] instanceof NumberToken) || (operands[1] instanceof VariableToken))) {
                double number = LangDouble.unboxing(operands[0].getValue()) + LangDouble.unboxing(operands[1].getValue());
                dataToken = new NumberToken(number);
            } else {
                String text = LangObject.toString(operands[0].getValue()) + LangObject.toString(operands[1].getValue());
                dataToken = new TextToken(text);
            }
        }
        return dataToken;
    }
}
