package com.dortevio.gameplatform.dataprovider.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortevio.devicelib.DeviceLibrary;
import com.dortevio.gameplatform.GameAngrayCat;
import com.dortevio.gameplatform.GameData;
import com.dortevio.gameplatform.GameListenSoundDance;
import com.dortevio.gameplatform.dataprovider.DataTravelParadiseGame;
import com.dortevio.gameplatform.dataprovider.IQuestionDataProvider;
import com.dortevio.gameplatform.engine.travelparadise.InfoGame;
import com.dortevio.gameplatform.engine.travelparadise.InfoQuestion;
import com.dortevio.gameplatform.engine.travelparadise.JniTravelParadise;
import com.dortevio.gameplatform.engine.travelparadise.LibGameType;
import com.dortevio.gameplatform.engine.travelparadise.LibOther;
import com.dortevio.gameplatform.engine.travelparadise.LibQuestionContent;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

/**
 * A travel-paradise library made here, 512 bytes into its file: question 7 (a picture question
 * with three choices) and question 8 (words to put in order).
 */
@RunWith(RobolectricTestRunner.class)
public class TravelParadiseDataProviderImplTest {
	private static final int OFFSET = 512;
	private static final String PIC = "\f\u0001";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String path;
	private String tmpPath;
	private DeviceLibrary lib;

	@Before
	public void setUp() throws Exception {
		path = tmp.newFile("paradise.dat").getPath();
		tmpPath = tmp.newFolder("pics").getPath() + "/";
		lib = DeviceLibrary.create(path, OFFSET);
		lib.put("getAddrQuestionContent", 70, 7);
		lib.put("getLibQuestionContentByAddr", DeviceLibrary.record(LibQuestionContent.class,
				"pDescription", "选出正确的图", "pStem", "看图" + PIC + "33" + PIC,
				"pChoice", "A\u0005B\u0005C", "pAnswer", "B", "pTime", "30"), 70);
		lib.put("getLibOtherByAddr", DeviceLibrary.record(LibOther.class, "pData",
				new byte[] {8, 9}), 33);
		lib.put("getAddrQuestionContent", 80, 8);
		lib.put("getLibQuestionContentByAddr", DeviceLibrary.record(LibQuestionContent.class,
				"pStem", "连词成句", "pChoice", "I\rlike\rcats"), 80);
	}

	@Test
	public void theGamesOfARuleGiveItsQuestions() throws Exception {
		LibGameType types = DeviceLibrary.record(LibGameType.class, "count", 2,
				"flag", new int[] {0, 16}, "questionCount", new int[] {1, 1},
				"pIndex", new int[][] {{7}, {8}});
		ArrayList<GameData> games = new JniTravelParadise(path, OFFSET).getListGameData(types);

		// six games play rule 0 and one plays rule 16
		assertEquals(7, games.size());
		assertEquals(GameAngrayCat.ID, games.get(0).getGame().getID());
		assertEquals(GameListenSoundDance.ID, games.get(6).getGame().getID());
		InfoGame infoGame = games.get(0).getInfoGame();
		assertEquals(OFFSET, infoGame.getOffset());

		IQuestionDataProvider provider = new TravelParadiseDataProviderImpl(tmpPath, path, infoGame);
		assertEquals(1, provider.getCount());
		assertEquals(6, provider.getGameType());
		assertEquals(0, provider.getRuleID(0));
		Object q = provider.getQuestion(0);
		assertTrue(q instanceof DataTravelParadiseGame);
		String pic = tmpPath + "stem_0_6.png";
		assertTrue(q.toString(), q.toString().contains("ruleID=0, questionIndex=7, "
				+ "strDescription=选出正确的图, strStem=看图<img src=\"" + pic + "\"/>, "
				+ "strChoice=[A, B, C], strAnswer=B"));
		assertArrayEquals(new byte[] {8, 9}, Files.readAllBytes(new File(pic).toPath()));
	}

	private IQuestionDataProvider provider(int ruleID, int questionIndex) {
		InfoQuestion question = new InfoQuestion();
		question.setRuleID(ruleID);
		question.setQuestionIndex(questionIndex);
		InfoGame game = new InfoGame();
		game.setOffset(OFFSET);
		game.addInfoQuestion(question);
		return new TravelParadiseDataProviderImpl(tmpPath, path, game);
	}

	@Test
	public void theRuleDecidesHowChoicesAreSplit() {
		// words to order come one per line
		assertTrue(provider(17, 8).getQuestion(0).toString().contains("strChoice=[I, like, cats]"));
		// a rule without choices leaves them out
		assertTrue(provider(25, 8).getQuestion(0).toString().contains("strChoice=null"));
	}
}
