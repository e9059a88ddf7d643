package mana.lang;

/**
 * Exception thrown when a referenced type cannot be found
 */
public class TypeNotFoundException extends LangException
{
	/* -- Fields -------------------------------------------------------------- */

	private String typeName;

	/* -- Constructors ------------------------------------------------------- */

	/** Constructs a new type not found exception */
	public TypeNotFoundException( final String typeName )
	{
		// The message is resolved in the current culture when the exception is constructed, not
		// when it is read.
		super( Sr.getString( Sr.TypeNotFound ) );

		this.typeName = typeName;
	}

	/**
	 * Constructs a new type not found exception with the specified message
	 * 
	 * @param message
	 *            The message that describes the error.
	 */
	public TypeNotFoundException( final String typeName, final String message )
	{
		super( message );

		this.typeName = typeName;
	}

	/* -- Properties --------------------------------------------------------- */

	/** Gets the exception's error message */
	@Override
	public String getMessage( )
	{
		String message = super.getMessage( );

		// Append the type name if it is present
		if( typeName != null && LangString.getLength( typeName ) != 0 )
		{
			// This is recomputed on every read and never stored. A null or empty type name leaves
			// the base message unchanged.
			message += Environment.NewLine + Sr.getString( Sr.TypeNotFound_Name, new Object[] { typeName } );
		}

		return message;
	}

	/** Gets the name of the type that was not found */
	public String getTypeName( )
	{
		return typeName;
	}
}
