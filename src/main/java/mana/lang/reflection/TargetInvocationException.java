package mana.lang.reflection;

import mana.lang.LangException;
import mana.lang.Sr;

/**
 * Exception raised when a dynamic invocation fails.
 *
 */
public class TargetInvocationException extends LangException
{
    public TargetInvocationException(Throwable languageException)
    {
        // The message comes from the "TargetInvocation" resource, and the original failure is kept
        // as the cause.
        super(Sr.getString("TargetInvocation"), languageException);
    }
}
