/*
 * Game ID 6, offering the choice rules RULE_CHOICE and RULE_CHOICE_2 through a fresh array per
 * call.
 */
package com.dortevio.gameplatform;

/**
 * 宝瓶捉妖
 */
public class GameAquariusCatchDemon implements IGame {
	public static final int ID = 6;

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public int[] getRuleID() {
		return new int[] { Parser.RULE_CHOICE, Parser.RULE_CHOICE_2 };
	}
}
