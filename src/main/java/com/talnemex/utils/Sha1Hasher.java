/*
 * Hashes a string with SHA-1 and returns the digest as 40 lowercase hex characters. It returns
 * null for an empty input or when hashing fails, and sha1OrDefault substitutes a caller default in
 * those cases.
 */
package com.talnemex.utils;

import android.text.TextUtils;

import java.security.MessageDigest;

public class Sha1Hasher
{
    private static String toHex(final byte[] buf)
    {
    	StringBuilder builder = new StringBuilder();
    	int value;
    	for (byte b: buf) {
    		value = ((b >>> 4) & 0x0F);
    		// Two passes per byte: the high nibble first, then the loop update switches value to
    		// the low nibble, so byte 0x3f gives 3 and then f.
    		for (int j = 0; j <= 1; value = (b & 0x0F), j++) {
    			builder.append((value >= 0) && (value <= 9) ? (char)('0' + value)
    					: (char)('a' + value - 0x0A));
    		}
    	}
    	return builder.toString();
    }//toHex
    
	public static  String sha1(String uuid)
	{
		String result = null;
		if (!TextUtils.isEmpty(uuid)){
			MessageDigest md;
			try
			{
				md = MessageDigest.getInstance("SHA-1");
				// ISO-8859-1 encodes one byte per char, so uuid.length() equals the byte count.
				md.update(uuid.getBytes("iso-8859-1"), 0, uuid.length());
		        result = toHex(md.digest());
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			
		}
        return result;
	}
	
	public static String sha1OrDefault(String uuid, String defValue)
	{
		String sha1 = sha1(uuid);
		return !TextUtils.isEmpty(sha1) ? sha1 : defValue;
	}
}
