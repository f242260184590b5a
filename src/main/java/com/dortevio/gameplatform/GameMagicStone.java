/*
 * Game ID 2, offering choice questions under RULE_CHOICE and RULE_CHOICE_2, in a new array each
 * call.
 */
package com.dortevio.gameplatform;

/**
 * 魔法石
 */
public class GameMagicStone implements IGame {
	public static final int ID = 2;

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public int[] getRuleID() {
		return new int[] { Parser.RULE_CHOICE, Parser.RULE_CHOICE_2 };
	}
}
