/*
 * Pairs a game with the InfoGame holding its questions; both fields start null and change only
 * through their setters.
 */
package com.dortevio.gameplatform;

import com.dortevio.gameplatform.engine.travelparadise.InfoGame;

/**
 * A game together with the questions it plays.
 */
public class GameData {
	private IGame game;
	private InfoGame infoGame;

	public IGame getGame() {
		return game;
	}

	public void setGame(IGame game) {
		this.game = game;
	}

	public InfoGame getInfoGame() {
		return infoGame;
	}

	public void setInfoGame(InfoGame infoGame) {
		this.infoGame = infoGame;
	}
}
