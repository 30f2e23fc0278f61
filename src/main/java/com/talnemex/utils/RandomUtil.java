/*
 * Uses a shared Random seeded once with the class load time to return ints below a positive bound,
 * and throws for a bound of zero or less.
 */
package com.talnemex.utils;

import java.util.Random;

public class RandomUtil
{
	private static long seed = System.currentTimeMillis();
	private static Random random =  new Random(seed);
	
	
    public static int nextRandomInt( int n )
    {
    	if ( n>0 )
    	{
    		return random.nextInt(n);
    	}
    	else
    	{
  		  throw new IllegalArgumentException("Parameter N must be positive");
    	}
    }
}
