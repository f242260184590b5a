package com.dortevio.gameplatform;

/**
 * The question rules of the games and the kind of question each rule plays. The rule numbers are
 * the ones the sync provider gives its game types.
 */
public class Parser {
	/** 选择题 (sync types 0x30-0x3f) */
	public static final int RULE_CHOICE = 0;
	/** 选择题 (sync types 0x40-0x4f) */
	public static final int RULE_CHOICE_2 = 1;
	/** 写字 */
	public static final int RULE_WRITE_HANZI = 2;
	/** 听音选字、听音选拼音 */
	public static final int RULE_LISTEN_SELECT = 16;
	/** 连词成句 */
	public static final int RULE_LINK_SENTENCE = 17;
	/** 口语交际 */
	public static final int RULE_SPOKEN_LANGUAGE = 25;

	/** Choices separated by 0x05. */
	public static final int TYPE_CHOICE = 1;
	/** Choices heard, separated by 0x05. */
	public static final int TYPE_LISTEN_CHOICE = 2;
	/** Words to order, one per line (0x0D). */
	public static final int TYPE_ORDER = 3;
	/** A question without choices. */
	public static final int TYPE_NO_CHOICE = 0;

	private Parser() {
	}

	/**
	 * The question type of a rule; -1 for a rule no game plays.
	 */
	public static int getQuestionTypeByRuleID(int ruleID) {
		switch (ruleID) {
		case RULE_CHOICE:
		case RULE_CHOICE_2:
			return TYPE_CHOICE;
		case RULE_LISTEN_SELECT:
			return TYPE_LISTEN_CHOICE;
		case RULE_LINK_SENTENCE:
			return TYPE_ORDER;
		case RULE_WRITE_HANZI:
		case RULE_SPOKEN_LANGUAGE:
			return TYPE_NO_CHOICE;
		default:
			return -1;
		}
	}
}
