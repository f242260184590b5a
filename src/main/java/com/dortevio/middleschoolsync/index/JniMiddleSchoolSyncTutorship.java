package com.dortevio.middleschoolsync.index;

/**
 * Java side of the tutorship index reader. Every native call takes the handle returned by
 * native_create; the stored path and offset only feed the getters.
 */
public class JniMiddleSchoolSyncTutorship {
	static {
		try {
			// Runs once, when the class is first loaded, so every native method below depends on
			// this library being present.
			System.loadLibrary("JniMiddleSchoolSyncIndex");
		} catch (Exception e) {

		}
	}

	private String path;

	private int offset;

	public JniMiddleSchoolSyncTutorship(String path, int offset) {
		this.path = path;
		this.offset = offset;
	}

	public String getPath() {
		return path;
	}

	public int getOffset() {
		return offset;
	}

	public native static long native_create(String path, int offset);
	
	/**
	 * Releases a handle from native_create. Knowledge.recyle marks its handle dead after this
	 * call, so a released handle must not be passed in again.
	 */
	public native static void finalizer(long obj);

	/**
	 * 获取各个分类的信息
	 * 
	 * @param obj
	 * @param addr
	 * @param cataFlag
	 *            不能带课件模式
	 * @param curStage
	 *            年级,从1年级开始，如果大于100则表示不分年级
	 * @return
	 */
	public native static CataNode[] native_getCataNode(long obj, int addr,
			int cataFlag, int curStage);

	/**
	 * 返回指定地址信息
	 * 
	 * @param obj
	 * @param addr
	 * @param len
	 *            读取文件内容长度
	 * @return
	 */
	public native static byte[] native_getBufferContent(long obj, int addr,
			int len);

	public native static TutorshipHead native_getTutorshipHeadByAddr(long obj,
			int addr);

	public native static InternalCoding native_getInternalCodingByAddr(
			long obj, int addr);

	public native static TutorshipChildLibs native_getTutorshipChildLibsByAddr(
			long obj, int addr);

	public native static TutorshipFileInfo native_getTutorshipFileInfoByAddr(
			long obj, int addr);

	public native static int native_getAddrMain(long obj, int fileAddr,
			int addrIndex);

	/**
	 * 未读取mainindex之前不完整，本方法只返回该地址存储的信息
	 * 
	 * @param obj
	 * @param addr
	 * @return
	 */
	public native static LibOther native_getLibOtherByAddr(long obj, int addr,
			boolean fetchData, int len);

	/**
	 * stage is a byte to match the byte sTutorshipStage codes in MiddleSchoolSyncConstant.
	 */
	public native static TutorshipMain native_getTutorshipMain(long obj,
			byte stage, int grade, int addr, int version, int book, int chapter,
			int section, int level, int flag);

	/**
	 * 
	 * @param obj
	 * @param addr
	 * @param cataFlag
	 * @param questionType
	 *            题目类型，-1表示未知
	 * @param stage
	 * @param grade
	 * @param typeBookList
	 *            是否只要类型及配书信息
	 * @param index
	 * @return
	 */
	public native static TutorshipQuestion native_getTutorshipQuestionByAddr(
			long obj, int addr, int cataFlag, int questionType, int stage,
			int grade, int typeBookList, int index);
}
