package mana.lang;

/** The exception that is thrown for system level exceptions. */
public class SystemException extends LangException
{
	/* -- Constructors ------------------------------------------------------- */

	/**
	 * Constructs a new system exception with the specified message.
	 * 
	 * @param message
	 *            The message that describes the error.
	 */
	public SystemException( final String message )
	{
		super( message );
	}

	/**
	 * Constructs a new system exception with the specified cause.
	 * 
	 * @param languageException
	 *            The exception that caused this exception.
	 */
	public SystemException( final Throwable languageException )
	{
		// With only a cause, the message is the localized text for Sr.System. It is fetched in the
		// current culture when the exception is built.
		super( Sr.getString( Sr.System ), languageException );
	}

	/**
	 * Constructs a new system exception with the specified message and cause.
	 * 
	 * @param message
	 *            The message that describes the error.
	 * @param languageException
	 *            The exception that caused this exception.
	 */
	public SystemException( final String message, final Throwable languageException )
	{
		super( message, languageException );
	}
}
