package com.dortevio.middleschoolsync.index;

/**
 * 题目信息,难度,类型,是否为主观题
 */
public class QuestionLevel {

	/**
	 * 总题目个数
	 */
	private int count;
	/**
	 * 题目等级
	 */
	private byte[] level;
	/**
	 * 题目类型 <br>
	 * {@link ExerciseSheetParameter#QUESTION_TYPE_CONSOLIDATED} 综合题<br>
	 * {@link ExerciseSheetParameter#QUESTION_TYPE_SIMPLE} 简单题<br>
	 * {@link ExerciseSheetParameter#QUESTION_TYPE_CHOICE} 选择题<br>
	 * {@link ExerciseSheetParameter#QUESTION_TYPE_LIST} 列表题<br>
	 * {@link ExerciseSheetParameter#QUESTION_TYPE_READING} 阅读题<br>
	 * {@link ExerciseSheetParameter#QUESTION_TYPE_CONVERSATION} 对话题 <br>
	 * {@link ExerciseSheetParameter#QUESTION_TYPE_LISTING} 听力题
	 */
	private byte[] type;
	/**
	 * 是否是主观题。0,不是主观题，1主观题
	 */
	private byte[] subjective;

	public int getCount() {
		return count;
	}

	/**
	 * @return 题目等级
	 */
	public byte[] getLevel() {
		// Returns the stored array itself, so writes by the caller change this object.
		return level;
	}

	/**
	 * @param index
	 * @return 题目等级
	 */
	public Byte getLevel(int index) {
		// A missing array or an out-of-range index yields null rather than an exception. The boxed
		// Byte lets callers tell that apart from a real level of 0.
		if (level != null && index >= 0 && index < level.length) {
			return level[index];
		}
		return null;
	}

	/**
	 * @return 题目类型 <br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_CONSOLIDATED} 综合题<br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_SIMPLE} 简单题<br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_CHOICE} 选择题<br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_LIST} 列表题<br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_READING} 阅读题<br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_CONVERSATION} 对话题 <br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_LISTING} 听力题
	 */
	public byte[] getType() {
		return type;
	}

	/**
	 * @param index
	 * @return 题目类型 <br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_CONSOLIDATED} 综合题<br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_SIMPLE} 简单题<br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_CHOICE} 选择题<br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_LIST} 列表题<br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_READING} 阅读题<br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_CONVERSATION} 对话题 <br>
	 *         {@link ExerciseSheetParameter#QUESTION_TYPE_LISTING} 听力题
	 */
	public Byte getType(int index) {
		// Same bounds rule as getLevel(int): null when the array is absent or the index falls
		// outside it.
		if (type != null && index >= 0 && index < type.length) {
			return type[index];
		}
		return null;
	}

	/**
	 * @return 是否是主观题。0,不是主观题，1主观题
	 */
	public byte[] getSubjective() {
		return subjective;
	}

	/**
	 * @return 是否是主观题。0,不是主观题，1主观题
	 */
	public Byte getSubjective(int index) {
		// Gives 0 or 1 for a valid index and null otherwise, so unboxing without a null check can
		// throw.
		if (subjective != null && index >= 0 && index < subjective.length) {
			return subjective[index];
		}
		return null;
	}
}
