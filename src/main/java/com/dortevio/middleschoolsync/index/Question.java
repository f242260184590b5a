package com.dortevio.middleschoolsync.index;

/**
 * 题库的试题信息
 * 
 */
public class Question {

	/**
	 * 试题类型 TYPE_XXX 1,综合题目 2,简单题目 3,选择题 4,列表题目 5,阅读题目 6,对话题目 7,听力题目
	 */
	private int type = -1;
	/**
	 * 内容ID
	 */
	private byte[] ID;
	/**
	 * 内容更新时间
	 */
	private byte[] updateTime;

	/**
	 * 描述 材料
	 */
	private byte[] description;

	/**
	 * 题干 问题
	 */
	private byte[] stem;

	/**
	 * 选择题选项
	 */
	private byte[] choice;
	/**
	 * 题目答案描述
	 */
	private byte[] answer;
	/**
	 * 题目答案
	 */
	private byte[] answerDescription;
	/**
	 * 题目讲解
	 */
	private byte[] explain;
	/**
	 * 题目分数
	 */
	private byte[] score;
	/**
	 * 知识点名字（多个以逗号分隔）
	 */
	private byte[] knowledgeName;
	/**
	 * 知识点代码
	 */
	private byte[] knowledgeNameID;
	/**
	 * 空份区域
	 */
	private byte[] fillBlanksArea;
	/**
	 * 题目等级
	 */
	private byte[] level;

	/**
	 * 是否易错
	 */
	private byte[] isEasyToWrong;

	/**
	 * 易错点
	 */
	private byte[] easyToWrongPoint;

	/**
	 * 是否收藏
	 */
	private byte[] bestCollection;

	/**
	 * 是否常考
	 */
	private byte[] oftenExam;

	/**
	 * 题目类型
	 */
	private byte[] examType;

	/**
	 * 文科或者理科
	 */

	private byte[] area;

	/**
	 * 提示 注意事项
	 */
	private byte[] hint;

	/**
	 * 关键字
	 */
	private byte[] keyword;

	/**
	 * 年级
	 */
	private byte[] grade;

	/**
	 * 在所有模板中地址信息
	 */
	private int addrInfo = -1;
	/**
	 * @return 题目类型
	 */
	public int getType() {
		// Stays -1 when no type was assigned; otherwise one of the numbered kinds listed on the
		// field, 1 to 7.
		return type;
	}

	/**
	 * @return 题目id
	 */
	public String getID() {
		// Every text getter decodes the stored bytes through Util.getText on each call. Nothing is
		// cached, so repeated calls repeat the conversion.
		return Util.getText(ID);
	}

	/**
	 * @return 试题通用更新时间
	 */
	public String getUpdateTime() {
		return Util.getText(updateTime);
	}

	/**
	 * @return 材料
	 */
	public String getDescription() {
		return Util.getText(description);
	}

	/**
	 * @return 题干
	 */
	public String getStem() {
		return Util.getText(stem);
	}

	/**
	 * @return 选择题选项
	 */
	public String getChoice() {
		return Util.getText(choice);
	}

	/**
	 * @return 题目答案描述
	 */
	public String getAnswer() {
		return Util.getText(answer);
	}
	/**
	 * @return 题目答案
	 */
	public String getAnswerDescription() {
		return Util.getText(answerDescription);
	}

	/**
	 * @return 题目讲解
	 */
	public String getExplain() {
		return Util.getText(explain);
	}

	/**
	 * @return 题目分数
	 */
	public String getScore() {
		return Util.getText(score);
	}

	/**
	 * @return 知识点
	 */
	public String getKnowledgeName() {
		return Util.getText(knowledgeName);
	}

	/**
	 * @return 知识点代码
	 */
	public String getKnowledgeNameID() {
		return Util.getText(knowledgeNameID);
	}
	/**
	 * @return 空欄區域
	 */
	public String getFillBlanksArea() {
		return Util.getText(fillBlanksArea);
	}

	/**
	 * @return 题目等级
	 */
	public String getLevel() {
		return Util.getText(level);
	}

	/**
	 * @return 是否易错
	 */
	public String getIsEasyToWrong() {
		return Util.getText(isEasyToWrong);
	}

	/**
	 * @return 易错点
	 */
	public String getEasyToWrongPoint() {
		return Util.getText(easyToWrongPoint);
	}

	/**
	 * @return 最佳收藏
	 */
	public String getBestCollection() {
		return Util.getText(bestCollection);
	}

	/**
	 * @return 是否常考
	 */
	public String getOftenExam() {
		return Util.getText(oftenExam);
	}

	/**
	 * @return 考试类型
	 */
	public String getExamType() {
		return Util.getText(examType);
	}

	/**
	 * @return 地域
	 */
	public String getArea() {
		return Util.getText(area);
	}

	/**
	 * @return 注意事项
	 */
	public String getHint() {
		return Util.getText(hint);
	}

	/**
	 * @return 关键字
	 */
	public String getKeyword() {
		return Util.getText(keyword);
	}

	/**
	 * @return 年级
	 */
	public String getGrade() {
		return Util.getText(grade);
	}

	/**
	 * Grade is the only field here that can be replaced after construction. The array is kept as
	 * passed, so later changes by the caller show through.
	 */
	public void setGrade(byte[] grade) {
		this.grade = grade;
	}

	/**
	 * 在所有模板中地址信息
	 */
	public int getAddrInfo() {
		// -1 means no address has been assigned.
		return addrInfo;
	}

	@Override
	public String toString() {
		// Decodes every text field, so building this string costs one Util.getText call per field.
		return "Question [type=" + type + ", ID=" + getID() + ", updateTime=" + getUpdateTime() + ", description="
				+ getDescription() + ", stem=" + getStem() + ", choice=" + getChoice() + ", answer=" + getAnswer()
				+ ", answerDescription=" + getAnswerDescription() + ", explain=" + getExplain() + ", score=" + getScore() + ", knowledgeName=" + getKnowledgeName()
				+ ", knowledgeNameID=" + getKnowledgeNameID() + ", fillBlanksArea=" + getFillBlanksArea() + ", level=" + getLevel() + ", isEasyToWrong=" + getIsEasyToWrong()
				+ ", easyToWrongPoint=" + getEasyToWrongPoint() + ", bestCollection=" + getBestCollection() + ", oftenExam=" + getOftenExam() + ", examType=" + getExamType()
				+ ", area=" + getArea() + ", hint=" + getHint() + ", keyword=" + getKeyword() + ", grade=" + getGrade() + ", addrInfo=" + addrInfo + "]";
	}

}
