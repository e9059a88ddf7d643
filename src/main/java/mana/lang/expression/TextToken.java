package mana.lang.expression;

/**
 * The name is the text between the quotes, and the value is that same text.
 */
public final class TextToken implements IDataToken {

    private String text;

    public TextToken(String text) {
        this.text = text;
    }

    public String getName() {
        return text;
    }

    public Object getValue() {
        return text;
    }
}
