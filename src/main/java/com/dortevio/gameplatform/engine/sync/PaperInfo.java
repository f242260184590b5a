/*
 * Groups a paper-library index, a small-question-library index and an array of game-type entries,
 * and gives bounds-checked read access to that array.
 */
package com.dortevio.gameplatform.engine.sync;

import java.util.Arrays;

/**
 * 试卷的基本信息
 * 
 *
 */
public class PaperInfo {
	
	// 试卷库索引
	private LibPaperIndex libPaperIndex;
	
	// 小题库索引
	private LibSmallQuestionIndex libSmallQuestionIndex;
	
	// 游戏类型信息数组
	private GameTypeInfo[] gameTypeInfo;
	
	public LibPaperIndex getLibPaperIndex() {
		return libPaperIndex;
	}

	public LibSmallQuestionIndex getLibSmallQuestionIndex() {
		return libSmallQuestionIndex;
	}

	public int getGameTypeCount() {
		return gameTypeInfo != null ? gameTypeInfo.length : 0;
	}

	/**
	 * 获取当前游戏类型
	 *
	 * @param index
	 * @return 索引越界时返回null
	 */
	public GameTypeInfo getGameTypeInfo(int index) {
		// A null array counts as zero entries, so any index returns null instead of throwing.
		if(index >= 0 && index < getGameTypeCount()){
			return gameTypeInfo[index];
		}
		return null;
	}
	
	@Override
	public String toString() {
		// Only the first ten game-type entries are printed; for example, an array of 25 shows
		// indices 0 to 9.
		return "PaperInfo [libPaperIndex=" + libPaperIndex
				+ ", libSmallQuestionIndex=" + libSmallQuestionIndex
				+ ", getGameTypeCount=" + getGameTypeCount()
				+ ", gameTypeInfo="
				+ (gameTypeInfo != null ? Arrays.asList(gameTypeInfo).subList(
						0, Math.min(gameTypeInfo.length, 10)) : null) + "]";
	}
	
}
