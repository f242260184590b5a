/*
 * Game ID 7, which offers choice questions under RULE_CHOICE and RULE_CHOICE_2.
 */
package com.dortevio.gameplatform;

/**
 * 钓鱼
 */
public class GameFish implements IGame {
	public static final int ID = 7;

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public int[] getRuleID() {
		return new int[] { Parser.RULE_CHOICE, Parser.RULE_CHOICE_2 };
	}
}
