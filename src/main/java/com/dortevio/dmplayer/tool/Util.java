package com.dortevio.dmplayer.tool;

import java.util.Random;

public class Util {
	private static final Random sRandom = new Random();

	/**
	 * A random number from 0 to count - 1; 0 when count is 0 or less.
	 */
	public static int getRandomNum(int count) {
		return count > 0 ? sRandom.nextInt(count) : 0;
	}
}
