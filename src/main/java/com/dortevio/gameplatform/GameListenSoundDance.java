/*
 * Game ID 5, playing only RULE_LISTEN_SELECT, which Parser maps to TYPE_LISTEN_CHOICE questions.
 */
package com.dortevio.gameplatform;

/**
 * 听音跳舞
 */
public class GameListenSoundDance implements IGame {
	public static final int ID = 5;

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public int[] getRuleID() {
		return new int[] { Parser.RULE_LISTEN_SELECT };
	}
}
