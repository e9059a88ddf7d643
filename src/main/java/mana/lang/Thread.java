/*
 * Puts the current thread to sleep for the given milliseconds and rethrows any failure, such as
 * interruption, as a SystemException.
 */
package mana.lang;

public final class Thread
{
	// ---------------------------------------------------------------------------

	public static void sleep( final int timeout )
	{
		try
		{
			java.lang.Thread.sleep( timeout );
		}
		catch( final Exception ex )
		{
			throw new SystemException( ex.getMessage( ), ex );
		}
	}

	// ---------------------------------------------------------------------------
}
