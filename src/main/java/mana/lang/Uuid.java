/*
 * Builds 128-bit identifiers from four ints. The first two hold the local Ethernet address (or
 * random bits when none is found) plus a random 15-bit value. The last two hold the current clock
 * ticks plus a process-wide counter in the lowest 16 bits. The address is looked up once and
 * cached in a static field, and toBytes, toString, equals and hashCode all work from the four
 * parts.
 */
package mana.lang;

import mana.lang.net.EthernetAddress;

public final class Uuid
{
	// ---------------------------------------------------------------------------

	private static long macAddress = 0;
	private static short counter = 0;
	private int partA;
	private int partB;
	private int partC;
	private int partD;

	// ---------------------------------------------------------------------------

	private Uuid( )
	{
		long time = DateTime.getNow( ).getTicks( );
		// Seeding from the same ticks ties the random half of partB to the clock.
		Random random = new Random( (int) time );

		// As a short, the counter goes negative after 32767, but only its low 16 bits reach partD,
		// so they cycle every 65536 calls.
		counter++;

		// Bits 16 to 47 of the address. The mask is the int -1 widened to all ones, so only the
		// cast trims the value to 32 bits.
		partA = (int) ((getMacAddress( ) >> 16) & 0xFFFFFFFF);
		// The upper half holds the address's low 16 bits, and the lower half holds a random value
		// from 0 to 0x7FFE.
		partB = (((int) ((getMacAddress( ) & 0xFFFF) << 16) | (short) (random.nextInt( 0x7FFF )) & 0xFFFF));
		partC = (int) ((time >> 16) & 0xFFFFFFFF);
		// For example, time ending in 0x1234 with counter 5 gives partD 0x12340005.
		partD = (int) (((time & 0xFFFF) << 16) | (counter & 0xFFFF));
	}

	// ---------------------------------------------------------------------------

	public static Uuid newUuid( )
	{
		return new Uuid( );
	}

	// ---------------------------------------------------------------------------

	public byte[] toBytes( )
	{
		byte[] bytes = new byte[ 16 ];

		bytes[ 0 ] = (byte) ((partA >> 24) & 0xFF);
		bytes[ 1 ] = (byte) ((partA >> 16) & 0xFF);
		bytes[ 2 ] = (byte) ((partA >> 8) & 0xFF);
		bytes[ 3 ] = (byte) ((partA >> 0) & 0xFF);

		bytes[ 4 ] = (byte) ((partB >> 24) & 0xFF);
		bytes[ 5 ] = (byte) ((partB >> 16) & 0xFF);
		bytes[ 6 ] = (byte) ((partB >> 8) & 0xFF);
		bytes[ 7 ] = (byte) ((partB >> 0) & 0xFF);

		bytes[ 8 ] = (byte) ((partC >> 24) & 0xFF);
		bytes[ 9 ] = (byte) ((partC >> 16) & 0xFF);
		bytes[ 10 ] = (byte) ((partC >> 8) & 0xFF);
		bytes[ 11 ] = (byte) ((partC >> 0) & 0xFF);

		bytes[ 12 ] = (byte) ((partD >> 24) & 0xFF);
		bytes[ 13 ] = (byte) ((partD >> 16) & 0xFF);
		bytes[ 14 ] = (byte) ((partD >> 8) & 0xFF);
		bytes[ 15 ] = (byte) ((partD >> 0) & 0xFF);

		return bytes;
	}

	@Override
	public String toString( )
	{
		// Four zero-padded, 8-wide hex fields joined with no separators.
		return LangString.padLeft( LangInteger.toString( partA, "x" ), 8, '0' ) + LangString.padLeft( LangInteger.toString( partB, "x" ), 8, '0' ) + LangString.padLeft( LangInteger.toString( partC, "x" ), 8, '0' ) + LangString.padLeft( LangInteger.toString( partD, "x" ), 8, '0' );
	}

	@Override
	public int hashCode( )
	{
		// Shifting partB left keeps only its low 16 bits, which are then ORed with partC.
		return partA ^ ((partB << 16) | partC) ^ partD;
	}

	@Override
	public boolean equals( Object obj )
	{
		if( obj == null || !(obj instanceof Uuid) )
		{
			return false;
		}

		Uuid uuid = (Uuid) obj;

		if( uuid.partA == this.partA && uuid.partB == this.partB && uuid.partC == this.partC && uuid.partD == this.partD )
		{
			return true;
		}

		return false;
	}

	// ---------------------------------------------------------------------------

	private static long getMacAddress( )
	{
		// Zero means "not yet computed", so an address that converts to zero is looked up again on
		// every call.
		if( macAddress == 0 )
		{
			EthernetAddress ethernetAddress = EthernetAddress.getLocal( );

			if( ethernetAddress != null )
			{
				macAddress = ethernetAddress.toLong( );
			}
			else
			{
				Random random = new Random( (int) DateTime.getNow( ).getTicks( ) );

				// Without an address, three values below 0x7FFF are packed at 16-bit steps into
				// one long.
				macAddress = random.nextInt( 0x7FFF );
				macAddress = (macAddress << 16) + random.nextInt( 0x7FFF );
				macAddress = (macAddress << 16) + random.nextInt( 0x7FFF );
			}
		}

		return macAddress;
	}

	// ---------------------------------------------------------------------------
}
