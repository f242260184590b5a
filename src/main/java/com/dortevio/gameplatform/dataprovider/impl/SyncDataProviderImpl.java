/*
 * Serves game questions through IQuestionDataProvider by reading a question bank file with the
 * native JniSync engine, guided by a copied SGameInfo that lists the questions and the game type.
 * The constructor must find a non-null path, an existing file and an SGameInfo; otherwise jniSync
 * stays null, so getCount gives 0, getSubject gives -1 and getQuestion returns null. getQuestion
 * picks a builder by the game's type character. Each builder looks up the SQuestionInfo for the
 * index, fetches raw records from JniSync or its JniDds, and copies their fields and sound or
 * picture bytes into Data* objects. For some sync-game stems, parser swaps marked sound addresses
 * for voice tags and writes the audio under pathTmp.
 */
package com.dortevio.gameplatform.dataprovider.impl;

import com.dortevio.gameplatform.Parser;
import com.dortevio.gameplatform.PrintLog;
import com.dortevio.gameplatform.dataprovider.DataDdsTalkLib;
import com.dortevio.gameplatform.dataprovider.DataDdsWordLib;
import com.dortevio.gameplatform.dataprovider.DataHanziStructure;
import com.dortevio.gameplatform.dataprovider.DataLinkSentence;
import com.dortevio.gameplatform.dataprovider.DataListenSoundSelectPinyin;
import com.dortevio.gameplatform.dataprovider.DataNewWordLib;
import com.dortevio.gameplatform.dataprovider.DataSpokenLanguage;
import com.dortevio.gameplatform.dataprovider.DataSyncGame;
import com.dortevio.gameplatform.dataprovider.DataSyncWordLib;
import com.dortevio.gameplatform.dataprovider.IQuestionDataProvider;
import com.dortevio.gameplatform.engine.sync.JniDds;
import com.dortevio.gameplatform.engine.sync.JniSync;
import com.dortevio.gameplatform.engine.sync.LibOther;
import com.dortevio.gameplatform.engine.sync.MainLib;
import com.dortevio.gameplatform.engine.sync.NewWord;
import com.dortevio.gameplatform.engine.sync.Question;
import com.dortevio.gameplatform.engine.sync.SGameInfo;
import com.dortevio.gameplatform.engine.sync.SQuestionInfo;
import com.dortevio.gameplatform.engine.sync.SyncWord;
import com.dortevio.gameplatform.engine.sync.TalkSentenceContent;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class SyncDataProviderImpl implements IQuestionDataProvider {
	
	//  test
	private String tag = "SyncDataProviderImpl";
	/**
	 * When true, getDataNewWordLib also dumps each new-word sound to a fixed sdcard path through
	 * saveFile; nothing in this class changes it from false.
	 */
	private boolean testFlag = false;
	
	//  数据配置
	private String path;
	/**
	 * Prefix for sound files written by parser; file names are formed by plain concatenation, so a
	 * value without a trailing separator puts files beside the folder instead of inside it.
	 */
	private String pathTmp;
	private SGameInfo sGameInfo;
	/**
	 * Sound marker that parser compares with two-character windows of a stem; init builds it from
	 * a GBK byte table.
	 */
	private String flagListenQuestion = null;
	//  解析引擎
	private JniSync jniSync;
	
	//  初始化
	public SyncDataProviderImpl(String pathTmp, String path, Object obj) {
		super();
		// Fields are set only when all four checks pass; a null path or obj returns without
		// logging, the other failures log at level 3, and in every failing case jniSync stays
		// null.
		if (path != null && obj != null) {
			if (isFileExists(path)) {
				if (obj instanceof SGameInfo) {
					this.pathTmp = copyStringData(pathTmp);
																	//  create tmp folder
					createFolder(pathTmp);
					this.path = copyStringData(path);
					sGameInfo = new SGameInfo((SGameInfo) obj);
					// parser calls a method on flagListenQuestion, so it must be set here before
					// any stem is parsed.
					init();
					jniSync = new JniSync(path, 0);
				} else {
					log(3, "Error: wrong param!");
				}
			} else {
				log(3, "Error: file not exists!");
			}
		}
	}

	public SyncDataProviderImpl(String path, Object obj) {
		// With a null pathTmp no folder is created, and parser never saves sound files because
		// isFileExists(null) is false.
		this(null, path, obj);
	}
	
	private void init() {
		try {
			flagListenQuestion = new String(new byte[] { 12, 4 }, "GBK");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public String getPath() {
		return path;
	}

	@Override
	public int getSubject() {
		// -1 marks a provider whose constructor did not build the engine.
		if (jniSync != null) {
			return jniSync.getSubject();
		} else {
			return -1;
		}
	}

	@Override
	public int getCount() {
		// Stays 0 when the engine is missing or failed to load, so every index is then out of
		// range in getQuestion.
		int count = 0;
		if (jniSync != null) {
			if (jniSync.isInitSucceed()) {
				if (sGameInfo != null) {
					count = sGameInfo.getQuestionCount();
				}
			} else {
				count = 0;
			}
		}
		return count;
	}

	@Override
	public Object getQuestion(int index) {
		Object object = null;
		// The bank file is rechecked on every call, so deleting it after construction makes every
		// later lookup fail with a logged error.
		if (isFileExists(path)) {
			if (jniSync != null && jniSync.isInitSucceed()) {
				if ((index >= 0) && (index < getCount())) {
					if (sGameInfo != null) {
						char type = sGameInfo.getType();
						// The type character picks the builder, e.g. 'P' builds a hanzi structure
						// question; any character other than the four listed falls to the
						// sync-game builder.
						switch (type) {
						case ' ':
							object = getDataSpokenLanguage(index);
							break;
						case 'P':
							object = getDataHanziStructure(index);
							break;
						case '\u0010':
							object = getDataListenSoundSelectPinyin(index);
							break;
						case '`':
							object = getDataLinkSentence(index);
							break;
						default:
							object = getDataSyncGame(index);
							break;
						}
					}
				} else {
					log(3, "Error: index = " + index + " is out of range!");
				}
			} else {
				log(3, "Error: may be you have freed the memory!");
			}
		} else {
			log(3, "Error: file not exists!");
		}
		if (object != null) {
			// Each built question is traced at level 1; a null result is not logged here.
			log(object.toString());
		}
		return object;
	}
	
	//  获取写字题的同步字库
	private DataSyncWordLib getDataSyncWordLib(int index) {
		// Gives a result only for 'P' games; for any other type it returns null even for a valid
		// index. The sync word index of the question selects the record, which the SyncWord
		// overload converts.
		DataSyncWordLib dataSyncWordLib = null;
		if (sGameInfo != null) {
			SQuestionInfo sQuestionInfo = sGameInfo.getSQuestionInfo(index);
			if (sQuestionInfo != null) {
				if (sGameInfo.getType() == 'P') {
					dataSyncWordLib = getDataSyncWordLib(jniSync.getSyncWord(sQuestionInfo
							.getSyncWordIndex()));
				}
			}
		}
		return dataSyncWordLib;
	}
	
	private DataSyncWordLib getDataSyncWordLib(SyncWord sw) {
		// Null input gives null; the sound comes from library kind 3 at the word's sound address
		// and is left unset when no record is found.
		DataSyncWordLib dataSyncWordLib = null;
		if (sw != null) {
			dataSyncWordLib = new DataSyncWordLib();
			//  是否可以拆分
			dataSyncWordLib.setCanSplit(sw.isCanSplit());
			//  拼音
			dataSyncWordLib.setPinyinText(sw.getPinyin());
			//  词语
			dataSyncWordLib.setWordGroupText(sw.getWordGroup());
			//  声音
			LibOther libOther = jniSync.getLibOtherByAddr(3, sw.getAddrSound());
			if (libOther != null) {
				dataSyncWordLib.setDataSound(libOther.getData());
			}
		}
		return dataSyncWordLib;
	}
	
	//  获取听音选字题、听音选拼音题
	private DataNewWordLib getDataNewWordLib(int index) {
		DataNewWordLib dataNewWordLib = null;
		if (sGameInfo != null) {
			SQuestionInfo sQuestionInfo = sGameInfo.getSQuestionInfo(index);
			if (sQuestionInfo != null) {
				if (sGameInfo.getType() == '\u0010') {
					NewWord sw = jniSync.getNewWord(sQuestionInfo.getSyncWordIndex());
					if (sw != null) {
						dataNewWordLib = new DataNewWordLib();
						//  生字认读
						dataNewWordLib.setKnow(sw.getKnow());
						//  生字拼音
						dataNewWordLib.setStrPinyin(sw.getPinyin());
						//  生字汉字
						dataNewWordLib.setStrWord(sw.getWord());
						//  生字声音
						LibOther libOther = jniSync.getLibOtherByAddr(3, sw.getAddrSound());
						if (libOther != null) {
							dataNewWordLib.setSoundData(libOther.getData());
							
							if (testFlag) {
								String path = "/mnt/sdcard/test/dataNewWordLib" + index + ".mp3";
								saveFile(path, dataNewWordLib.getSoundData());
							}
						}
						//  同步规则
						int startIndex = sw.getStartIndex();
						int count = sw.getCount();
						if (count > 0) {
							DataSyncWordLib[] sules = new DataSyncWordLib[count];
							for (int i = 0; i < count; i++) {
								int j = startIndex + i;
								sules[i] = getDataSyncWordLib(jniSync.getSyncWord(j));
							}
							dataNewWordLib.setDataSyncWordLibs(sules);
						}
					}
				}
			}
		}
		return dataNewWordLib;
	}

	//  获取口语交际题
	private DataSpokenLanguage getDataSpokenLanguage(int index) {
		// Uses the question's dds word index in the JniDds main library; sound, example sound and
		// picture are each fetched by their own address. A missing JniDds or main record gives
		// null.
		DataSpokenLanguage dataSpokenLanguage = null;
		if (sGameInfo != null) {
			SQuestionInfo sQuestionInfo = sGameInfo.getSQuestionInfo(index);
			if (sQuestionInfo != null) {
				JniDds jniDds = jniSync.getJniDds();
				if (jniDds != null) {
					MainLib mainLib = jniDds.getMainLib(sQuestionInfo.getDdsWordIndex());
					if (mainLib != null) {
						DataDdsWordLib dataDdsWordLib = new DataDdsWordLib();
						//  可以读写
						dataDdsWordLib.setCanWrite(mainLib.isCanWrite());
						//  单词
						dataDdsWordLib.setWord(mainLib.getWord());
						//  音标
						dataDdsWordLib.setPhonetic(mainLib.getPhonetic());
						//  词性
						dataDdsWordLib.setProperty(mainLib.getProperty());
						//  单词释义
						dataDdsWordLib.setExplain(mainLib.getExplain());
						//  单词例句
						dataDdsWordLib.setEg(mainLib.getEg());
						//  例句释义
						dataDdsWordLib.setEgExpain(mainLib.getEgExpain());
						//  单词声音
						dataDdsWordLib.setDataSound(jniDds.getWordSound(mainLib.getAddrSound()));
						//  例句声音
						dataDdsWordLib.setDataEgSound(jniDds.getWordSound(mainLib.getAddrEgSound()));
						//  单词图片
						dataDdsWordLib.setDataPic(jniDds.getWordPic(mainLib.getAddrPic()));
						dataSpokenLanguage = new DataSpokenLanguage();
						dataSpokenLanguage.setDataDdsWordLib(dataDdsWordLib);
					}
				}
			}
		}
		return dataSpokenLanguage;
	}
	
	//  写字题
	private DataHanziStructure getDataHanziStructure(int index) {
		DataHanziStructure dataHanziStructure = null;
		DataSyncWordLib dataSyncWordLib = getDataSyncWordLib(index);	//  写字题
		if (dataSyncWordLib != null) {
			dataHanziStructure = new DataHanziStructure();
			dataHanziStructure.setDataSyncWordLib(dataSyncWordLib);
		}
		return dataHanziStructure;
	}
	
	//  听音选字题、听音选拼音
	private DataListenSoundSelectPinyin getDataListenSoundSelectPinyin(int index) {
		DataListenSoundSelectPinyin dataListenSoundSelectPinyin = null;
		DataNewWordLib dataNewWordLib = getDataNewWordLib(index);		//  听音选字
		if (dataNewWordLib != null) {
			dataListenSoundSelectPinyin = new DataListenSoundSelectPinyin();
			dataListenSoundSelectPinyin.setDataNewWordLib(dataNewWordLib);
		}
		return dataListenSoundSelectPinyin;
	}
	
	//  连词成句
	private DataLinkSentence getDataLinkSentence(int index) {
		// Each text field is an address and size pair in JniDds, decoded from GBK by getText; the
		// order value is copied as is, and the two sounds stay raw bytes.
		DataLinkSentence dataLinkSentence = null;
		if (sGameInfo != null) {
			SQuestionInfo sQuestionInfo = sGameInfo.getSQuestionInfo(index);
			if (sQuestionInfo != null) {
				JniDds jniDds = jniSync.getJniDds();
				if (jniDds != null) {
					TalkSentenceContent talkSentenceContent = jniDds.getTalkSentenceContent(sQuestionInfo
							.getAddrDdsSentence());
					if (talkSentenceContent != null) {
						DataDdsTalkLib ddsTalkLib = new DataDdsTalkLib();
						//  英文
						ddsTalkLib.setEnText(getText(jniDds.getTextAttribContent(
								talkSentenceContent.getTextAddr(), talkSentenceContent.getTextSize())));
						//  中文
						ddsTalkLib.setChText(getText(jniDds.getTextAttribContent(
								talkSentenceContent.getChTextAddr(), talkSentenceContent.getChTextSize())));
						//  角色
						ddsTalkLib.setRoleText(getText(jniDds.getTextAttribContent(
								talkSentenceContent.getRoleAddr(), talkSentenceContent.getRoleSize())));
						//  顺序
						ddsTalkLib.setOrderText(talkSentenceContent.getOrder());
						//  英文声音
						ddsTalkLib.setDataEnSound(jniDds.getSoundAttribContent(talkSentenceContent.getSoundAddr(), 
								talkSentenceContent.getSoundSize()));
						//  中文声音
						ddsTalkLib.setDataChSound(jniDds.getSoundAttribContent(talkSentenceContent.getChSoundAddr(), 
								talkSentenceContent.getChSoundSize()));
						dataLinkSentence = new DataLinkSentence();
						dataLinkSentence.setDataDdsTalkLib(ddsTalkLib);
					}
				}
			}
		}
		return dataLinkSentence;
	}

	//  同步游戏题
	private DataSyncGame getDataSyncGame(int index) {
		// The question record is fetched by question type and content address; every other field
		// is copied straight across except the stem.
		DataSyncGame dataSyncGame = null;
		if (sGameInfo != null) {
			SQuestionInfo sQuestionInfo = sGameInfo.getSQuestionInfo(index);
			if (sQuestionInfo != null) {
				Question question = jniSync.getQuestion(sQuestionInfo.getQuestionType(), 
						sQuestionInfo.getQuestionAddrContent());
				if (question != null) {
					dataSyncGame = new DataSyncGame();
					int type = question.getType();
					//  类型
					dataSyncGame.setType(type);
					//  题目描述
					dataSyncGame.setStrDescription(question.getDescription());
					//  题干
					String str = question.getStem();
					
					//  类型5、6、7的题干需解析声音标记
					if (type != 5 && type != 6 && type != 7) {
						dataSyncGame.setStrStem(str);
					} else if (str != null) {
						// strHead joins question type and content address, e.g. 3 and 120 give
						// "3_120", so sound files from different questions get distinct names.
						String strHead = sQuestionInfo.getQuestionType() + "_" 
								+ sQuestionInfo.getQuestionAddrContent();
						dataSyncGame.setStrStem(parser(strHead, str));
					}
					
					//  选项
					dataSyncGame.setStrChoice(question.getChoice());
					//  答案
					dataSyncGame.setStrAnswer(question.getAnswer());
					//  答案描述
					dataSyncGame.setStrAnswerDescription(question.getAnswerDescription());
					//  题目解析
					dataSyncGame.setStrExplain(question.getExplain());
					//  分数
					dataSyncGame.setStrScore(question.getScore());
					//  知识点
					dataSyncGame.setStrKnowledgeName(question.getKnowledgeName());
					//  填空区域
					dataSyncGame.setStrFillBlanksArea(question.getFillBlanksArea());
					//  匹配连线
					dataSyncGame.setStrColorItem(question.getColorItem());
				}
			}
		}
		return dataSyncGame;
	}

	@Override
	public int getRuleID(int index) {
		// The index is ignored: every question in a game shares the rule chosen by the game's
		// type, and -1 means no SGameInfo or no matching range.
		int ruleID = -1;
		if (sGameInfo != null) {
			ruleID = getRuleIDByType(sGameInfo.getType());
		}
		return ruleID;
	}

	@Override
	public int getGameType() {
		// 0 when no SGameInfo; otherwise the same four type characters as getQuestion map to 1 to
		// 4, and anything else to 5.
		int gameType = 0;
		if (sGameInfo != null) {
			char type = sGameInfo.getType();
			switch (type) {
			case ' ':
				gameType = 4;
				break;
			case '`':
				gameType = 3;
				break;
			case 'P':
				gameType = 1;
				break;
			case '\u0010':
				gameType = 2;
				break;
			default:
				gameType = 5;
				break;
			}
		}
		return gameType;
	}

	@Override
	public Object getOtherInfo() {
		return null;
	}

	//  create folder
	private void createFolder(String path) {
		// A null path does nothing; the mkdirs result is not checked, and the permissions are set
		// whether the folder was created now or already existed.
		if (path != null) {
			File f = new File(path);
			if (!f.exists()) {
				f.mkdirs();
			}
			setMode(f);
		}
	}

	private void setMode(File f) {
		if (f != null) {
			
			// With ownerOnly false, read and execute are granted to every user; write permission
			// is left as it was. The two results are only logged.
			boolean b1 = f.setReadable(true, false);
			boolean b2 = f.setExecutable(true, false);
			
			log(" b1 = " + b1 + " b2 = " + b2);
			
		}
	}
	
	@Override
	public void freeMemory() {
		if (jniSync != null) {
			jniSync.freeMemory();
		}
	}

	//  get text
	private String getText(byte[] data) {
		// Null data gives null; the bytes are decoded as GBK, and an unsupported charset also
		// leaves null.
		String tmp = null;
		if (data != null) {
			try {
				tmp = new String(data, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		return tmp;
	}
	
	//  是否存在
	private boolean isFileExists(String path) {
		// A null path counts as missing; the check covers files and folders alike.
		boolean exists = false;
		if (path != null) {
			File f = new File(path);
			if (f.exists()) {
				exists = true;
			}
		}
		return exists;
	}
	
	private void log(int level, String msg) {
		// Level 3 is used for errors in this class and level 1, through the one-argument form, for
		// traces.
		PrintLog.printLog(tag, msg, level);
	}
	
	private void log(String msg) {
		log(1, msg);
	}

	//  保存文件
	protected void saveFile(String path, byte[] buffer) {
		// A null path or buffer does nothing. An existing file is overwritten. If writing or
		// closing fails the file is deleted, while a failed open leaves any file created just
		// before in place.
		if (path != null && buffer != null) {
			log(path + " buffer.length = " + buffer.length);
			FileOutputStream fos = null;
			File f = new File(path);
			if (!f.exists()) {
				try {
					f.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			setMode(f);
			try {
				fos = new FileOutputStream(f);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
			if (fos != null) {
				boolean written = false;
				try {
					fos.write(buffer);
					fos.flush();
					written = true;
				} catch (IOException e) {
					e.printStackTrace();
				} finally {
					try {
						fos.close();
					} catch (IOException e) {
						written = false;
						e.printStackTrace();
					}
					if (!written) {
						f.delete();
					}
				}
			}
		}
	}
	
	//  按游戏类型区间取规则ID
	private int getRuleIDByType(int type) {
		if (type >= 16 && type <= 31) {
			return Parser.RULE_LISTEN_SELECT;
		} else if (type >= 32 && type <= 47) {
			return Parser.RULE_SPOKEN_LANGUAGE;
		} else if (type >= 48 && type <= 63) {
			return Parser.RULE_CHOICE;
		} else if (type >= 64 && type <= 79) {
			return Parser.RULE_CHOICE_2;
		} else if (type >= 80 && type <= 95) {
			return Parser.RULE_WRITE_HANZI;
		} else if (type >= 96 && type <= 111) {
			return Parser.RULE_LINK_SENTENCE;
		} else {
			return -1;
		}
	}
	
	//  解析数据
	private String parser(String strHead, String text) {
		// Copies text outside marker pairs one character at a time and replaces each pair with a
		// voice tag. Example: "ab" + marker + "57" + marker + "c" becomes "ab<voice src="…"/>c",
		// where the sound at address 57 in library kind 2 was saved to that path. Empty or null
		// text gives null.
		log("===" + text);
		StringBuffer sb = null;
		if (text != null) {
			int len = text.length();
			if (len > 0) {
				sb = new StringBuffer();
				String s;
				int i = 0;
				boolean flagStart = false;
				int end;
				int start = 0;
				while (i < len) {
					// Near the end only one character may remain, so the window shrinks to it.
					if (i + 2 > len) {
						s = text.substring(i, len);
					} else {
						s = text.substring(i, i + 2);
					}
					
					if (flagListenQuestion.equalsIgnoreCase(s)) {				//  标记声音的标记判断
						
						// Markers alternate between opening and closing; after an opening marker
						// with no closing one, the rest of the text is dropped.
						flagStart = !flagStart;
						
						if (flagStart) {
							
							start = i + flagListenQuestion.length();
						} else {
							
							end = i;
							// A closing marker right after an opening one holds no address and
							// emits nothing.
							if (end > start) {
								
								// Digits that do not parse become -1, which is still passed to the
								// lookup.
								int addr = changeStringToInt(text.substring(start, end));
								log("addr = " + addr);
								LibOther libOther = jniSync.getLibOtherByAddr(2, 
										addr);
								if (libOther != null) {
									sb.append("<voice src=");
									// The closing marker's position makes the name unique within
									// the stem, e.g. strHead "3_120" and i = 15 give pathTmp +
									// "3_120_15.mp3".
									String path = pathTmp + strHead + "_" + i + ".mp3";
									
									// The tag is appended even when the folder is missing and the
									// file is not written.
									if (isFileExists(pathTmp)) {
										saveFile(path, libOther.getData());
									}
									sb.append("\"" + path + "\"/>");
								}
							}
						}
						i += flagListenQuestion.length();
					} else {
						
						// Characters between markers are the address digits, so they are not
						// copied.
						if (!flagStart) {
							
							sb.append(text.substring(i, i + 1));
						}
						i++;
					}
				}
			}
		}
		return sb != null ? sb.toString() : null;
	}
	
	private int changeStringToInt(String string) {
		// Null or unparsable input gives -1, which cannot be told apart from a parsed "-1".
		int i = -1;
		if (string != null) {
			try {
				i = Integer.parseInt(string);
			} catch (Exception e) {}
		}
		return i;
	}
	
	//  copy string data
	private String copyStringData(String toCopy) {
		// A null input stays null.
		return toCopy != null ? new String(toCopy) : null;
	}
}
