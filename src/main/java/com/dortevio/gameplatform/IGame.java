package com.dortevio.gameplatform;

/**
 * A game of the platform: its ID and the question rules (Parser.RULE_*) it can play.
 */
public interface IGame {
	int getID();

	int[] getRuleID();
}
