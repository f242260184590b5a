/*
 * Groups the numeric codes shared by the index and courseware readers: set types, material flags,
 * catalogue flags, link types, question types, paper types, school stages and resource sources.
 * Every value is a compile-time constant, so Java copies it into each class that uses it, and
 * changing one needs those classes rebuilt as well. Several groups reuse the same numbers, so a
 * value alone does not show which group it belongs to.
 */
package com.dortevio.middleschoolsync.index;

public class MiddleSchoolSyncConstant {
	/**
	 * 课件中套数据类型枚举
	 */
	public static final byte sTutorshipTypeTutorship = 1;// Wk（课件）
	public static final byte sTutorshipTypePaper = 2;// Ab（试卷)

	/**
	 * 素材类型标识
	 */
	public static final short sTutorshipFlagGif = 0x0001;// GIF素材
	public static final short sTutorshipFlagJpg = 0x0002;// JPG素材
	public static final short sTutorshipFlagDms = 0x0003;// DMS素材
	public static final short sTutorshipFlagSwf = 0x0004;// SWF素材

	public static final short sTutorshipFlagNwo = 0x0005;// Flash交互作品音乐scord
														// (音乐)
	public static final short sTutorshipFlagNwf = 0x0006;// Flash Grab
															// flag(混同Astronomy课件）

	public static final short sTutorshipFlagVlc = 0x0008;// 百科视频

	/**
	 * Material flags skip 0x0007 and 0x0009 through 0x000D, so a code in those gaps matches none
	 * of these constants.
	 */
	public static final short sTutorshipFlagMp3 = 0x000E;// MP3素材
	public static final short sTutorshipFlagNwe = 0x000F;// Flash交互作品扩展包

	public static final short sTutorshipFlagLrc = 0x0010;// 歌词素材

	public static final short sTutorshipFlagPng = 0x0011;// PNG素材
	public static final short sTutorshipFlagBmp = 0x0012;// BMP素材

	public static final short sTutorshipFlagVlp = 0x0013;// 课文点读视频

	public static final short sTutorshipFlagWtb = 0x0014;// 新课标课件（待定）
	public static final short sTutorshipFlagHtb = 0x0015;// 农村版本（待定）

	public static final short sTutorshipFlagNwx = 0x0016;// 交互作品，素材标识标注情景模拟素材

	public static final short sTutorshipFlagNwc = 0x0017;// 交互作品组，素材标识标准作品

	/**
	 * 0xFF is 255, which fits a short without a cast, unlike the byte stage constant 0xD0 further
	 * down.
	 */
	public static final short sTutorshipFlagGraphicCalc = 0xFF;// 图形计算器

	/**
	 * 知识库
	 */
	public static final int sIndexCataFlagCommon = 0x0030;
	/**
	 * This value and the 0x0030 and 0x0090 flags in this group reuse courseware catalogue flag
	 * values below, so the number alone does not tell the two catalogues apart.
	 */
	public static final int sIndexCataFlagTextDetail = 0x0050;
	public static final int sIndexCataFlagPaper = 0x0090;
	public static final int sIndexCataFlagExercise = 0x00A0;
	public static final int sIndexCataFlagProperty = 0x00B0;

	/**
	 * 知识库链接类型
	 */
	public static final int sIndexLinkMathModel = 1;
	public static final int sIndexLinkGraphingCalculator = 2;
	public static final int sIndexLinkNoahAnime = 3;
	public static final int sIndexLinkCroMath = 4;
	public static final int sIndexLinkVerMath = 5;
	public static final int sIndexLinkFrameAnimation = 6;
	public static final int sIndexLinkAncientPoetry = 7;
	public static final int sIndexLinkPinyinLearn = 8;
	/**
	 * Link types run 1 to 8 and then jump to 12; codes 9 to 11 match none of them.
	 */
	public static final int sIndexLinkAnime = 12;

	/**
	 * 知识库知识点题目类型
	 */
	public static final int sIndexQuestionTypeSingleChoice = 1;
	public static final int sIndexQuestionTypeMulitChoiceOrder = 2;
	public static final int sIndexQuestionTypeMulitChoiceNoOrder = 3;
	public static final int sIndexQuestionTypeJudge = 4;
	public static final int sIndexQuestionTypeListenSingleChoice = 5;
	public static final int sIndexQuestionTypeListenMulitChoice = 6;
	public static final int sIndexQuestionTypeListenChoiceFillBlank = 7;
	public static final int sIndexQuestionTypeClickSelect = 8;

	public static final int sIndexQuestionTypeSortClick = 48;
	public static final int sIndexQuestionTypeSort = 49;
	public static final int sIndexQuestionTypeClozeSet = 80;
	public static final int sIndexQuestionTypeListenClozeSet = 81; // 听力完形
	public static final int sIndexQuestionTypeListenSort = 50; // 听力排序

	/**
	 * 160 + 128 is 288, and the subjective type 128 is also above a signed byte's maximum of 127,
	 * so question types must be carried in an int.
	 */
	public static final int sIndexQuestionTypeCorrect = 160 + 128; // 改错
	public static final int sIndexQuestionTypeSubjective = 128; // 主观题

	public static final int sIndexQuestionTypeFillBlankArea = 16;
	public static final int sIndexQuestionTypeFillBlankUnderLine = 17;
	public static final int sIndexQuestionTypeFillBlankGrid = 18;

	public static final int sIndexQuestionTypeListenFillBlankArea = 19;
	public static final int sIndexQuestionTypeListenFillBlankUnderLine = 20;

	public static final int sIndexQuestionTypePicFillColor = 64;
	public static final int sIndexQuestionTypePicFillString = 65;
	public static final int sIndexQuestionTypePicFillPic = 66;

	public static final int sIndexQuestionTypeListenPicFillColor = 67;
	public static final int sIndexQuestionTypeListenPicFillString = 68;
	public static final int sIndexQuestionTypeListenPicFillPic = 69;

	public static final int sIndexQuestionTypeLinkLineHorizontal = 33;
	public static final int sIndexQuestionTypeLinkLineVertical = 32;

	/**
	 * Written in hex unlike their neighbours: 0x70 is 112, 0x90 is 144 and 0x60 below is 96.
	 */
	public static final int sIndexQuestionTypeReadingComprehensionSet = 0x70;
	public static final int sIndexQuestionTypeMakeSenteceWithWordsSet = 0x90;

	public static final int sIndexQuestionTypeListenSet = 0x60;

	/**
	 * 知识库套卷卷子、习题分类类型
	 */
	public static final byte sIndexPaperTypePaper = 2;
	/**
	 * Paper 2 and exercise 1 have the same numbers as the two courseware set types at the top.
	 */
	public static final byte sIndexPaperTypeExercise = 1;

	/**
	 * 课件索引标识
	 */
	public static final int sTutorshipCataFlagCommon = 0x0030;
	public static final int sTutorshipCataFlagPicText = 0x0040;
	public static final int sTutorshipCataFlagTeacher = 0x0050;
	public static final int sTutorshipCataFlagWords = 0x0044;
	public static final int sTutorshipCataFlagText = 0x0045;
	/**
	 * Both this and sTutorshipCataFlagTeacher are 0x0050, so one switch cannot list them as
	 * separate cases; duplicate case labels do not compile.
	 */
	public static final int sTutorshipCataFlagLabel = 0x0050;
	public static final int sTutorshipCataFlagFlash = 0x0048;
	public static final int sTutorshipCataFlagQuestion = 0x0070;
	public static final int sTutorshipCataFlagNp = 0x0080;
	public static final int sTutorshipCataFlagPaper = 0x0090;
	public static final int sTutorshipCataFlagPaperChild = 0x0063;

	public static final int sTutorshipCataFlagPaperChildQuestionSet = 0x0064;// 套题对应的子卷

	/**
	 * The three teacher sub-flags 0x0060 to 0x0062 lead straight into the paper child flags 0x0063
	 * and 0x0064.
	 */
	public static final int sTutorshipCataFlagTeacherVideo = 0x0060;
	public static final int sTutorshipCataFlagTeacherFlash = 0x0061;
	public static final int sTutorshipCataFlagTeacherPicText = 0x0062;

	/**
	 * 课件中题目类型
	 */
	public static final int sTutorshipQuestionTypeSingleChoice = 0x06;
	public static final int sTutorshipQuestionTypeMulitChoice = 0x0C;
	public static final int sTutorshipQuestionTypeJudge = 0x24;
	public static final int sTutorshipQuestionTypeFillBlank = 0x2D;
	public static final int sTutorshipQuestionTypeCloze = 0x31;
	public static final int sTutorshipQuestionTypeLinkLine = 0x21;
	public static final int sTutorshipQuestionTypeOther = 0x27;
	public static final int sTutorshipQuestionTypeCorrect = 160 + 128;
	/**
	 * Codes from 1000 up lie above every other courseware question code here, the largest being
	 * 288, which equals the index correction type.
	 */
	public static final int sTutorshipQuestionTypeWordSort = 1000;
	public static final int sTutorshipQuestionTypeSentenceSort = 1001;
	public static final int sTutorshipQuestionTypeSubjectiveFillBlank = 1002;

	/**
	 * 课件stage
	 */
	public static final byte sTutorshipStagePreSchool = 0x01;
	public static final byte sTutorshipStagePrimarySchool = 0x02;
	public static final byte sTutorshipStageJuniorSchool = 0x03;
	public static final byte sTutorshipStageSeniorSchool = 0x04;
	public static final byte sTutorshipStageMiddleSchool = 0x05;
	public static final byte sTutorshipStageAll = 0x06;

	/**
	 * 0xD0 is 208, out of byte range, so the cast stores -48; comparing it with an int read as 208
	 * fails unless the byte is masked with 0xFF first.
	 */
	public static final byte sTutorshipStageOther = (byte) 0xD0;

	/**
	 * 资源来源
	 */
	public static final byte sResourceIndex = 1;
	public static final byte sResourceTutorship = 2;
	public static final byte sResourceNet = 3;
}
