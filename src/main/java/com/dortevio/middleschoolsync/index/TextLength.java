/*
 * Package-private count, length array and block size, with no accessors, so only code in this
 * package reads or sets them.
 */
package com.dortevio.middleschoolsync.index;

public class TextLength {

	int count;
	int[] len;
	int blockSize;
}
