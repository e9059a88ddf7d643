package mana.lang;

/**
  * <h3>Summary</h3>
  * Represents a pseudo-random number generator, which is a device that
  * produces a sequence of numbers that meet certain statistical
  * requirements for randomness.
  * 
  * @remarks
  * Pseudo-random number sequences are produced by algorithms, the output of 
  * which can be determined. For this reason, the numbers produced by the 
  * ''Random'' class are not random; rather, they are pseudo-random. A seed 
  * value provides the starting value from which the number generator derives 
  * its output. 
  * 
  * ###Instantiating the class
  * 
  * The ''Random'' class provides two public constructors: 
  * 
  * - ''Random()'' is a parameterless constructor that uses the system time
  * to seed the pseudo-random number generator. 
  * - The ''Random(int)'' constructor uses its seed parameter as the seed
  * value to initialize the pseudo-random number generator. 
  * 
  * ###The random number generation algorithm
  * 
  * The pseudo-random number generation algorithm used by the ''Random''
  * class is a subtractive random number generator.
  * 
  * ###Threading and random number generation
  * 
  * The ''Random'' class is not thread safe.
   */
public class Random
{
    /**
     * Every sample falls in [0, MBIG); sample() divides by MBIG to get values in [0, 1).
     */
    private static final int MBIG = Integer.MAX_VALUE;
    private static final int MSEED = 161803398;
    
    private int inext;
    private int inextp;
    private int[] seedArray;
    
    /**
      * <h3>Summary</h3>
      * Initializes a new instance of the ''Random'' class, using a time-dependent 
      * default seed value.
       */
    public Random()
    {
	    // Clock ticks are truncated to int; init takes the absolute value of the seed.
	    init((int) DateTime.getNow().getTicks());
    }
        
    /**
      * <h3>Summary</h3>
      * Initializes a new instance of the ''Random'' class, using the specified seed 
      * value.
      * 
      * @param Seed
      * A number used to calculate a starting value for the pseudo-random number 
      * sequence. If a negative number is specified, the absolute value of the 
      * number is used.
       */
    public Random(int Seed)
    {
	    init(Seed);
    }
        
    /**
      * <h3>Summary</h3>
      * Returns a non-negative random number.
      * 
      * @return
      * A 32-bit signed integer greater than or equal to zero and less than 
      * ''MaxValue''.
       */
    public int nextInt()
    {
	    return internalSample();
    }
        
    /**
      * <h3>Summary</h3>
      * Returns a non-negative random number less than the specified maximum.
      * 
      * @param maxValue
      * The exclusive upper bound of the random number to be generated.
      * 
      * @return
      * A 32-bit signed integer that is greater than or equal to zero, and 
      * less than ''maxValue''; that is, the range of return values ordinarily 
      * includes zero but not ''maxValue''. However, if ''maxValue'' equals zero, 
      * ''maxValue'' is returned.
       */
    public int nextInt(int maxValue)
    {
	    if (maxValue < 0)
		{
		    throw ArgumentOutOfRangeException.buildNonNegative("maxValue", maxValue);
		}
	    // Because sample() is below 1.0, the result is below maxValue, and a maxValue of 0 yields
	    // 0. For example, 0.5 * 10 gives 5.
	    return (int) (sample() * maxValue); 
    }
        
    /**
      * <h3>Summary</h3>
      * Returns a random number within a specified range.
      * 
      * @param minValue
      * The inclusive lower bound of the random number returned.
      * 
      * @param maxValue
      * The exclusive upper bound of the random number returned. ''maxValue'' must be 
      * greater than or equal to ''minValue''.
      * 
      * @return
      * A 32-bit signed integer greater than or equal to ''minValue'' and less 
      * than ''maxValue''; that is, the range of return values includes ''minValue'' 
      * but not ''maxValue''. If ''minValue'' equals ''maxValue'', ''minValue'' 
      * is returned.
       */
    public int nextInt(int minValue, int maxValue)
    {
        if (minValue > maxValue)
        {
            throw ExceptionBuilder.buildMinMaxValue("minValue", minValue, maxValue);
        }
        
        // The range is computed in long so it cannot overflow. For example, Integer.MIN_VALUE to
        // Integer.MAX_VALUE gives 4294967295, which exceeds MBIG and takes the large-range path.
        long range = (long) maxValue - minValue;
        if (range <= MBIG)
        {
            return (int)(sample() * range) + minValue;
        }
        else
        {
            return (int)((long)(getSampleForLargeRange() * range) + minValue);
        }
    }
        
    /**
      * <h3>Summary</h3>
      * Fills the elements of a specified array of bytes with random numbers.
      * 
      * @param buffer
      * An array of bytes to contain random numbers.
       */
    public void nextBytes(byte[] buffer)
    {
	    if (buffer == null)
		{
	        throw new ArgumentNullException("buffer");
		}
	    for (int i = 0; i < buffer.length; i++)
		{
	        // Values 128..255 wrap to negative bytes when cast; all 256 bit patterns can occur.
	        buffer[i] = (byte) (internalSample() % 256);
		}
    }
        
    /**
      * <h3>Summary</h3>
      * Returns a random number between 0.0 and 1.0.
      * 
      * @return
      * A double-precision floating point number greater than or equal to 
      * 0.0, and less than 1.0.
       */
    public double nextDouble()
    {
	    return sample();
    }

    /**
      * <h3>Summary</h3>
      * Returns a random number between 0.0 and 1.0.
      * 
      * @return
      * A double-precision floating point number greater than or equal to 0.0, and less 
      * than 1.0.
       */
    protected double sample()
    {
	    return internalSample() * (1.0 / MBIG);
    }
        
    private double getSampleForLargeRange()
    {
	    // Spreads a sample over a range wider than MBIG.
	    int result = internalSample();
	    // A second draw decides the sign, so each call consumes two samples.
	    boolean negative = (internalSample() % 2 == 0) ? true : false; // decide the sign based on second sample
	    if (negative) {
	        result = -result;
	    }
	    double d = result;
	    d += (MBIG - 1);
	    // Maps results in (-MBIG, MBIG) onto [0, 1): -(MBIG - 1) maps to 0, and MBIG - 1 maps to
	    // (2·MBIG - 2) / (2·MBIG - 1). The 2L keeps the product in long.
	    d /= 2L * MBIG - 1;
	    return d;
    }
        
    private int internalSample()
    {
	    int locINext = inext;
	    int locINextp = inextp;
	        
	    // Both indexes cycle through 1..55, and slot 0 is never read. inextp stays 21 positions
	    // ahead of inext.
	    if (++locINext >= 56) {
	    	locINext = 1;
	    }
	    if (++locINextp >= 56) {
	    	locINextp = 1;
	    }
	        
	    int retVal = seedArray[locINext] - seedArray[locINextp];
	        
	    // The difference lies in (-MBIG, MBIG); adding MBIG to a negative value keeps the result
	    // in [0, MBIG).
	    if (retVal < 0) {
	        retVal += MBIG;
	    }
	    // The result is written back, so the table state advances on every draw.
	    seedArray[locINext] = retVal;
	        
	    inext = locINext;
	    inextp = locINextp;
	        
	    return retVal;
    }
        
    private void init(int Seed)
    {
	    seedArray = new int[56];
	    int ii;
	    int mj, mk;
	        
	    //Initialize our Seed array.
	    int subtraction = LangMath.abs(Seed);
	    // The seed is folded into the MSEED constant.
	    mj = MSEED - subtraction;
	    seedArray[55] = mj;
	    mk = 1;
	    for (int i = 1; i < 55; i++) {  //Only the range [1..55] is used; the 0'th position stays unused.
	        // Since 21 and 55 share no factor, i = 1..54 visits every slot 1..54 exactly once, in
	        // the order 21, 42, 8, ...; slot 55 was set above.
	        ii = (21 * i) % 55;
	        seedArray[ii] = mk;
	        mk = mj - mk;
	        if (mk < 0) {
	        	mk += MBIG;
	        }
	        mj = seedArray[ii];
	    }
	    // Four warm-up passes subtract slot 1 + (i + 30) % 55 from each slot. For example, slot 1
	    // is mixed with slot 32.
	    for (int k = 1; k < 5; k++) {
	        for (int i = 1; i < 56; i++) {
	        	seedArray[i] -= seedArray[1 + (i + 30) % 55];
	        	if (seedArray[i] < 0) {
	        		seedArray[i] += MBIG;
	        	}
	        }
	    }
	    // The first draw advances both indexes, reading slots 1 and 22.
	    inext = 0;
	    inextp = 21;
    }
}
