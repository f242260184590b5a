/*
 * Turns a packed study file into lists of game entries. The constructor passes the path and offset
 * to native code, which fills the catalogue tree, the DDS offset and the success flag, and a
 * JniDds dictionary is opened when that offset is non-negative. The catalogue is a flat array in
 * which each node records its own position and its parent's position, and the child and unit
 * helpers scan forward from a node. addSGameInfo walks every descendant of a node and looks up
 * papers and resources through native calls. It adds dictionary games for the subject that
 * getSubject derives from the file suffix, and merges everything by game type into the caller's
 * list.
 */
package com.dortevio.gameplatform.engine.sync;

import android.util.Log;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Locale;

public class JniSync {
	/**
	 * Package types read from ContentIndexInfo: addSGameInfo looks up LIB_TYPE_DATA entries as
	 * paper IDs and LIB_TYPE_INDEX entries as resource IDs.
	 */
	public static final int LIB_TYPE_INDEX = 1;
	public static final int LIB_TYPE_QUESTION = 2;
	public static final int LIB_TYPE_DATA = 3;

	/**
	 * Static switch shared by all instances; when false, every log call returns at once.
	 */
	private static boolean showLog = true;

	private boolean isInitSucceed;
	private String path;
	private int subject;
	/**
	 * Set to the constructor offset only when init succeeds.
	 */
	private int offsetSync;
	private int offset;
	private int offsetDds;
	private long pointerCplusObjectSync;
	/**
	 * No Java code in this class assigns paperCount, so getPaperCount returns 0 unless the native
	 * side sets it.
	 */
	private int paperCount;
	private CatalogStructNode[] catalogStructNode;

	private JniDds jniDds;

	static {
		// Every native method below needs this library loaded; a load failure caught here is only
		// printed.
		try {
			System.loadLibrary("JniGamePlatformSync");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public JniSync(String path, int offset) {
		this.path = path;
		this.offset = offset;

		// the native side fills in isInitSucceed, offsetDds and the catalogue
		init(path, offset);

		log("offsetDds = " + offsetDds);
		if (isInitSucceed) {
			// On success the path is stored again as a copy; getPath, getSubject and getHead all
			// read this field.
			if (path != null)
				this.path = new String(path);

			this.offsetSync = offset;

			// A zero offset still creates JniDds here, but isHaveDds then reports false because it
			// needs offsetDds above zero.
			if (offsetDds >= 0) {
				jniDds = new JniDds(path, offsetDds);
			}

		}
	}

	/**
	 * 释放内存
	 */
	public void freeMemory() {
		// Native state is released first, then the dictionary; the catalogue array stays
		// referenced, but getUnitNodePos returns null once the flag is cleared.
		unInit();

		if (jniDds != null) {
			jniDds.freeMemory();
		}

		this.isInitSucceed = false;
	}

	/**
	 * 获取试卷个数
	 * 
	 * @return
	 */
	public int getPaperCount() {
		return paperCount;
	}

	/**
	 * 
	 * @return DDS字典对象
	 */
	public JniDds getJniDds() {
		return jniDds;
	}

	/**
	 * 根据试卷ID获取试卷详细信息
	 * 
	 * @param strPaperId
	 *            试卷ID
	 * @return 试卷信息
	 */
	public PaperInfo getPaperInfoByPaperId(String strPaperId) {
		PaperInfo info = null;
		// IDs go to native code as GBK bytes; a null ID or an encoding failure yields null without
		// any native call.
		byte[] bPaperId = getBytes(strPaperId);
		if (bPaperId != null) {
			info = getPaperInfoByPaperId(bPaperId);
		}

		return info;
	}

	/**
	 * 根据资源ID获取资源详细信息
	 * 
	 * @param strDataId
	 *            资源ID
	 * @return 资源详细信息
	 */
	public DataInfo getDataInfoByDataId(String strDataId) {
		DataInfo info = null;
		byte[] bDataId = getBytes(strDataId);
		if (bDataId != null) {
			info = getDataInfoByDataId(bDataId);
		}
		return info;
	}

	/*
	 * 返回目录树的所有节点
	 */
	public CatalogStructNode[] getCatalogStructNode() {
		return catalogStructNode;
	}

	/**
	 * 获取单元列表,只是索引单元信息,非内容单元.
	 * 
	 * @return
	 */
	public ArrayList<Integer> getUnitNodePos() {

		int typeInfo = LIB_TYPE_INDEX;

		if (getSubject() == 2) { // 英语
			typeInfo = LIB_TYPE_QUESTION;
		}

		ArrayList<Integer> listUnitIndex = null;

		// Returns null, not an empty list, when init failed or no catalogue exists.
		if (isInitSucceed() && catalogStructNode != null) {
			listUnitIndex = new ArrayList<Integer>();
			for (CatalogStructNode node : catalogStructNode) {
				if (node == null) {
					continue;
				}

				// Only nodes whose parent is position 0 count as top-level.
				if (node.getParentPos() == 0) {
					boolean isFlag = true;
					if (isFlag) {
						int nDataType = node.getType();
						// For subject 2, a top-level node of type 2 is itself a unit, and any
						// other top-level node contributes its direct children instead; e.g. a
						// type-1 node at 1 with children at 2 and 5 adds 2 and 5.
						if (getSubject() == 2) { // 英语
							if (nDataType == 2) {
								listUnitIndex.add(node.getPos());
							} else { // 目录里面有目录的情况,直接遍历子项
								ArrayList<CatalogStructNode> listChildren = getChildrenList(
										catalogStructNode, node.getPos());
								if (listChildren != null) {
									for (CatalogStructNode nodeChild : listChildren) {
										if (nodeChild != null) {
											listUnitIndex.add(nodeChild.getPos());
										}
									}
								}
							}
						} else {
							// Every other subject takes each top-level node as a unit.
							listUnitIndex.add(node.getPos());
						}
					} else {
						if (node.getType() == typeInfo) {
							log(node.toString());
							listUnitIndex.add(node.getPos());
						}
					}
				}

			}
		}

		return listUnitIndex;
	}

	/**
	 * 根据目录的位置（索引）获取其子索引位置
	 * 
	 * @param nPos
	 *            目录的索引位置
	 * @return 其子索引位置列表
	 */
	public ArrayList<Integer> getChildrenIndex(int nPos) {
		return getChildrenIndex(getNode(nPos));
	}

	public ArrayList<Integer> getChildrenIndex(CatalogStructNode node) {
		ArrayList<Integer> listIndex = null;
		if (node != null) {
			listIndex = getChildrenIndex(node.getPos(), node.getParentPos());
		}
		return listIndex;
	}

	/**
	 * Collects all descendants, not just direct children, by relying on a layout where a node's
	 * subtree follows it: the scan continues while each node's parent position is greater than the
	 * start node's parent. E.g. start 3 with parent 1, then 4 (parent 3), 5 (parent 4), 6 (parent
	 * 1) gives [4, 5].
	 */
	private ArrayList<Integer> getChildrenIndex(int nPos, int nParentPos) {
		ArrayList<Integer> listIndex = null;
		if (catalogStructNode != null) {
			int len = catalogStructNode.length;
			if (len > 0) {
				CatalogStructNode node;
				listIndex = new ArrayList<Integer>();
				for (int i = nPos + 1; i < len; i++) {
					node = catalogStructNode[i];
					// A null slot ends the scan, unlike getChildrenList, which skips nulls.
					if (node == null) {
						break;
					}

					if (node.getParentPos() > nParentPos) {
						listIndex.add(node.getPos());
					} else {
						break;
					}
				}
			}

		}

		return listIndex;
	}

	/**
	 * 根据节点位置（索引）获取节点名称
	 * 
	 * @param nPos
	 *            节点的位置
	 * @return 节点名称
	 */
	public String getNodeName(int nPos) {
		String name = null;

		CatalogStructNode node = getNode(nPos);
		if (node != null) {
			name = node.getName();
		}

		return name;
	}

	/**
	 * 根据节点位置（索引）获取节点
	 * 
	 * @param nPos
	 *            节点的位置
	 * @return 节点详细信息
	 */
	public CatalogStructNode getNode(int nPos) {
		CatalogStructNode node = null;

		// Any out-of-range position or a missing catalogue gives null.
		if (catalogStructNode != null && nPos >= 0
				&& nPos < catalogStructNode.length) {
			node = catalogStructNode[nPos];
		}

		return node;
	}

	/**
	 * 根据目录的当前索引号返回其所在的单元索引
	 * 
	 * @param nPos
	 *            目录的当前索引
	 * @return 其所在单元的索引，-1表示其不属于任何一个单元
	 */
	public int getUnitIndexByNodePos(int nPos) {
		int index = -1;
		// The unit list is rebuilt on every call, so each lookup costs a full catalogue scan.
		ArrayList<Integer> listUnitPos = getUnitNodePos();
		if (listUnitPos != null) {
			int nCount = listUnitPos.size();
			// Unit i spans from its start up to, but not including, the next unit's start. The
			// last unit runs to the end of the catalogue. E.g. units at 1 and 5 with 9 nodes: 1-4
			// give 0, 5-8 give 1, 0 gives -1.
			for (int i = 0; i < nCount; i++) {
				int nStartPos = listUnitPos.get(i);
				int nEndPos;
				if (i + 1 < nCount) {
					nEndPos = listUnitPos.get(i + 1);
				} else {
					nEndPos = catalogStructNode.length;
				}

				if (nPos >= nStartPos && nPos < nEndPos) {
					index = i;
					break;
				}
			}
		}

		return index;
	}

	/**
	 * 向列表中增加游戏信息（游戏信息会根据类型进行归类）
	 * 
	 * @param listSGameInfo
	 *            目标游戏信息列表
	 * @param sGameInfo
	 *            被添加的游戏信息
	 * @return 是否成功添加
	 */
	private boolean addListSGameInfo(ArrayList<SGameInfo> listSGameInfo,
			SGameInfo sGameInfo) {
		// Keeps at most one entry per game type: an entry whose type already exists is merged into
		// the existing one with mergeQuestion and not stored itself; otherwise it is appended.
		// Returns true whenever both arguments are non-null.
		boolean isSucceed = false;
		if (listSGameInfo != null && sGameInfo != null) {
			isSucceed = true;
			boolean isHave = false;
			for (SGameInfo tmpRes : listSGameInfo) {
				if (tmpRes == null) {
					continue;
				}

				if (tmpRes.getType() == sGameInfo.getType()) {
					isHave = true;
					tmpRes.mergeQuestion(sGameInfo);
					break;
				}
			}

			if (!isHave) {
				listSGameInfo.add(sGameInfo);
			}
		}
		return isSucceed;
	}

	/**
	 * 自动添加同步包的辞典游戏信息
	 * 
	 * @param listSGameInfo
	 *            目标游戏信息列表
	 * @param nUnitIndex
	 *            单元的索引值
	 * @param nUnitType
	 *            单元的类型
	 * @return 是否成功添加
	 */
	private boolean addListSGameInfo(ArrayList<SGameInfo> listSGameInfo,
			int nUnitIndex, char nUnitType) {
		// Builds at most one dictionary game per call, created only on the first qualifying item,
		// so a unit with no matches passes null to the merging overload, which ignores it.
		boolean isSucceed = false;
		if (jniDds != null) {
			switch (nUnitType) {
			// The '`' passed by addSGameInfo is char 0x60 and lands here; its ' ' is char 0x20 and
			// takes the word branch.
			case (char) 0x60:
				// 判断本单元是否有要句法
				TalkUnitContent localTalkUnitContent = jniDds
						.getTalkUnitContent(nUnitIndex);
				SGameInfo talkGameInfo = null;
				if (localTalkUnitContent != null) {
					int nTitleCount = localTalkUnitContent.getTitleCount();

					for (int j = 0; j < nTitleCount; j++) {
						int i = localTalkUnitContent.getTitleAddr(j);
						TalkTitleContent localTalkTitleContent = jniDds
								.getTalkTitleContent(i);
						if (localTalkTitleContent == null) {
							continue;
						}

						int sentenceCount = localTalkTitleContent
								.getSentenceCount();
						for (int k = 0; k < sentenceCount; k++) {
							int m = localTalkTitleContent.getSentenceAddr(k);
							TalkSentenceContent localTalkSentenceContent = jniDds
									.getTalkSentenceContent(m);
							if (localTalkSentenceContent == null) {
								continue;
							}

							// Only sentences whose attrib has bit 0x10 set become questions,
							// recorded by their DDS sentence address.
							int attrib = localTalkSentenceContent.getAttrib();
							attrib = attrib & 0x10;
							if (attrib != 0) {
								SQuestionInfo questionInfo = new SQuestionInfo();
								questionInfo.setAddrDdsSentence(m);
								if (talkGameInfo == null) {
									talkGameInfo = new SGameInfo();
									talkGameInfo.setResFrom(7); // 来源是DDS
									talkGameInfo.setType(nUnitType);
								}

								talkGameInfo.addSQuestionInfo(questionInfo);
							}
						}
					}
				}

				addListSGameInfo(listSGameInfo, talkGameInfo);
				break;
			case (char) 0x20:
				// 判断本单元是否有单词库
				if (jniDds.isHaveWordLib()) {
					// 获取本单元的单词库信息
					int nCatalogueIndex = jniDds.getCatalogueIndex(nUnitIndex);
					CatalogueLib catalogLib = jniDds
							.getCatalogueLib(nCatalogueIndex);

					SGameInfo wordGameInfo = null;
					if (catalogLib != null) {
						int nCount = catalogLib.getCount();
						int nStartIndex = catalogLib.getStartIndex();
						for (int i = 0; i < nCount; i++) {
							SQuestionInfo questionInfo = new SQuestionInfo();
							// Indices are shifted down by one from the library start: start 5 with
							// count 3 gives 4, 5 and 6.
							questionInfo.setDdsWordIndex(nStartIndex + i - 1);
							if (wordGameInfo == null) {
								wordGameInfo = new SGameInfo();
								wordGameInfo.setResFrom(7); // 来源是DDS
								wordGameInfo.setType(nUnitType);
							}

							wordGameInfo.addSQuestionInfo(questionInfo);
						}
					}

					addListSGameInfo(listSGameInfo, wordGameInfo);
				}

				break;

			default:
				break;
			}
		}

		return isSucceed;
	}

	/**
	 * 向列表中添加某试卷的所有信息
	 * 
	 * @param listSGameInfo
	 *            信息列表
	 * @param paperInfo
	 *            试卷信息
	 * @return 是否成功添加
	 */
	private boolean addListSGameInfo(ArrayList<SGameInfo> listSGameInfo,
			PaperInfo paperInfo) {
		// Makes one game per paper game type; each entry is an index into the paper's
		// small-question index, which supplies the question type and content address, or -1 for
		// both when the index is out of range.
		boolean isSucceed = false;
		if (listSGameInfo != null && paperInfo != null) {
			isSucceed = true;

			LibSmallQuestionIndex questionIndex = paperInfo
					.getLibSmallQuestionIndex();
			int nType;
			int nCount;
			int nIndex;
			int nIndexQuestionAddr; // 小题具体内容地址
			GameTypeInfo gameTypeInfo;
			SGameInfo sGameInfo;
			SQuestionInfo sQuestionInfo;
			int nTypeCount = paperInfo.getGameTypeCount();
			for (int i = 0; i < nTypeCount; i++) {
				gameTypeInfo = paperInfo.getGameTypeInfo(i);
				if (gameTypeInfo == null) {
					continue;
				}

				sGameInfo = new SGameInfo();
				sGameInfo.setResFrom(3); // 来源是同步包
				sGameInfo.setType(gameTypeInfo.getType());
				sGameInfo.setName(gameTypeInfo.getName());

				nCount = gameTypeInfo.getCount();
				for (int j = 0; j < nCount; j++) {
					nIndex = gameTypeInfo.getIndex(j);

					nType = questionIndex.getType(nIndex);
					nIndexQuestionAddr = questionIndex.getAddrContent(nIndex);

					sQuestionInfo = new SQuestionInfo();
					sQuestionInfo.setQuestionType(nType);
					sQuestionInfo.setQuestionAddrContent(nIndexQuestionAddr);

					sGameInfo.addSQuestionInfo(sQuestionInfo);
				}

				addListSGameInfo(listSGameInfo, sGameInfo);
			}
		}

		return isSucceed;
	}

	/**
	 * 向列表中增加某资源包的所有信息
	 * 
	 * @param listSGameInfo
	 *            信息列表
	 * @param dataInfo
	 *            资源信息
	 * @return 是否成功添加
	 */
	private boolean addListSGameInfo(ArrayList<SGameInfo> listSGameInfo,
			DataInfo dataInfo) {
		// Only the sync-word range is used, and both game types, 'P' and char 0x10, receive the
		// same indices from start to start+count-1; e.g. start 10 with count 3 gives 10, 11 and 12
		// for each.
		boolean isSucceed = false;
		if (listSGameInfo != null && dataInfo != null) {
			isSucceed = true;
			LibInfoLearningHanzi libInfoLearningHanzi = dataInfo
					.getLibInfoLearningHanzi();
			if (libInfoLearningHanzi != null) {
				char[] cArrayGameType = new char[] { 'P', '\u0010' };
				for (char gameType : cArrayGameType) {
					SGameInfo sGameInfo = new SGameInfo();
					sGameInfo.setResFrom(1);
					sGameInfo.setType(gameType);

					for (int j = 0; j < libInfoLearningHanzi
							.getCountSyncWord(); j++) {
						SQuestionInfo sQuestionInfo = new SQuestionInfo();
						sQuestionInfo.setSyncWordIndex(libInfoLearningHanzi
								.getStartIndexSyncWord() + j);
						sGameInfo.addSQuestionInfo(sQuestionInfo);
					}

					addListSGameInfo(listSGameInfo, sGameInfo);
				}
			}
		}

		return isSucceed;
	}

	/**
	 * 根据索引号填充所有游戏信息
	 * 
	 * @param listSGameInfo
	 *            游戏信息存放地
	 * @param nNodePos
	 *            索引号
	 * @return 是否填充成功
	 */
	public boolean addSGameInfo(ArrayList<SGameInfo> listSGameInfo, int nNodePos) {
		// Returns true for any non-null list, even when nothing is added; an unknown node position
		// yields no children and leaves the list unchanged.
		boolean isSucceed = false;
		if (listSGameInfo != null) {
			isSucceed = true;
			ArrayList<Integer> listNodePos = getChildrenIndex(nNodePos);
			if (listNodePos != null) {
				for (int nPos : listNodePos) {
					CatalogStructNode node = getNode(nPos);
					if (node != null) {
						ContentInfo contentInfo = node.getContentInfo();
						if (contentInfo == null) {
							continue;
						}

						// Only nodes whose content type is 0x61 carry game entries.
						if (contentInfo.getType() == (char) 0x61) {
							// 提取每个游戏的信息
							int nContentCount = contentInfo.getCount();

							if (nContentCount > 0) {
								log("The catalogue content from count = "
										+ nContentCount);
								ContentIndexInfo contentIndexInfo;
								PaperInfo tmpPaperInfo;
								DataInfo tmpDataInfo;
								for (int j = 0; j < nContentCount; j++) {
									contentIndexInfo = contentInfo
											.getContentIndexInfo(j);
									if (contentIndexInfo == null) {
										continue;
									}

									log(contentIndexInfo.toString());

									int nIndexType = contentIndexInfo
											.getPackageType();
									// For subject 2 with a dictionary, the unit holding the
									// current descendant nPos, not nNodePos, also supplies
									// sentence and word games.
									if (nIndexType == JniSync.LIB_TYPE_DATA) {
										tmpPaperInfo = this
												.getPaperInfoByPaperId(contentIndexInfo
														.getIndex());
										if (tmpPaperInfo != null) {
											log(tmpPaperInfo.toString());
										}

										addListSGameInfo(listSGameInfo,
												tmpPaperInfo);
										if (getSubject() == 2 && isHaveDds()) {
											int nUnitIndex = getUnitIndexByNodePos(nPos);

											log("unitIndex = " + nUnitIndex);

											addListSGameInfo(listSGameInfo,
													nUnitIndex,
													'`');
											addListSGameInfo(listSGameInfo,
													nUnitIndex,
													' ');
										}

									} else if (nIndexType == JniSync.LIB_TYPE_INDEX
											&& getSubject() == 0) {
										// Resource entries are used only when the subject is 0.
										tmpDataInfo = this
												.getDataInfoByDataId(contentIndexInfo
														.getIndex());
										if (tmpDataInfo != null) {
											log(tmpDataInfo.toString());
										}
										addListSGameInfo(listSGameInfo,
												tmpDataInfo);
									}
								}
							}
						}
					}
				}
			}
		}
		return isSucceed;
	}

	/**
	 * 是否初始化成功
	 * 
	 * @return
	 */
	public boolean isInitSucceed() {
		return isInitSucceed;
	}

	/**
	 * 文件路径
	 * 
	 * @return
	 */
	public String getPath() {
		return path;
	}

	/**
	 * 是否有DDS对象
	 * <p>
	 * offsetDds 大于 0 且 jniDds对象不为空
	 * 
	 * @return
	 */
	public boolean isHaveDds() {
		return offsetDds > 0 && jniDds != null;
	}

	/**
	 * 文件的类型
	 * <p>
	 * 0: 语文<br>
	 * 1: 数学<br>
	 * 2: 英语<br>
	 * -1: 不明类型
	 * 
	 * @return
	 */
	public int getSubject() {
		// Recomputed from the path suffix on each call and cached in subject; with a null path the
		// cached value, initially 0, is returned. Because the path is lower-cased first, a path
		// ending in SAM also gives 1.
		if (path != null) {
			String lastEnd = new String(path);
			lastEnd = lastEnd.toLowerCase(Locale.getDefault());
			if (lastEnd.endsWith("sae") || lastEnd.endsWith("sal")) {
				subject = 2;
			} else if (lastEnd.endsWith("sac")) {
				subject = 0;
			} else if (lastEnd.endsWith("sam")) {
				subject = 1;
			} else {
				subject = -1;
			}

		}
		return subject;
	}

	public void setInitSucceed(boolean isInitSucceed) {
		this.isInitSucceed = isInitSucceed;
	}

	private byte[] getBytes(String text) {
		byte[] b = null;

		if (text != null) {
			try {
				// GBK matches the decoding in getText, LibOther.getName and MainLib.getText.
				b = text.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return b;
	}

	@SuppressWarnings("unused")
	private String getText(byte[] data) {
		String text = null;
		if (data != null) {
			try {
				text = new String(data, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return text;
	}

	private String tag = "JniSync";

	/**
	 * 
	 * @param nType
	 *            0:verbose, 1:info, 2:warn, 3:error.
	 * @param text
	 */
	private void log(int nType, String text) {
		// Any level outside 0 to 3 falls through to debug.
		if (!showLog) {
			return;
		}

		switch (nType) {
		case 0:
			Log.v(tag, text);
			break;
		case 1:
			Log.i(tag, text);
			break;
		case 2:
			Log.w(tag, text);
			break;

		case 3:
			Log.e(tag, text);
			break;

		default:
			Log.d(tag, text);
			break;
		}
	}

	/**
	 * All internal logging goes through here at info level.
	 */
	private void log(String text) {
		log(1, text);
	}

	/**
	 * 从目录中提取特定目录的直接子目录
	 * 
	 * @param nodes
	 *            总目录
	 * @param nIndex
	 *            要提取子目录的目录索引
	 * @return
	 */
	public static ArrayList<CatalogStructNode> getChildrenList(
			CatalogStructNode[] nodes, int nIndex) {
		// Returns direct children only, relying on the same subtree-follows-node layout: nulls are
		// skipped, deeper descendants are passed over, and the scan stops at the first node whose
		// parent precedes nIndex. E.g. nIndex 1 followed by 2 (parent 1), 3 (parent 2), 4 (parent
		// 1), 5 (parent 0) yields nodes 2 and 4.
		ArrayList<CatalogStructNode> listResult = null;
		if (nodes != null) {
			listResult = new ArrayList<CatalogStructNode>();
			CatalogStructNode cataNode;
			int len = nodes.length;
			for (int i = nIndex + 1; i < len; i++) {
				cataNode = nodes[i];
				if (cataNode == null) {
					continue;
				}

				if (cataNode.getParentPos() < nIndex) {
					break;
				} else if (cataNode.getParentPos() == nIndex) {
					listResult.add(cataNode);
				}
			}
		}

		return listResult;
	}

	public Head getHead() {
		// Reopens the file on every call and reads at the constructor's offset.
		return getHead(this.path, this.offset);
	}

	public static Head getHead(String path, int offset) {
		// Returns null when the file cannot be opened, a single read returns fewer than 0x200
		// bytes, or an IO error occurs; an opened file is closed in every case.
		Head head = null;
		RandomAccessFile raf = null;

		try {
			raf = new RandomAccessFile(path, "r");
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		}
		if (raf != null) {
			try {
				raf.seek(offset);

				byte[] buf = new byte[0x200];

				if (buf.length == raf.read(buf)) {
					head = new Head();
					int nSeek = 0;
					// The four fields fill the block exactly: 0x10 + 0x12c + 0x10 + 0xb4 = 16 +
					// 300 + 16 + 180 = 512 = 0x200 bytes.
					head.setDataFlag(Util.copy(buf, nSeek, 0x10));
					nSeek += 0x10;
					head.setId(Util.copy(buf, nSeek, 0x12c));
					nSeek += 0x12c;
					head.setVersionCode(Util.copy(buf, nSeek, 0x10));
					nSeek += 0x10;
					head.setReserve(Util.copy(buf, nSeek, 0xb4));
				}

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					raf.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

		return head;
	}

	private native boolean init(String absolutePath, int nOffset);

	private native boolean unInit();

	/**
	 * These byte-array forms take GBK-encoded IDs; the String overloads above do that encoding.
	 */
	public native PaperInfo getPaperInfoByPaperId(byte[] bPaperId);

	public native DataInfo getDataInfoByDataId(byte[] bDataId);

	public native NewWord getNewWord(int nIndex);

	public native SyncWord getSyncWord(int nIndex);

	public native Question getQuestion(int nQuestionType, int nAddrQuestion);

	public native LibOther getLibOtherByAddr(int nAddrMatOther, int nLenMatOther);

}
