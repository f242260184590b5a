package com.dortevio.middleschoolsync.index;

public class TutorshipHead {

	/**
	 * 文件类型
	 */
	private byte[] dataFlag;

	/**
	 * 版本号
	 */
	private byte[] versionCode;

	/**
	 * 全部数据包的大小 这里包括文件头和数据
	 */
	private int fileSize;

	/**
	 * 文件头的大小
	 */
	private short headSize;

	/**
	 * 时间信息 sprintf(seek, "%04d%02d%02d%02d%02d%02d", now->tm_year, now ->
	 * tm_mon, now-> tm_mday, now-> tm_hour, now ->tm_min, now -> tm_sec);
	 */
	private byte[] timeCreated;

	/**
	 * fileHeadSize后面的数据的加密方法
	 */
	private short encryptFlag;

	/**
	 * 校验和
	 */
	private short checkSum;

	/**
	 * 文件编码
	 */
	private byte code;

	/**
	 * 目录 文件标识
	 */
	private byte[] cataFlag;

	/**
	 * 包的文件名
	 */
	private byte[] fileName;

	/**
	 * 标识
	 */
	private int id;

	/**
	 * 包文件说明
	 */
	private byte[] fileExplain;

	/**
	 * 单回答题地址信息
	 */
	private int addrSingleExtract;

	/**
	 * 单回答题大小
	 */
	private int sizeSingleExtract;

	/**
	 * 多回答题地址信息
	 */
	private int addrDoubleExtract;

	/**
	 * 多回答题大小
	 */
	private int sizeDoubleExtract;

	/**
	 * 系统最大长度
	 */
	private int maxDataLen;

	/**
	 * ------------总索引文件地址---------------
	 */
	private int addrTotalIndex;

	/**
	 * ------------词汇索引文件地址---------------
	 */
	private int addrVocabularyIndex;

	/**
	 * ------------猜词汇区索引---------------
	 */
	private int addrGuessVocabularyIndex;

	/**
	 * ------------文件信息地址---------------
	 */
	private int addrFileInfo;

	/**
	 * ------------目录结构地址---------------
	 */
	private int addrCataStruct;

	/**
	 * 主要资源地址
	 */
	private int addrMain;

	/**
	 * 试题地址
	 */
	private int addrQuestion;

	/**
	 * 单词
	 */
	private int addrVocabulary;

	/**
	 * 声音地址
	 */
	private int addrSound;

	/**
	 * 图片地址
	 */
	private int addrPic;

	/**
	 * 课件地址
	 */
	private int addrCourseware;

	/**
	 * 其它地址
	 */
	private int addrOther;

	/**
	 * 盖词区地址
	 */
	private int addrGuessVocabulary;

	/**
	 * 目录结构表的索引区
	 */
	private int addrCataStructIndex;

	/**
	 * 目录结构表的内容区
	 */
	private int addrCataContent;

	/**
	 * 学段
	 */
	private byte[] reserve;

	private int addrCover;

	/**
	 * 科目
	 */
	private byte subjectFlag;

	/**
	 * 教材类型
	 */
	private byte typeFlag;

	/**
	 * 地址-教材编码二级目录
	 */
	private int addrChildLibs = -1;

	private byte learnPeriod;

	/**
	 * 文件类型
	 */
	public String getDataFlag() {
		return Util.getText(dataFlag);
	}

	/**
	 * 版本号
	 */
	public String getVersionCode() {
		return Util.getText(versionCode);
	}

	/**
	 * 全部数据包的大小 这里表示文件头和数据总大小
	 */
	public int getFileSize() {
		return fileSize;
	}

	/**
	 * 文件头的大小
	 */
	public short getHeadSize() {
		return headSize;
	}

	/**
	 * 时间信息 sprintf(seek, "%04d%02d%02d%02d%02d%02d", now-> tm_year, now->
	 * tm_mon, now -> tm_mday, now -> tm_hour, now -> tm_min, now-> tm_sec);
	 */
	public String getTimeCreated() {
		return Util.getText(timeCreated);
	}

	/**
	 * headSize后面的数据的加密方法
	 */
	public short getEncryptFlag() {
		return encryptFlag;
	}

	/**
	 * 校验和
	 */
	public short getCheckSum() {
		return checkSum;
	}

	/**
	 * 文件编码 GBK 等
	 */
	public byte getCode() {
		return code;
	}

	/**
	 * 目录 文件标识
	 */
	public byte[] getCataFlag() {
		return cataFlag;
	}

	/**
	 * 包的文件名
	 */
	public byte[] getFileName() {
		return fileName;
	}

	/**
	 * 标识
	 */
	public int getId() {
		return id;
	}

	/**
	 * 包文件说明
	 */
	public byte[] getFileExplain() {
		return fileExplain;
	}

	/**
	 * 单回答题地址信息
	 */
	public int getAddrSingleExtract() {
		return addrSingleExtract;
	}

	/**
	 * 单回答题大小
	 */
	public int getSizeSingleExtract() {
		return sizeSingleExtract;
	}

	/**
	 * 多回答题地址信息
	 */
	public int getAddrDoubleExtract() {
		return addrDoubleExtract;
	}

	/**
	 * 多回答题大小
	 */
	public int getSizeDoubleExtract() {
		return sizeDoubleExtract;
	}

	/**
	 * 系统最大长度
	 */
	public int getMaxDataLen() {
		return maxDataLen;
	}

	/**
	 * ------------总索引文件地址---------------
	 */
	public int getAddrTotalIndex() {
		return addrTotalIndex;
	}

	/**
	 * ------------词汇索引文件地址---------------
	 */
	public int getAddrVocabularyIndex() {
		return addrVocabularyIndex;
	}

	/**
	 * ------------猜词汇区索引---------------
	 */
	public int getAddrGuessVocabularyIndex() {
		return addrGuessVocabularyIndex;
	}

	/**
	 * ------------文件信息地址---------------
	 */
	public int getAddrFileInfo() {
		return addrFileInfo;
	}

	/**
	 * ------------目录结构地址---------------
	 */
	public int getAddrCataStruct() {
		return addrCataStruct;
	}

	/**
	 * 主要资源地址
	 */
	public int getAddrMain() {
		return addrMain;
	}

	/**
	 * 试题地址
	 */
	public int getAddrQuestion() {
		return addrQuestion;
	}

	/**
	 * 单词
	 */
	public int getAddrVocabulary() {
		return addrVocabulary;
	}

	/**
	 * 声音地址
	 */
	public int getAddrSound() {
		return addrSound;
	}

	/**
	 * 图片地址
	 */
	public int getAddrPic() {
		return addrPic;
	}

	/**
	 * 课件地址
	 */
	public int getAddrCourseware() {
		return addrCourseware;
	}

	/**
	 * 其它地址
	 */
	public int getAddrOther() {
		return addrOther;
	}

	/**
	 * 盖词区地址
	 */
	public int getAddrGuessVocabulary() {
		return addrGuessVocabulary;
	}

	/**
	 * 目录结构表的索引区
	 */
	public int getAddrCataStructIndex() {
		return addrCataStructIndex;
	}

	/**
	 * 目录结构表的内容区
	 */
	public int getAddrCataContent() {
		return addrCataContent;
	}

	/**
	 * True for version 2.0 and later. Stage, subject, type and learn period read their newer
	 * fields only when this holds.
	 */
	public boolean isGeV20() {
		return isGeV(20);
	}

	/**
	 * 学段
	 * <p>
	 * 1 小学 2 初中 3 高中 4 大学 5 未知
	 */
	public byte getEduStage() {
		if (isGeV20()) {
			// From 2.0 on, the stage sits at byte 7 of reserve, so reserve needs at least 8 bytes
			// or this throws.
			return reserve[7];
		}
		// 旧版默认为5
		return 5;
	}

	/**
	 * 科目
	 * <p>
	 * 1 语文 2 数学 3 英语 4 物理 5 化学 6 生物 7 政治 8 历史 9 地理 10科学 11道德与法制 12
	 * 品德与生活 13 品德与社会 14 体育 64信息技术 65综合 66 微机
	 */
	public byte getSubject() {
		if (isGeV20()) {
			return getSubjectFlag();
		}
		// Before 2.0 the subject is taken from byte 31 of fileExplain, which then must hold at
		// least 32 bytes.
		return fileExplain[31];
	}

	public byte[] getReserve() {
		return reserve;
	}

	public void setReserve(byte[] reserve) {
		this.reserve = reserve;
	}

	public byte getSubjectFlag() {
		return subjectFlag;
	}

	public void setSubjectFlag(byte subjectFlag) {
		this.subjectFlag = subjectFlag;
	}

	/**
	 * 教材类型
	 *
	 * @return 1 教学 2 盈库(优库)
	 */
	public byte getTypeFlag() {
		if (isGeV20()) {
			// Files before 2.0 carry no type, so 1 is assumed.
			return typeFlag;
		}
		// 默认
		return 1;
	}

	public void setTypeFlag(byte typeFlag) {
		this.typeFlag = typeFlag;
	}

	public int getAddrCover() {
		return addrCover;
	}

	public void setAddrCover(int addrCover) {
		this.addrCover = addrCover;
	}

	public byte getLearnPeriod() {
		// Before 2.0 this reports 5, the same default as getEduStage.
		if (isGeV20()) {
			return learnPeriod;
		}
		return 5;
	}

	public boolean isGeV(int ver) {
		boolean geV20 = false;
		String versionCode = getVersionCode();
		// A missing version, or one only a single character long, counts as older than any version
		// asked for.
		if (versionCode != null && versionCode.length() > 1) {
			// Skips the first character and parses the rest. A remainder that is not a number
			// makes Float.parseFloat throw NumberFormatException, which is not caught here.
			String op = versionCode.substring(1);
			// 版本号乘以10后取整再比较
			int v = (int) (Float.parseFloat(op) * 10.0F);
			// Example: a remainder of 2.5 gives 25, so isGeV(20) and isGeV(21) both hold. 2.0
			// gives 20, which passes 20 but not 21.
			if (v >= ver) {
				geV20 = true;
			}
		}
		return geV20;
	}

	/**
	 * 地址-教材编码二级目录
	 */
	public int getAddrChildLibs() {
		// The child-library address needs version 2.1 or later. Older files report -1 even if the
		// field was set.
		if (isGeV(21)) {
			return addrChildLibs;
		}
		return -1;
	}

	public void setAddrChildLibs(int addrChildLibs) {
		this.addrChildLibs = addrChildLibs;
	}
}
