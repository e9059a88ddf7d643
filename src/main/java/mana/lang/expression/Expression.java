/*
 * Converts expression text to postfix order once, then evaluates it on demand. setText tokenizes
 * the text with the parser and runs InfixToPostfix, storing the result in postfixTokens. Compute
 * passes that array to ComputeByPostfix and unwraps the final token's value. Tokenizing happens in
 * setText and not in Compute, so operators, functions and defined variables added through
 * getParser must be in place before setText.
 */
package mana.lang.expression;

import mana.data.DbNull;
import mana.lang.collections.ArrayList;
import mana.lang.collections.List;
import mana.lang.collections.Stack;

public class Expression {

    private String text = "";
    private ExpressionParser parser = new ExpressionParser();
    public IExpressionToken[] postfixTokens;

    public String getText() {
        return text;
    }

    public void setText(String value) {
        text = value;

        //处理未定义变量
        IExpressionToken[] infixTokens = parser.ToTokens(text);
        int tokenCount = infixTokens.length;
        List<IExpressionToken> variables = new ArrayList<IExpressionToken>();
        for (int i = 0; i < tokenCount; i++) {
            if (infixTokens[i] instanceof VariableToken) {
                VariableToken variableToken = (VariableToken) infixTokens[i];
                if (!parser.getDefinedVariables().contains(variableToken)) {
                    if (!variables.contains(variableToken)) {
                        variables.add(variableToken);
                    }
                }
            }
        }

        // postfixTokens is rebuilt on every setText and starts null, so Compute needs setText to
        // have run first.
        postfixTokens = InfixToPostfix(infixTokens);
    }

    public ExpressionParser getParser() {
        return parser;
    }

    public Object Compute() {
        Object resultValue;
        // A null token, from a missing operand or an operand mix that an operator does not handle,
        // gives a null value.
        IDataToken resultToken = ComputeByPostfix(postfixTokens);
        if (resultToken != null) {
            resultValue = resultToken.getValue();
        } else {
            resultValue = null;
        }
        return resultValue;
    }

    /**
     * Shunting-yard conversion: data tokens go straight to the output, and operators wait on a
     * stack until one of lower priority arrives. For 1*2+3: 1 goes out, * is pushed, 2 goes out, +
     * finds * with priority 2 >= 1 and moves it out, + is pushed, 3 goes out, and + is flushed at
     * the end, giving 1 2 * 3 +.
     */
    protected IExpressionToken[] InfixToPostfix(IExpressionToken[] tokens) {
        Stack stack = new Stack();
        int tokenCount = tokens.length;
        List resultTokenList = new ArrayList();
        BracketToken leftBracket = BracketToken.LeftBracket;
        BracketToken rightBracket = BracketToken.RightBracket;
        SeparatorToken functionSeparator = SeparatorToken.FunctionSeparator;
        for (int i = 0; i < tokenCount; i++) {
            if (tokens[i] instanceof IDataToken) {
                resultTokenList.add(tokens[i]);
            } else if (tokens[i] instanceof OperatorToken) {
                int stackLength = stack.count();
                // The bound is taken before the loop, so the pops never exceed the stack's size.
                // Popping on >= groups equal priorities from left to right, so 5-2-1 becomes 5 2 -
                // 1 -.
                for (int j = 0; j < stackLength; j++) {
                    if (stack.peek() == BracketToken.LeftBracket) {
                        break;
                    } else if (stack.peek() instanceof OperatorToken) {
                        if (((OperatorToken) stack.peek()).getPriority() >= ((OperatorToken) tokens[i]).getPriority()) {
                            resultTokenList.add(stack.pop());
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }
                stack.push(tokens[i]);
            } else if (tokens[i] instanceof FunctionToken) {
                // A right bracket in the output marks where the function's arguments start.
                resultTokenList.add(rightBracket);
                stack.push(tokens[i]);
            } else if (tokens[i] == functionSeparator) {
                // A comma ends one function argument: operators down to the enclosing ( move to
                // the output, and the bracket stays for the closing ).
                int stackLength = stack.count();
                for (int j = 0; j < stackLength; j++) {
                    if ((IExpressionToken) stack.peek() == leftBracket) {
                        break;
                    } else {
                        resultTokenList.add(stack.pop());
                    }
                }
            } else if (tokens[i] == leftBracket) {
                stack.push(tokens[i]);
            } else if (tokens[i] == rightBracket) {
                int stackLength = stack.count();
                for (int j = 0; j < stackLength; j++) {
                    if ((IExpressionToken) stack.peek() == leftBracket) {
                        break;
                    }
                    resultTokenList.add(stack.pop());
                }

                // Drops the matched ( and, if a function lies under it, emits the function after
                // its arguments. MAX(1,2) becomes ) 1 2 MAX, with ) as the argument marker.
                if (stack.count() > 0 && (IExpressionToken) stack.peek() == leftBracket) {
                    stack.pop();
                    if (stack.count() > 0 && stack.peek() instanceof FunctionToken) {
                        resultTokenList.add(stack.pop());
                    }
                }
            }
        }
        // Operators still on the stack leave top first.
        int stackLength = stack.count();
        for (int j = 0; j < stackLength; j++) {
            resultTokenList.add(stack.pop());
        }
        IExpressionToken[] resultTokens = new IExpressionToken[resultTokenList.count()];
        resultTokenList.copyTo(resultTokens);
        return resultTokens;
    }

    /**
     * Evaluates postfix tokens with a value stack and returns the last token on it. An operator
     * takes the top two entries; a function takes every entry above the nearest ) marker. For 1 2
     * 3 * +, 2 and 3 become 6, then 1 and 6 become 7.
     */
    protected IDataToken ComputeByPostfix(IExpressionToken[] tokens) {
        Stack stack = new Stack();
        int tokenCount = tokens.length;
        BracketToken leftBracket = BracketToken.LeftBracket;
        BracketToken rightBracket = BracketToken.RightBracket;
        for (int i = 0; i < tokenCount; i++) {
            IDataToken resultValue;
            if (tokens[i] instanceof IDataToken) {
                stack.push(tokens[i]);
            } else if (tokens[i] == rightBracket) {
                // Marker that bounds the arguments of the function that follows later in postfix
                // order.
                stack.push(tokens[i]);
            } else if (tokens[i] instanceof OperatorToken) {
                int operandCount = 2;
                IDataToken[] operands = new IDataToken[operandCount];
                // Popping fills index 1 first, so operands[0] is the left-hand side. A null or DbNull
                // value is a missing operand, so the operator gives null.
                for (int j = operandCount - 1; j >= 0; j--) {
                    operands[j] = (IDataToken) stack.pop();
                    if (operands[j] != null && (operands[j].getValue() == null || operands[j].getValue() == DbNull.Value)) {
                        operands[j] = null;
                    }
                }
                resultValue = ((OperatorToken) tokens[i]).getResult(operands);
                // A null result is pushed as well, so a later operator sees it as a missing
                // operand and also gives null.
                stack.push(resultValue);
            } else {
                List argumentList = new ArrayList();
                while (stack.count() != 0 && stack.peek() != rightBracket) {
                    // Popping reverses the order, so each argument goes to the front.
                    argumentList.add(0, (IDataToken) stack.pop());
                }
                // Removes the marker itself, so it does not feed an outer function or operator.
                if (stack.count() != 0) {
                    stack.pop();
                }
                IDataToken[] arguments = new IDataToken[argumentList.count()];
                argumentList.copyTo(arguments);
                resultValue = ((FunctionToken) tokens[i]).getResult(arguments);
                stack.push(resultValue);
            }
        }

        IDataToken resultValue = (IDataToken) stack.pop();
        return resultValue;
    }
}
