/*
 * Java front end to a native library that reads a data file and turns its index tables into
 * objects the game platform can use. The constructor hands the file path and offset to native
 * init; until freeMemory runs, the native getters resolve addresses into Lib records.
 * getListInfoSpecial walks these records from grade to subject to special, and
 * getBigAdventureLibGameType searches them for one game-type table. getListGameData matches each
 * rule flag in such a table against the rule ids of a fixed set of games and groups question
 * indexes per game. analyseKnowledgePoint is a separate static parser for link markup in text.
 */
package com.dortevio.gameplatform.engine.travelparadise;

import com.dortevio.gameplatform.GameAngrayCat;
import com.dortevio.gameplatform.GameAquariusCatchDemon;
import com.dortevio.gameplatform.GameData;
import com.dortevio.gameplatform.GameEagleCatchesChicken;
import com.dortevio.gameplatform.GameFireBalloon;
import com.dortevio.gameplatform.GameFish;
import com.dortevio.gameplatform.GameListenSoundDance;
import com.dortevio.gameplatform.GameMagicStone;
import com.dortevio.gameplatform.GameRunRabbit;
import com.dortevio.gameplatform.IGame;
import com.dortevio.gameplatform.PrintLog;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

public class JniTravelParadise {
	
	static {
		try {
			// Loads the native library once, when the class is first initialized; every native
			// method below depends on it.
			System.loadLibrary("JniTravelParadise");
		} catch (Exception e) {
			
		}
		
	}
	
	private String tag = JniTravelParadise.class.getSimpleName();
	
	/**
	 * Grade index that both lookup methods start from; while it is null they return null.
	 */
	private LibIndexGradeInfo libIndexGradeInfo;
	
	private int addrLibGameType;
	
	private long pointerCplusObject;
	
	public static final String PACK_KNOWLEDGE_POINT = "01";
	public static final String PACK_MAGIC_BOOK = "02";
	
	/**
	 * Gate checked by the two lookup methods; freeMemory clears it, so lookups return null after
	 * release.
	 */
	private boolean isInitSucceed;
	
	/**
	 * Copied into every InfoGame that getListGameData creates.
	 */
	private int offset;
	
	/**
	 * Set by the constructor and cleared by freeMemory, so the native release runs at most once
	 * per object.
	 */
	private boolean isObjAlive;
	
	/**
	 * Sets isObjAlive before init so that a later freeMemory call reaches unInit.
	 */
	public JniTravelParadise(String filePath, int offset) {
		if (filePath != null) {
			log(filePath);
		}
		isObjAlive = true;
		init(filePath, offset);
	}
	
	public JniTravelParadise(String filePath) {
		this(filePath, 0);
	}
	
	public static native boolean isValid(String filePath);
	
	public static native boolean isHaveBigAdventure(String filePath);
	
	private native boolean init(String filePath, int offset);

	private native boolean unInit();
	
	/**
	 * Calls after the first do nothing. Afterwards isInitSucceed is false, so getListInfoSpecial
	 * and getBigAdventureLibGameType return null.
	 */
	public void freeMemory() {
		if (isObjAlive) {
			isObjAlive = false;
			unInit();
			isInitSucceed = false;
		}
	}
	
	public native LibDifficulty getLibDifficulty(int flag, int index);
	
	public native LibOther getLibOtherByAddr(int addr);
	
	public native LibGameType getLibGameTypeByAddr(int addr);
	
	/**
	 * Resolves a question position to its content address first; a negative address gives null
	 * without calling the native reader.
	 */
	public LibQuestionContent getLibQuestionContentByIndex(int index) {
		int addrQuestionContent = getAddrQuestionContent(index);
		return addrQuestionContent >= 0 ? getLibQuestionContentByAddr(addrQuestionContent) : null;
	}
	
	public native LibQuestionContent getLibQuestionContentByAddr(int addr);
	
	public native int getAddrQuestionContent(int index);
	
	public native LibIndexSpecialInfo getLibIndexSpecialInfoByAddr(int addr);
	
	public native LibIndexSubjectInfo getLibIndexSubjectInfoByAddr(int addr);
	
	public native byte getLevel(int index);
	
	public native byte getExplainFlag(int index);
	
	public native byte[] getLibTextContentByAddr(int addrTextContent);
	
	public native int[] getLibPicPlayByAddr(int addr);
	
	public boolean isInitSucceed() {
		return isInitSucceed;
	}

	public LibIndexGradeInfo getLibIndexGradeInfo() {
		return libIndexGradeInfo;
	}
	
	/**
	 * Walks from grade to subject list to special list and builds one InfoSpecial per special.
	 * Each one gets its subject flag, its difficulty and game-type addresses, and its name read as
	 * text and decoded from GBK. Example: a grade with two subjects holding 3 and 2 specials
	 * yields 5 items in that order. The result is null, never empty, when init failed, the grade
	 * is missing or no specials were found.
	 */
	public ArrayList<InfoSpecial> getListInfoSpecial(int grade) {
		ArrayList<InfoSpecial> listInfoSpecial = null;
		if (isInitSucceed()) {
			if (libIndexGradeInfo != null) {
				log(libIndexGradeInfo.toString());
				if (libIndexGradeInfo.haveGrade(grade)) {
					int addrSubjectInfo = libIndexGradeInfo.getAddrSubjectInfo(grade);
					log("addrSubjectInfo = " + addrSubjectInfo);
					LibIndexSubjectInfo libIndexSubjectInfo = getLibIndexSubjectInfoByAddr(addrSubjectInfo);
					if (libIndexSubjectInfo != null) {
						int count = libIndexSubjectInfo.getCount();
						int subject = -1;
						int addrSpecialInfo = -1;
						LibIndexSpecialInfo libIndexSpecialInfo = null;
						int size = 0;
						InfoSpecial infoSpecial = null;
						for (int i = 0 ; i < count ; i++) {
							subject = libIndexSubjectInfo.getFlag(i);
							addrSpecialInfo = libIndexSubjectInfo.getAddrSpecialInfo(i);
							libIndexSpecialInfo = getLibIndexSpecialInfoByAddr(addrSpecialInfo);
							if (libIndexSpecialInfo != null) {
								size = libIndexSpecialInfo.getCount();
								for (int j = 0 ; j < size ; j++) {
									infoSpecial = new InfoSpecial();
									infoSpecial.setSubject(subject);
									infoSpecial.setAddrDifficulty(libIndexSpecialInfo.getAddrSpecialDifficulty(j));
									infoSpecial.setAddrGameTypeInfo(libIndexSpecialInfo.getAddrGameType(j));
									infoSpecial.setStrName(getText(getLibTextContentByAddr(libIndexSpecialInfo.getAddrSpecialName(j))));
									// The list is created lazily, so finding nothing keeps the
									// null result.
									if (listInfoSpecial == null) {
										listInfoSpecial = new ArrayList<InfoSpecial>();
									}
									if (listInfoSpecial != null) {
										listInfoSpecial.add(infoSpecial);
									}
								}
							}
						}
					}
				}
			}
		}
		return listInfoSpecial;
	}
	
	/**
	 * Returns the game-type table of the first subject entry whose flag is 9 in the grade. An
	 * address of 0 or less, including the case of no such entry, gives null.
	 */
	public LibGameType getBigAdventureLibGameType(int grade) {
		if (isInitSucceed()) {
			int addrLibGameType = -1;
			if (libIndexGradeInfo != null) {
				if (libIndexGradeInfo.haveGrade(grade)) {
					int addrSubjectInfo = libIndexGradeInfo.getAddrSubjectInfo(grade);
					LibIndexSubjectInfo libIndexSubjectInfo = getLibIndexSubjectInfoByAddr(addrSubjectInfo);
					if (libIndexSubjectInfo != null) {
						int count = libIndexSubjectInfo.getCount();
						int subject = -1;
						// subject flag 9 marks the big adventure entry
						for (int i = 0 ; i < count ; i++) {
							subject = libIndexSubjectInfo.getFlag(i);
							if (subject == 9) {
								addrLibGameType = libIndexSubjectInfo.getAddrGameTypeInfo(i);
								break;
							}
						}
					}
				}
			}
			if (addrLibGameType > 0) {
				return getLibGameTypeByAddr(addrLibGameType);
			}
		}
		return null;
	}
	
	/**
	 * Builds fresh game instances on every call; the array order defines the positions that
	 * getListGameIndex returns.
	 */
	private IGame[] getAllGames() {
		IGame[] allGames = new IGame[] {new GameAngrayCat(), new GameMagicStone(), new GameFireBalloon(), new GameEagleCatchesChicken(),
				                        new GameListenSoundDance(), new GameAquariusCatchDemon(), new GameFish(), new GameRunRabbit()};
		return allGames;
	}
	
	/**
	 * True when the game's rule-id list contains RuleId; a null game or a null list counts as
	 * unsupported.
	 */
	private boolean isSupportRuleId(IGame game, int RuleId) {
		boolean isSupport = false;
		if (game != null) {
			int[] ruleIdTmp = game.getRuleID();
			if (ruleIdTmp != null) {
				for (int tmp : ruleIdTmp) {
					if (RuleId == tmp) {
						isSupport = true;
						break;
					}
				}
			}
		}
		return isSupport;
	}
	
	/**
	 * Collects the positions in allGames of every game that supports RuleId, so one rule can map
	 * to several games. The list is empty, not null, when none match.
	 */
	private ArrayList<Integer> getListGameIndex(IGame[] allGames, int RuleId) {
		ArrayList<Integer> listGameIndex = null;
		if (allGames != null) {
			listGameIndex = new ArrayList<Integer>();
			int length = allGames.length;
			for (int i = 0 ; i < length ; i++) {
				if (isSupportRuleId(allGames[i], RuleId)) {
					listGameIndex.add(i);
				}
			}
		}
		return listGameIndex;
	}
	
	/**
	 * Linear search that matches by getID rather than by reference and returns -1 when the game
	 * has no GameData yet. This is what merges questions from different rule flags into one game.
	 */
	private int getGameIndex(ArrayList<GameData> listGameData, IGame game) {
		int index = -1;
		if (listGameData != null && game != null) {
			int size = listGameData.size();
			for (int i = 0 ; i < size ; i++) {
				GameData gameData = listGameData.get(i);
				if (gameData != null) {
					IGame tmpGame = gameData.getGame();
					if (tmpGame != null) {
						if (tmpGame.getID() == game.getID()) {
							index = i;
							break;
						}
					}
				}
			}
		}
		return index;
	}
	
	/**
	 * 根据题型信息解析出游戏信息
	 * @param libGameType
	 * @return
	 */
	public ArrayList<GameData> getListGameData(LibGameType libGameType) {
		// For each entry i of the table, every game supporting flag i gets the first
		// getQuestionCount(i) values of getIndex(i) as questions, each tagged with that flag. A
		// game gets one GameData the first time it matches, and later entries append to it.
		// Example: flags [3, 5] with 2 and 1 questions, plus a game supporting both, give one
		// GameData with three questions. Returns null for a null table or a count of 0 or less.
		ArrayList<GameData> listGameData = null;
		IGame[] allGames = getAllGames();
		if (libGameType != null) {
			log(2, libGameType.toString());
			int count = libGameType.getCount();
			if (count > 0) {
				listGameData = new ArrayList<GameData>();
				int RuleId = -1;
				ArrayList<Integer> listGameIndex = null;
				int size = 0;
				IGame game = null;
				int index = -1;
				GameData gameData = null;
				InfoGame infoGame = null;
				int[] indexs = null;
				InfoQuestion infoQuestion = null;
				for (int i = 0 ; i < count ; i++) {
					RuleId = libGameType.getFlag(i);
					listGameIndex = getListGameIndex(allGames, RuleId);
					if (listGameIndex != null) {
						size = listGameIndex.size();
						for (int j = 0 ; j < size ; j++) {
							game = allGames[listGameIndex.get(j)];
							index = getGameIndex(listGameData, game);
							if (index == -1) {
								gameData = new GameData();
								gameData.setGame(game);
								infoGame = new InfoGame();
								infoGame.setOffset(offset);
								indexs = libGameType.getIndex(i);
								// Reads indexs[k] for every k below getQuestionCount(i), so row i
								// must hold at least that many entries.
								for (int k = 0 ; k < libGameType.getQuestionCount(i) ; k++) {
									infoQuestion = new InfoQuestion();
									infoQuestion.setRuleID(RuleId);
									infoQuestion.setQuestionIndex(indexs[k]);
									infoGame.addInfoQuestion(infoQuestion);
								}
								gameData.setInfoGame(infoGame);
								listGameData.add(gameData);
							} else {
								gameData = listGameData.get(index);
								if (gameData != null) {
									infoGame = gameData.getInfoGame();
									if (infoGame != null) {
										indexs = libGameType.getIndex(i);
										for (int k = 0 ; k < libGameType.getQuestionCount(i) ; k++) {
											infoQuestion = new InfoQuestion();
											infoQuestion.setRuleID(RuleId);
											infoQuestion.setQuestionIndex(indexs[k]);
											infoGame.addInfoQuestion(infoQuestion);
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return listGameData;
	}
	
	/**
	 * Scans for link elements of the form <link target="PACK<TAB>BOOK" entry="WORD">NAME</link>
	 * and returns one item per element, in text order. Example: <link target="a<TAB>b"
	 * entry="w">n</link> gives pack a, book b, word w and name n. Null text gives null, and text
	 * without links gives an empty list.
	 */
	public static ArrayList<KnowledgePointItem> analyseKnowledgePoint(String strText) {
		if (strText == null) {
			return null;
		}
		
		ArrayList<KnowledgePointItem> listKnowledgePointItem = new ArrayList<KnowledgePointItem>();
		
		String strLink1 = "<link target=\"";
		String strLink2 = "\" entry=\"";
		String strLink3 = "\">";
		String strLink4 = "</link>";
		
		// pack and book are separated by a tab
		byte[] byteStrSplit = new byte[1];
		byteStrSplit[0] = 9;
		// split reads this as a regular expression, which matches a literal tab.
		String strSplit = new String(byteStrSplit);
		
		int indexLink1 = 0;
		int indexLink2 = 0;
		int indexLink3 = 0;
		int indexLink4 = 0;
		int indexStart = 0;
		String[] datas = null;
		String pack = null;
		String book = null;
		String word = null;
		String name = null;
		// Each pass resumes from the last marker found. A missing entry marker, or a target that
		// does not split into exactly two tab-separated parts, ends the scan and keeps the items
		// gathered so far.
		while ((indexLink1 = strText.indexOf(strLink1, indexStart)) >= 0) {
			indexStart = indexLink1;
			indexLink2 = strText.indexOf(strLink2, indexStart);
			if (indexLink2 <= indexStart) {
				break;
			}
			datas = strText.substring(indexStart + strLink1.length(), indexLink2).split(strSplit);
			if (datas == null || datas.length != 2) {
				break;
			}
			pack = datas[0];
			book = datas[1];
			indexStart = indexLink2;
			indexLink3 = strText.indexOf(strLink3, indexStart);
			word = strText.substring(indexStart + strLink2.length(), indexLink3);
			indexStart = indexLink3;
			indexLink4 = strText.indexOf(strLink4, indexStart);
			name = strText.substring(indexStart + strLink3.length(), indexLink4);
			listKnowledgePointItem.add(new KnowledgePointItem(pack, book, word, name));
		}
		
		return listKnowledgePointItem;
	}
	
	/**
	 * Same grouping as the single-table overload, but one GameData list spans all the tables, so a
	 * game supported in several tables collects all their questions. Null tables are skipped, and
	 * the result stays null unless some table has a count above 0.
	 */
	public ArrayList<GameData> getListGameData(List<LibGameType> listLibGameType) {
		ArrayList<GameData> listGameData = null;
		IGame[] allGames = getAllGames();
		if (listLibGameType != null) {
			int count = 0;
			int RuleId = -1;
			int size = 0;
			ArrayList<Integer> listGameIndex = null;
			IGame game = null;
			int index = -1;
			GameData gameData = null;
			InfoGame infoGame = null;
			int[] indexs = null;
			InfoQuestion infoQuestion = null;
			for (LibGameType libGameType : listLibGameType) {
				if (libGameType != null) {
					log(2, libGameType.toString());
					count = libGameType.getCount();
					if (count > 0) {
						if (listGameData == null) {
							listGameData = new ArrayList<GameData>();
						}
						for (int i = 0 ; i < count ; i++) {
							RuleId = libGameType.getFlag(i);
							listGameIndex = getListGameIndex(allGames, RuleId);
							if (listGameIndex != null) {
								size = listGameIndex.size();
								for (int j = 0 ; j < size ; j++) {
									game = allGames[listGameIndex.get(j)];
									index = getGameIndex(listGameData, game);
									if (index == -1) {
										gameData = new GameData();
										gameData.setGame(game);
										infoGame = new InfoGame();
										infoGame.setOffset(offset);
										indexs = libGameType.getIndex(i);
										for (int k = 0 ; k < libGameType.getQuestionCount(i) ; k++) {
											infoQuestion = new InfoQuestion();
											infoQuestion.setRuleID(RuleId);
											infoQuestion.setQuestionIndex(indexs[k]);
											infoGame.addInfoQuestion(infoQuestion);
										}
										gameData.setInfoGame(infoGame);
										listGameData.add(gameData);
									} else {
										gameData = listGameData.get(index);
										if (gameData != null) {
											infoGame = gameData.getInfoGame();
											if (infoGame != null) {
												indexs = libGameType.getIndex(i);
												for (int k = 0 ; k < libGameType.getQuestionCount(i) ; k++) {
													infoQuestion = new InfoQuestion();
													infoQuestion.setRuleID(RuleId);
													infoQuestion.setQuestionIndex(indexs[k]);
													infoGame.addInfoQuestion(infoQuestion);
												}
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
		return listGameData;
	}
	
	/**
	 * Decodes native text bytes as GBK; null input or an unsupported charset gives null.
	 */
	private String getText(byte[] data) {
		String strTmp = null;
		if (data != null) {
			try {
				strTmp = new String(data, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return strTmp;
	}

	public int getAddrLibGameType() {
		return addrLibGameType;
	}

	/**
	 * Level 1 is the default for plain messages; table dumps use level 2.
	 */
	private void log(int level, String msg) {
		PrintLog.printLog(tag, msg, level);
	}
	
	private void log(String msg) {
		log(1, msg);
	}
	
}
