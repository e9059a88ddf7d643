package mana.lang.reflection;

import mana.lang.Environment;
import mana.lang.LangException;
import mana.lang.LangString;
import mana.lang.Sr;

/**
 * Exception thrown when a member looked up by reflection cannot be found. The name "Constructor"
 * stands for a missing constructor.
 */
public class MissingMemberException extends LangException
{
	/* -- Fields -------------------------------------------------------------- */

	private String memberName;

	/* -- Constructors ------------------------------------------------------- */

	/** Constructs a new missing member exception */
	public MissingMemberException( final String memberName )
	{
		super( Sr.getString( "Constructor".equals( memberName ) ? Sr.MissingMember_Constructor : Sr.MissingMember ) );

		this.memberName = memberName;
	}

	/* -- Properties --------------------------------------------------------- */

	/** Gets the exception's error message */
	@Override
	public String getMessage( )
	{
		String message = super.getMessage( );

		// Append the member name if it is present
		if( memberName != null && LangString.getLength( memberName ) != 0 && !"Constructor".equals( memberName ) )
		{
			message += Environment.NewLine + Sr.getString( Sr.MissingMember_Name, memberName );
		}

		return message;
	}

	/** Gets the name of the member that was not found */
	public String getMemberName( )
	{
		return memberName;
	}
}
