package com.dortevio.gameplatform.dataprovider.impl;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortevio.devicelib.DeviceLibrary;
import com.dortevio.gameplatform.dataprovider.DataHanziStructure;
import com.dortevio.gameplatform.dataprovider.DataLinkSentence;
import com.dortevio.gameplatform.dataprovider.DataListenSoundSelectPinyin;
import com.dortevio.gameplatform.dataprovider.DataSpokenLanguage;
import com.dortevio.gameplatform.dataprovider.DataSyncGame;
import com.dortevio.gameplatform.dataprovider.IQuestionDataProvider;
import com.dortevio.gameplatform.engine.sync.CatalogStructNode;
import com.dortevio.gameplatform.engine.sync.ContentIndexInfo;
import com.dortevio.gameplatform.engine.sync.ContentInfo;
import com.dortevio.gameplatform.engine.sync.GameTypeInfo;
import com.dortevio.gameplatform.engine.sync.JniSync;
import com.dortevio.gameplatform.engine.sync.LibOther;
import com.dortevio.gameplatform.engine.sync.LibSmallQuestionIndex;
import com.dortevio.gameplatform.engine.sync.MainLib;
import com.dortevio.gameplatform.engine.sync.NewWord;
import com.dortevio.gameplatform.engine.sync.PaperInfo;
import com.dortevio.gameplatform.engine.sync.Question;
import com.dortevio.gameplatform.engine.sync.SGameInfo;
import com.dortevio.gameplatform.engine.sync.SQuestionInfo;
import com.dortevio.gameplatform.engine.sync.SyncWord;
import com.dortevio.gameplatform.engine.sync.TalkSentenceContent;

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
 * Questions of sync packages made here: a Chinese package whose unit holds one paper, and an
 * English one with a dictionary part.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncDataProviderImplTest {
	private static final int DDS_OFFSET = 4096;
	private static final String MARK = "\f\u0004";

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String tmpPath;

	@Before
	public void setUp() throws Exception {
		tmpPath = tmp.newFolder("sound").getPath() + "/";
	}

	private static SGameInfo game(char type, SQuestionInfo... questions) {
		SGameInfo info = new SGameInfo();
		info.setType(type);
		for (SQuestionInfo q : questions) {
			info.addSQuestionInfo(q);
		}
		return info;
	}

	@Test
	public void aUnitsPaperGivesItsQuestionsWithTheirSounds() throws Exception {
		String path = tmp.newFile("chinese.sac").getPath();
		DeviceLibrary lib = DeviceLibrary.create(path);
		ContentInfo content = DeviceLibrary.record(ContentInfo.class, "type", 0x61, "count", 1,
				"pContentIndexInfo", new ContentIndexInfo[] {DeviceLibrary.record(
						ContentIndexInfo.class, "packageType", JniSync.LIB_TYPE_DATA, "pIndex", "P001")});
		lib.field("catalogStructNode", new CatalogStructNode[] {
				DeviceLibrary.record(CatalogStructNode.class, "pos", 0, "parentPos", -1, "pName", "第一单元"),
				DeviceLibrary.record(CatalogStructNode.class, "pos", 1, "parentPos", 0,
						"contentInfo", content)});
		GameTypeInfo listening = DeviceLibrary.record(GameTypeInfo.class, "type", '0',
				"pName", "听一听", "count", 2, "pIndex", new int[] {0, 1});
		lib.put("getPaperInfoByPaperId", DeviceLibrary.record(PaperInfo.class,
				"gameTypeInfo", new GameTypeInfo[] {listening},
				"libSmallQuestionIndex", DeviceLibrary.record(LibSmallQuestionIndex.class,
						"count", 2, "pType", new int[] {5, 1}, "pAddrContent", new int[] {40, 80})),
				"P001");
		lib.put("getQuestion", DeviceLibrary.record(Question.class, "type", 5,
				"pStem", "听" + MARK + "12" + MARK + "选", "pAnswer", "B"), 5, 40);
		lib.put("getQuestion", DeviceLibrary.record(Question.class, "type", 1,
				"pStem", "1" + MARK + "2"), 1, 80);
		lib.put("getLibOtherByAddr", DeviceLibrary.record(LibOther.class, "pData",
				new byte[] {1, 2, 3}), 2, 12);

		JniSync sync = new JniSync(path, 0);
		ArrayList<SGameInfo> games = new ArrayList<SGameInfo>();
		sync.addSGameInfo(games, 0);
		assertEquals(1, games.size());
		IQuestionDataProvider provider = new SyncDataProviderImpl(tmpPath, path, games.get(0));

		assertEquals(2, provider.getCount());
		assertEquals(5, provider.getGameType());
		assertEquals(0, provider.getRuleID(0));
		Object first = provider.getQuestion(0);
		assertTrue(first instanceof DataSyncGame);
		// the sound between the two marks is saved and the stem points at it
		String sound = tmpPath + "5_40_5.mp3";
		assertTrue(first.toString(), first.toString().contains(
				"strStem=听<voice src=\"" + sound + "\"/>选, strChoice"));
		assertTrue(first.toString().contains("strAnswer=B"));
		assertArrayEquals(new byte[] {1, 2, 3}, Files.readAllBytes(new File(sound).toPath()));
		// only listening questions (types 5 to 7) carry sounds in their stem
		assertTrue(provider.getQuestion(1).toString().contains("strStem=1" + MARK + "2,"));
	}

	private String englishPackage(DeviceLibrary[] libs) throws Exception {
		String path = tmp.newFile("english.sae").getPath();
		libs[0] = DeviceLibrary.create(path).field("offsetDds", DDS_OFFSET);
		libs[1] = DeviceLibrary.create(path, DDS_OFFSET);
		return path;
	}

	@Test
	public void dictionaryQuestionsComeFromTheDictionaryPart() throws Exception {
		DeviceLibrary[] libs = new DeviceLibrary[2];
		String path = englishPackage(libs);
		DeviceLibrary dds = libs[1];
		dds.put("getMainLib", DeviceLibrary.record(MainLib.class, "word", "apple",
				"explain", "苹果", "addrSound", 7, "addrPic", 8, "canWriteFlag", new byte[] {1}), 3);
		dds.put("getWordSound", new byte[] {4, 4}, 7);
		dds.put("getWordPic", new byte[] {5, 5, 5}, 8);
		dds.put("getTalkSentenceContent", DeviceLibrary.record(TalkSentenceContent.class,
				"textAddr", 100, "textSize", 12, "chTextAddr", 200, "chTextSize", 8,
				"soundAddr", 300, "soundSize", 2, "order", "2"), 50);
		dds.put("getTextAttribContent", DeviceLibrary.gbk("How are you?"), 100, 12);
		dds.put("getTextAttribContent", DeviceLibrary.gbk("你好吗"), 200, 8);
		dds.put("getSoundAttribContent", new byte[] {6, 6}, 300, 2);

		SQuestionInfo word = new SQuestionInfo();
		word.setDdsWordIndex(3);
		IQuestionDataProvider spoken = new SyncDataProviderImpl(tmpPath, path, game(' ', word));
		assertEquals(4, spoken.getGameType());
		assertEquals(25, spoken.getRuleID(0));
		Object q = spoken.getQuestion(0);
		assertTrue(q instanceof DataSpokenLanguage);
		assertTrue(q.toString(), q.toString().contains("canWrite=true, word=apple"));
		assertTrue(q.toString().contains("dataSound=2 bytes, dataEgSound=null, dataPic=3 bytes"));

		SQuestionInfo sentence = new SQuestionInfo();
		sentence.setAddrDdsSentence(50);
		IQuestionDataProvider link = new SyncDataProviderImpl(tmpPath, path, game('`', sentence));
		assertEquals(3, link.getGameType());
		q = link.getQuestion(0);
		assertTrue(q instanceof DataLinkSentence);
		assertTrue(q.toString(), q.toString().contains(
				"enText=How are you?, chText=你好吗, roleText=null, orderText=2, dataEnSound=2 bytes"));
	}

	@Test
	public void wordQuestionsComeFromTheSyncWords() throws Exception {
		String path = tmp.newFile("words.sac").getPath();
		DeviceLibrary lib = DeviceLibrary.create(path);
		lib.put("getSyncWord", DeviceLibrary.record(SyncWord.class, "split", 1,
				"pWordGroup", "学生", "pPinyin", "xue sheng", "addrSound", 9), 4);
		// the new word 学 is practised with the sync word 学生
		lib.put("getNewWord", DeviceLibrary.record(NewWord.class, "know", 1, "pWord", "学",
				"pPinyin", "xue", "addrSound", 9, "startIndex", 4, "count", 1), 4);
		lib.put("getLibOtherByAddr", DeviceLibrary.record(LibOther.class, "pData",
				new byte[] {7}), 3, 9);
		SQuestionInfo q = new SQuestionInfo();
		q.setSyncWordIndex(4);

		Object write = new SyncDataProviderImpl(tmpPath, path, game('P', q)).getQuestion(0);
		assertTrue(write instanceof DataHanziStructure);
		assertTrue(write.toString(), write.toString().contains(
				"canSplit=true, pinyinText=xue sheng, wordGroupText=学生, dataSound=1 bytes"));

		Object listen = new SyncDataProviderImpl(tmpPath, path, game('\u0010', q)).getQuestion(0);
		assertTrue(listen instanceof DataListenSoundSelectPinyin);
		assertTrue(listen.toString(), listen.toString().contains(
				"know=1, strPinyin=xue, strWord=学, soundData=1 bytes, dataSyncWordLibs=[DataSyncWordLib"
				+ " [canSplit=true, pinyinText=xue sheng, wordGroupText=学生, dataSound=1 bytes]]"));
	}

	@Test
	public void thereAreNoQuestionsWithoutTheDictionaryOrAfterTheMemoryIsFreed() throws Exception {
		String path = tmp.newFile("plain.sae").getPath();
		DeviceLibrary.create(path);
		SQuestionInfo word = new SQuestionInfo();
		word.setDdsWordIndex(3);
		IQuestionDataProvider spoken = new SyncDataProviderImpl(tmpPath, path, game(' ', word));
		assertEquals(1, spoken.getCount());
		assertNull(spoken.getQuestion(0));
		assertNull(spoken.getQuestion(1));

		DeviceLibrary[] libs = new DeviceLibrary[2];
		String english = englishPackage(libs);
		libs[1].put("getMainLib", DeviceLibrary.record(MainLib.class, "word", "apple"), 3);
		IQuestionDataProvider freed = new SyncDataProviderImpl(tmpPath, english, game(' ', word));
		freed.freeMemory();
		assertEquals(0, freed.getCount());
		assertNull(freed.getQuestion(0));

		IQuestionDataProvider missing = new SyncDataProviderImpl(tmpPath,
				new File(tmp.getRoot(), "none.sae").getPath(), game(' ', word));
		assertEquals(0, missing.getCount());
		assertEquals(-1, missing.getSubject());
	}

	@Test
	public void theLastCatalogueNodeBelongsToTheLastUnit() throws Exception {
		String path = tmp.newFile("units.sac").getPath();
		DeviceLibrary.create(path).field("catalogStructNode", new CatalogStructNode[] {
				DeviceLibrary.record(CatalogStructNode.class, "pos", 0, "parentPos", -1),
				DeviceLibrary.record(CatalogStructNode.class, "pos", 1, "parentPos", 0),
				DeviceLibrary.record(CatalogStructNode.class, "pos", 2, "parentPos", 1),
				DeviceLibrary.record(CatalogStructNode.class, "pos", 3, "parentPos", 0),
				DeviceLibrary.record(CatalogStructNode.class, "pos", 4, "parentPos", 3)});
		JniSync sync = new JniSync(path, 0);

		assertEquals(0, sync.getUnitIndexByNodePos(2));
		assertEquals(1, sync.getUnitIndexByNodePos(4));
	}
}
