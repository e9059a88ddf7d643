/*
 * Turns expression text into a flat array of tokens and back. ToTokens scans from left to right
 * and, at each position, tries brackets, the comma, the registered operators, the registered
 * functions, then numbers, quoted text, #-delimited dates and finally variable names. The first
 * match wins, and the scan moves past its text. The operator list starts with + - * /, while the
 * function and defined-variable lists start empty; the getters return these lists themselves, so
 * callers can add to them. Expression uses one parser both to tokenize and to decide which
 * variables are defined.
 */
package mana.lang.expression;

import mana.lang.LangArray;
import mana.lang.LangChar;
import mana.lang.LangString;
import mana.lang.SystemException;
import mana.lang.collections.ArrayList;
import mana.lang.collections.List;

public class ExpressionParser {

    public static final String NullTokenName = "#NAME?";

    private List<IExpressionToken> operators;
    private List<IExpressionToken> functions;
    private List<IExpressionToken> definedVariables;

    protected int PickIndex = 0;

    public ExpressionParser() {
        operators = new ArrayList<IExpressionToken>();
        operators.add(new AdditionOperator());
        operators.add(new SubtractionOperator());
        operators.add(new MultiplicationOperator());
        operators.add(new DivisionOperator());

        functions = new ArrayList<IExpressionToken>();
        definedVariables = new ArrayList<IExpressionToken>();
    }

    public List<IExpressionToken> getOperators() {
        return operators;
    }

    public List<IExpressionToken> getFunctions() {
        return functions;
    }

    public List<IExpressionToken> getDefinedVariables() {
        return definedVariables;
    }

    public IExpressionToken[] ToTokens(String text) {
        int i = 0;
        int textLength = text.length();
        BracketToken leftBracket = BracketToken.LeftBracket;
        BracketToken rightBracket = BracketToken.RightBracket;
        SeparatorToken functionSeparator = SeparatorToken.FunctionSeparator;
        List tokenList = new ArrayList();
        while (i < textLength) {
            IExpressionToken token = null;

            // Blanks only separate tokens.
            if (LangChar.isWhiteSpace(text.charAt(i))) {
                i++;
                continue;
            }

            // The order of tries matters. Operators come before PickNumber, so a - that find
            // matches becomes SubtractionOperator and not the sign of a number. Functions come
            // before PickVariable, so a registered name such as MAX is not read as a variable.
            if (LangString.equals(LangString.substring(text, i, leftBracket.getName().length()), leftBracket.getName())) {
                token = leftBracket;
            } else if (LangString.equals(LangString.substring(text, i, rightBracket.getName().length()), rightBracket.getName())) {
                token = rightBracket;
            } else if (LangString.equals(LangString.substring(text, i, functionSeparator.getName().length()), functionSeparator.getName())) {
                token = functionSeparator;
            } else if ((token = find(operators, text, i)) == null) {
                if ((token = find(functions, text, i)) == null) {
                    if ((token = PickNumber(text, i)) == null) {
                        if ((token = PickText(text, i)) == null) {
                            if ((token = PickDateTime(text, i)) == null) {
                                if ((token = PickVariable(text, i)) == null) {
                                    // Every picker returned null at i, for example for an operator
                                    // sign in the text's last position, which find passes over.
                                    throw new SystemException("");
                                }
                            }
                        }
                    }
                }
            }

            tokenList.add(token);
            i += token.getName().length();
            // 文本和日期标记还要跳过两端的定界符
            if (!(token instanceof TextToken) && !(token instanceof DateTimeToken)) {
            } else {
                // A quoted "ab" has the name ab, so 2 + 2 moves past all four characters. With no
                // closing delimiter, i ends one past textLength, which still ends the loop.
                i += 2;
            }
        }
        IExpressionToken[] tokens = new IExpressionToken[tokenList.count()];
        tokenList.copyTo(tokens);

        return tokens;
    }

    /**
     * Names are joined with nothing between them. Text and dates lose their delimiters.
     */
    public String ToText(IExpressionToken[] tokens) {
        String text = "";
        int tokenCount = LangArray.getLength(tokens);
        for (int i = 0; i < tokenCount; i++) {
            text += tokens[i].getName();
        }
        return text;
    }

    /**
     * Takes the longest run of digits with at most one '.' and one 'e' or 'E'. A '-' is allowed
     * only right after the exponent mark, and a '.' after the exponent ends the number.
     * "1.5e-3+" yields "1.5e-3". Returns null unless the text starts with a digit, or with '.'
     * and a digit, so names such as "e1" or "EXP" are left to PickVariable.
     */
    protected NumberToken PickNumber(String text, int index) {
        NumberToken numberToken;
        boolean point = false;
        boolean exponent = false;
        char[] chars = text.toCharArray();
        int charCount = chars.length;
        int i;
        for (i = index; i < charCount; i++) {
            if (chars[i] == '-' && (i == index || (i > 0 && (chars[i - 1] == 'e' || chars[i - 1] == 'E')))) {
            } else if (chars[i] == '.' && !point && !exponent) {
                point = true;
            } else if ((chars[i] == 'e' || chars[i] == 'E') && !exponent) {
                exponent = true;
            } else if (chars[i] >= '0' && chars[i] <= '9') {
            } else {
                break;
            }
        }
        // Rejects a run that starts with - or with a lone dot. For example, -1 scans two
        // characters but returns null, so ToTokens goes on to the other pickers.
        if (i == index || !(chars[index] >= '0' && chars[index] <= '9'
                || chars[index] == '.' && index + 1 < charCount && chars[index + 1] >= '0' && chars[index + 1] <= '9')) {
            numberToken = null;
        } else {
            numberToken = new NumberToken(text.substring(index, i));
        }
        return numberToken;
    }

    protected TextToken PickText(String text, int index) {
        TextToken textToken;
        char[] chars = text.toCharArray();
        int charCount = chars.length;
        // The opening quote must not be the last character. The text runs to the next quote or,
        // without one, to the end, and blanks inside are kept, so "a b"+1 gives a b.
        if (chars[index] == '"' && index < charCount - 1) {
            int i = index + 1;
            while (i < charCount && chars[i] != '"') {
                i++;
            }
            textToken = new TextToken(text.substring(index + 1, i));
        } else {
            textToken = null;
        }
        return textToken;
    }

    protected DateTimeToken PickDateTime(String text, int index) {
        DateTimeToken dateTimeToken;
        char[] chars = text.toCharArray();
        int charCount = chars.length;
        // Same scan as PickText with # as the delimiter; the name goes to DateTimeToken unparsed.
        if (chars[index] == '#' && index < charCount - 1) {
            int i = index + 1;
            while (i < charCount && chars[i] != '#') {
                i++;
            }
            dateTimeToken = new DateTimeToken(text.substring(index + 1, i));
        } else {
            dateTimeToken = null;
        }
        return dateTimeToken;
    }

    /**
     * The name runs up to the next + - * / ( ) , or blank, or the end of the text. Returns null if
     * nothing was taken.
     */
    protected VariableToken PickVariable(String text, int index) {
        VariableToken variableToken;
        boolean colon = false;
        char[] chars = text.toCharArray();
        int charCount = chars.length;
        int i;
        // Quotes, # and dots do not end a name, so a.b is one variable.
        for (i = index; i < charCount; i++) {
            if (chars[i] == '.' && !colon) {
                colon = true;
            } else if (chars[i] == '+' || chars[i] == '-' || chars[i] == '*' || chars[i] == '/'
                    || chars[i] == '(' || chars[i] == ')' || chars[i] == ',' || LangChar.isWhiteSpace(chars[i])) {
                break;
            }
        }
        if (i == index) {
            variableToken = null;
        } else {
            variableToken = new VariableToken(LangString.substring(text, index, i - index));
        }
        return variableToken;
    }

    //返回text中第一个符合的token     
    public IExpressionToken find(List<IExpressionToken> tokens, String text, int start) {
        // Tries tokens in list order and returns the first whose name equals the text at start, so
        // of two names sharing a prefix, the earlier one wins. A name that would reach the text's
        // last character is skipped: in 1+, the + at index 1 is not matched, since 1 + 1 >= 2.
        int functionCount = tokens.count();
        int textLength = text.length();
        for (int i = 0; i < functionCount; i++) {
            int functionNameLength = tokens.get(i).getName().length();
            if (start + functionNameLength >= textLength) {
                continue;
            }
            if (LangString.equals(tokens.get(i).getName(), LangString.substring(text, start, functionNameLength))) {
                return tokens.get(i);
            }
        }
        return null;
    }
}
