/*
 * A game with ID 1 that plays both choice-question rules, RULE_CHOICE and RULE_CHOICE_2.
 */
package com.dortevio.gameplatform;

/**
 * 愤怒的猫
 */
public class GameAngrayCat implements IGame {
	public static final int ID = 1;

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public int[] getRuleID() {
		return new int[] { Parser.RULE_CHOICE, Parser.RULE_CHOICE_2 };
	}
}
