/*
 * Game ID 8, playing only RULE_LINK_SENTENCE, whose questions are TYPE_ORDER word orderings.
 */
package com.dortevio.gameplatform;

/**
 * 小兔快跑
 */
public class GameRunRabbit implements IGame {
	public static final int ID = 8;

	@Override
	public int getID() {
		return ID;
	}

	@Override
	public int[] getRuleID() {
		return new int[] { Parser.RULE_LINK_SENTENCE };
	}
}
