/*
 * Plain holder whose public fields no, nowsum, oldsum and result are set and read directly, with
 * no logic here.
 */
package com.dortevio.system;

public class NoahChecksumClass {
	    public long no;

	    public long nowsum;

	    public long oldsum;

	    public int result;
}
