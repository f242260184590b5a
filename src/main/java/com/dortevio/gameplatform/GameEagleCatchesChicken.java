/*
 * Game ID 4, played by the two choice rules RULE_CHOICE and RULE_CHOICE_2.
 */
package com.dortevio.gameplatform;

/**
 * 老鹰捉小鸡
 */
public class GameEagleCatchesChicken implements IGame {
	public static final int ID = 4;

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public int[] getRuleID() {
		return new int[] { Parser.RULE_CHOICE, Parser.RULE_CHOICE_2 };
	}
}
