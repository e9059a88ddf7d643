/*
 * Builds collection exceptions whose messages come from Sr.getString using a fixed resource key.
 * Each method only constructs and returns the exception, and the caller throws it.
 */
package mana.lang.collections;

import mana.lang.ArgumentException;
import mana.lang.InvalidOperationException;
import mana.lang.Sr;

final class ExceptionBuilder
{
	/**
	 * The argument name is passed through, and the message explains that a duplicate entry was
	 * added.
	 */
	static ArgumentException buildAddingDuplicate(final String argumentName)
	{
		return new ArgumentException(argumentName, Sr.getString("Argument_AddingDuplicate"));
	}

	static ArgumentException buildHTCapacityOverflow(final String argumentName)
	{
		return new ArgumentException(argumentName, Sr.getString("Argument_HTCapacityOverflow"));
	}

	static InvalidOperationException buildEmptyQueue()
	{
		return new InvalidOperationException(Sr.getString("InvalidOperation_EmptyQueue"));
	}

	static InvalidOperationException buildEmptyStack()
	{
		return new InvalidOperationException(Sr.getString("InvalidOperation_EmptyStack"));
	}

	static InvalidOperationException buildHashInsertFailed()
	{
		return new InvalidOperationException(Sr.getString("InvalidOperation_HashInsertFailed"));
	}
}
