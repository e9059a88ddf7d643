/*
 * Abstract unchecked base exception that keeps the standard message and cause and adds a text dump
 * of its stack trace.
 */
package mana.lang;

import mana.lang.text.LangStringBuilder;

public abstract class LangException extends RuntimeException {

    public LangException(final String message) {
        super(message);
    }

    public LangException(final Throwable languageException) {
        super(languageException);
    }

    public LangException(final String message, final Throwable languageException) {
        super(message, languageException);
    }

    /**
     * Works on any Throwable; a null argument throws NullPointerException.
     */
    public static String getLanguageMessage(final Throwable languageException) {
        return languageException.getMessage();
    }

    @Override
    public String getMessage() {
        return super.getMessage();
    }

    /**
     * Each frame's text is followed by CRLF, the last one included; an empty trace gives an empty
     * string.
     */
    public String stackTrace() {
        final LangStringBuilder ds = new LangStringBuilder();
        final StackTraceElement[] stackTrace = super.getStackTrace();
        final int count = LangArray.getLength(stackTrace);
        for (int i = 0; i < count; i++) {
            ds.append(stackTrace[i].toString());
            ds.append("\r\n");
        }
        return ds.toString();
    }

    @Override
    public Throwable getCause() {
        return super.getCause();
    }

}
