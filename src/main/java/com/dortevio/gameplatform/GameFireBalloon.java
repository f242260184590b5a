/*
 * Game ID 3; its rules are RULE_CHOICE and RULE_CHOICE_2, both mapped to TYPE_CHOICE questions.
 */
package com.dortevio.gameplatform;

/**
 * 火焰气球
 */
public class GameFireBalloon implements IGame {
	public static final int ID = 3;

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public int[] getRuleID() {
		return new int[] { Parser.RULE_CHOICE, Parser.RULE_CHOICE_2 };
	}
}
