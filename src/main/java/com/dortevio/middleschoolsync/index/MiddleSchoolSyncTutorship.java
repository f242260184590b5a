/*
 * Wraps a native handle over a tutorship data file and exposes typed reads of its sections. The
 * constructor opens the file natively only if it exists and reads the header at address 0. It
 * marks the object valid only when the header's data flag equals ".bin", ignoring case, and then
 * caches the child-library record. Nearly every getter first checks the alive and valid flags,
 * then passes the native handle plus section addresses from the cached header to a native call.
 * After recyle() both flags are false, so getters return null, -1 or false.
 */
package com.dortevio.middleschoolsync.index;

import java.io.File;

public class MiddleSchoolSyncTutorship extends JniMiddleSchoolSyncTutorship{
	
	/**
	 * Stays 0 when the file is missing, because native_create is then never called.
	 */
	private long nativeObj=0;
	private boolean isNativeObjAlive=false;
	private TutorshipHead tutorshipHead;
	private TutorshipChildLibs childLibs;
	private boolean isValid = false;

	/**
	 * objFlag is passed unchanged to both the superclass and native_create.
	 */
	public MiddleSchoolSyncTutorship(String path, int objFlag) {
		super(path, objFlag);
		
		File file = new File(path);
		if(file.exists()){
			// Set before creation so that recyle() releases the handle even when the header later
			// proves invalid.
			isNativeObjAlive = true;
			nativeObj = native_create(path, objFlag);// 创建nativeObj
			
			tutorshipHead = native_getTutorshipHeadByAddr(nativeObj, 0);// 获取tutorship.dat头结构信息
			if(tutorshipHead != null && ".bin".equalsIgnoreCase(tutorshipHead.getDataFlag())){
				// Must be set before the next line, because getTutorshipChildLibsByAddr returns
				// null while isValid is false; childLibs would stay null and getInternalCoding
				// would then return null.
				isValid = true;
				childLibs = getTutorshipChildLibsByAddr(tutorshipHead.getAddrChildLibs());
			}
		}
	}
	
	public MiddleSchoolSyncTutorship(String filePath) {
		this(filePath, 0);
	}
	

	/**
	 * 释放nativeObj
	 * 此接口调用以后，所有函数都无法正常运行
	 */
	public void recyle(){
		// The flag makes a second call do nothing, so the native handle is released at most once;
		// nativeObj keeps its old value afterwards.
		if(isNativeObjAlive){
			finalizer(nativeObj);
			isNativeObjAlive = false;
			isValid = false;
		}
	}

	/**
	 * nativeObj是否还存在（是否高可用）
	 * @return
	 */
	public boolean isNativeObjAlive(){
		return isNativeObjAlive;
	}
	
	/**
	 * MiddleSchoolSyncTutorship Object是否可用，即nativeObj是否不为空，tutorshipHead的dataFlag和bin相符
	 * @return
	 */
	public boolean isValid(){
		return isValid;
	}
	
	/**
	 * 获取nativeObj地址
	 * @return
	 */
	public long getNativeObj() {
		return nativeObj;
	}

	/**
	 * 获取tutorshipHead 属性
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回null
	 */
	public TutorshipHead getTutorshipHead() {
		// Checks only the alive flag, so a header whose data flag is not ".bin" is still returned.
		if(!isNativeObjAlive){
			return null;
		}
		return tutorshipHead;
	}
	
	/**
	 * 获取目录数组
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回null
	 */
	public CataNode[] getCataNode() {
		if(!isNativeObjAlive || !isValid){
			return null;
		}
		
		// Passes the index start, the span from there up to the content start, and the content
		// start; for example, an index at 100 and content at 400 give a span of 300.
		CataNode[] cataNodes = native_getCataNode(nativeObj, 
				tutorshipHead.getAddrCataStructIndex(), 
				tutorshipHead.getAddrCataContent()-tutorshipHead.getAddrCataStructIndex(), 
				tutorshipHead.getAddrCataContent());
		if(cataNodes != null){// 如果非空，则增加资源属性：tutorship
			for(CataNode cataNode : cataNodes){
				if(cataNode != null){
					// Marks every non-null node with resource type 2 before returning; null
					// entries stay in the array.
					cataNode.setResource((byte) 2);
				}
			}
		}
		return cataNodes;
	}

	/**
	 * 获取主题相对地址
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回-1
	 */
	public int getAddrMain(int addrCata) {
		if(!isNativeObjAlive || !isValid){
			return -1;
		}
		return native_getAddrMain(nativeObj, tutorshipHead.getAddrMain(), addrCata);
	}

	/**
	 * 获取主题相关信息
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回null
	 */
	public TutorshipMain getTutorshipMain(byte libIndexType, int addrMain) {
		if(!isNativeObjAlive || !isValid){
			return null;
		}
		
		return native_getTutorshipMain(nativeObj, libIndexType, tutorshipHead.getAddrTotalIndex(), tutorshipHead.getAddrMain(),
				addrMain, tutorshipHead.getAddrSingleExtract(), tutorshipHead.getSizeSingleExtract(), 
				tutorshipHead.getAddrDoubleExtract(), tutorshipHead.getSizeDoubleExtract(), tutorshipHead.getMaxDataLen());
	}

	/**
	 * 获取题目相关信息
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回null
	 */
	public TutorshipQuestion getTutorshipQuestionByAddr(int addrQuestion) {
		// A negative question address returns null without any native call, as do negative offsets
		// and other-section addresses in the getters below.
		if(!isNativeObjAlive || !isValid || addrQuestion < 0){
			return null;
		}
		
		return native_getTutorshipQuestionByAddr(nativeObj, 
				tutorshipHead.getAddrSingleExtract(), tutorshipHead.getSizeSingleExtract(), 
				tutorshipHead.getAddrDoubleExtract(), tutorshipHead.getSizeDoubleExtract(), 
				tutorshipHead.getAddrQuestion(), tutorshipHead.getMaxDataLen(), addrQuestion);
	}

	/**
	 * 获取缓存的内容
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回null
	 */
	public byte[] getBufferContent(int offset, int size) {
		if(!isNativeObjAlive || !isValid || offset < 0){
			return null;
		}
		return native_getBufferContent(nativeObj, offset, size);
	}
	
	/**
	 * 获取tutorshipOther，fetchData默认为true
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回null
	 */
	public LibOther getLibOtherByAddr(int addrOther) {
		return getLibOtherByAddr(addrOther, true);
	}
	/**
	 * 获取tutorshipOther，fetchData 是否需要获取data
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回null
	 */
	public LibOther getLibOtherByAddr(int addrOther, boolean fetchData) {
		// The header's other-section address is passed alongside addrOther on every call.
		if(!isNativeObjAlive || !isValid || addrOther < 0){
			return null;
		}
		return native_getLibOtherByAddr(nativeObj, addrOther, fetchData, tutorshipHead.getAddrOther());
	}

	/**
	 * 获取标签信息
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回null
	 */
	public TutorshipFileInfo getTutorshipFileInfo() {
		if(!isNativeObjAlive || !isValid){
			return null;
		}
		
		return native_getTutorshipFileInfoByAddr(nativeObj, tutorshipHead.getAddrFileInfo());
	}
	
	/** 
	 * 获取封面
	 * @return
	 */
	public LibOther getCover(){
		if(!isNativeObjAlive || !isValid){
			return null;
		}
		
		if(tutorshipHead == null){
			return null;
		}
		int addrOther = tutorshipHead.getAddrCover();
		// Goes through the one-argument overload, so the cover's data is fetched.
		return getLibOtherByAddr(addrOther);
	}

	/**
	 * 获取科目
	 * @return
	 */
	public String getSubject(){
		if(!isNativeObjAlive || !isValid){
			return null;
		}
		
		if(tutorshipHead == null){
			return null;
		}
		String[] subjs = new String[]{
				"数学", "语文", "英语", "物理", "化学", "历史", "地理", "政治", "生物", "理综", "文综", "科学",
                "历史与社会", "思想品德", "生命科学", "其他科目"
		};
		// Subject values are 1-based: 1 maps to index 0, the first name, and 16 maps to the last;
		// 0 gives -1, and any index outside the table yields null.
		byte subjIntNo = (byte) (tutorshipHead.getSubject() - 1);
		String subjStr = null;
		if(subjIntNo >= 0 && subjIntNo < subjs.length){
			subjStr = subjs[subjIntNo];
		}

		return subjStr;
	}
	
	/**
	 * Opens the file, queries it and releases it in one call; when the file is missing nothing is
	 * created and the result is false.
	 */
	static public boolean isPrimarySchoolPaper(String filePath){
		MiddleSchoolSyncTutorship msst = new MiddleSchoolSyncTutorship(filePath);
		boolean isPrimarySchoolPaper = msst.isPrimarySchoolPaper();
		msst.recyle();
		return isPrimarySchoolPaper;
	}
	/**
	 * 是否是小学试卷。 nativeObj可用及MiddleSchoolSyncTutorship类可用
	 * @return
	 */
	public boolean isPrimarySchoolPaper(){
		if(!isNativeObjAlive || !isValid || tutorshipHead == null){
			return false;
		}
		
		// Type flag 2 is the same test isPaper uses; primary school adds education stage 2, while
		// isMiddleSchoolPaper accepts stages 3, 4 or 5.
		return tutorshipHead.getTypeFlag() == 2 && tutorshipHead.getEduStage() == 2;
	}
	
	/**
	 * Same open, query and release pattern as isPrimarySchoolPaper(String).
	 */
	static public boolean isMiddleSchoolPaper(String filePath){
		MiddleSchoolSyncTutorship msst = new MiddleSchoolSyncTutorship(filePath);
		boolean isPrimarySchoolPaper = msst.isMiddleSchoolPaper();
		msst.recyle();
		return isPrimarySchoolPaper;
	}
	/**
	 * 是否是初中试卷。 nativeObj可用及MiddleSchoolSyncTutorship类可用
	 * @return
	 */
	public boolean isMiddleSchoolPaper(){
		if(!isNativeObjAlive || !isValid || tutorshipHead == null){
			return false;
		}
		
		byte eduStage = tutorshipHead.getEduStage();
		return tutorshipHead.getTypeFlag() == 2 
				&& (eduStage==3 || eduStage==4 || eduStage==5);// 是否是试卷
	}
	
	/**
	 * 是否是试卷。 nativeObj可用及MiddleSchoolSyncTutorship类可用
	 * @return
	 */
	public boolean isPaper(){
		if(!isNativeObjAlive || !isValid){
			return false;
		}
		
		if(tutorshipHead == null){
			return false;
		}
		return tutorshipHead.getTypeFlag() == 2;
	}
	
	/**
	 * 是否是讲义。 nativeObj可用及MiddleSchoolSyncTutorship类可用
	 * @return
	 */
	public boolean isTutorship(){
		if(!isNativeObjAlive || !isValid){
			return false;
		}
		
		if(tutorshipHead == null){
			return false;
		}
		return tutorshipHead.getTypeFlag() == 1;
	}
	
	/**
	 * 获取教材目录，地址始终取自头结构
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回null
	 * @param addr
	 * @return
	 */
	public TutorshipChildLibs getTutorshipChildLibsByAddr(int addr) {
		if(!isNativeObjAlive || !isValid){
			return null;
		}
		
		int addrChildLibs = tutorshipHead.getAddrChildLibs();
		// A negative child-library address returns null without a native call.
		if(addrChildLibs < 0){
			return null;
		}
		return native_getTutorshipChildLibsByAddr(nativeObj, addrChildLibs);
	}
	
	/**
	 * 获取教材内部编码
	 * 如果MiddleSchoolSyncTutorship Object不可用，则返回null
	 * @return
	 */
	public InternalCoding getInternalCoding() {
		if(!isNativeObjAlive || !isValid){
			return null;
		}
		
		if(childLibs == null){
			return null;
		}
		// The coding address is relative to the child-library record, so the header's
		// child-library address is added: a record at 5000 with a coding offset of 120 is read at
		// 5120.
		int addrTeachingMaterialCoding = childLibs.getAddrTeachingMaterialCoding();
		if(addrTeachingMaterialCoding < 0){
			return null;
		}
		return native_getInternalCodingByAddr(nativeObj, addrTeachingMaterialCoding + tutorshipHead.getAddrChildLibs());
	}
	

}
