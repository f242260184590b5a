/*
 * Opens a knowledge data file through the inherited native layer and exposes its header, child
 * library addresses and named resources. The constructor creates a native handle, reads the header
 * at address 0 and, only when its data flag equals KLDSTUDY ignoring case, marks the object valid
 * and loads the child libraries. After recyle releases the handle, getHead and getChildLibs return
 * null and the address getters return -1, so recyle should be the last call that uses the handle.
 */
package com.dortevio.middleschoolsync.index;

import java.io.UnsupportedEncodingException;

public class Knowledge extends JniKnowledge {
	protected boolean isValid;
	
	private long nativeObj;
	
	/**
	 * Cleared only by recyle; the handle value stays in nativeObj afterwards, but this class
	 * passes it to no further native call.
	 */
	private boolean isNativeObjAlive = true;//打开之后，必须检测是否在回收后使用native指针
	
	private Head head;
	
	private KnowledgetChildLibs childLibs;
	
	public Knowledge(String path,int offset,int addrMediaIndex, int addrMediaName, int addrOther) {
		this(path, offset);
	}
	
	public Knowledge(String path,int addrMediaIndex, int addrMediaName, int addrOther) {
		this(path, 0);
	}
	
	public Knowledge(String path) {
		this(path,0);
	}
	
	public Knowledge(String path,int offset) {
		super(path, offset);
		nativeObj = native_create(path, offset);
		head = native_getHeadByAddr(nativeObj, 0);
		if (head != null) {
			String dataFlag = head.getDataFlag();
			if ("KLDSTUDY".equalsIgnoreCase(dataFlag)) {
				isValid = true;
				childLibs = native_getKnowledgetChildLibs(nativeObj);
			}
		}
	}
	
	public Head getHead() {
		if (isNativeObjAlive && isValid) {
			return head;
		}
		return null;
	}
	
	public KnowledgetChildLibs getChildLibs() {
		if (isNativeObjAlive && isValid) {
			return childLibs;
		}
		return null;
	}
	
	/**
	 * Releases the handle at most once, since a second call finds the alive flag already false;
	 * clearing isValid makes getHead and getChildLibs return null from then on.
	 */
	public void recyle() {
		if (isNativeObjAlive) {
			finalizer(nativeObj);
			isNativeObjAlive = false;
			isValid = false;
		}
	}
	
	public boolean isNativeObjAlive() {
		return isNativeObjAlive;
	}

	public boolean isValid() {
		return isValid;
	}
	
	public long getNativeObj() {
		return nativeObj;
	}

	public LibOther getLibOtherByName(String name) {
		return getLibOtherByName(name, true);
	}

	/**
	 * Name lookups need GBK bytes; if that encoding is unsupported the stack trace is printed and
	 * null is returned, as it is for a null name or a released handle.
	 */
	public LibOther getLibOtherByName(String name, boolean isFetchData) {
		if (isNativeObjAlive && name != null) {
			byte[] data = null;
			try {
				data = name.getBytes("GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (data != null) {
				return native_getLibOtherByName(nativeObj, data, isFetchData);
			}
		}
		return null;
	}
	
	/**
	 * Gives -1 when the file failed the flag check or was released, because getChildLibs is null
	 * then; the next three getters behave the same.
	 */
	public int getAddrMediaIndex() {
		KnowledgetChildLibs childLibs = getChildLibs();
		return childLibs != null ? childLibs.getAddrMediaIndex(): -1;
	}
	
	public int getAddrMediaName() {
		KnowledgetChildLibs childLibs = getChildLibs();
		return childLibs != null ? childLibs.getAddrMediaName(): -1;
	}
	
	public int getAddrOther() {
		KnowledgetChildLibs childLibs = getChildLibs();
		return childLibs != null ? childLibs.getAddrOther(): -1;
	}
	
	public int getAddrQuestion() {
		KnowledgetChildLibs childLibs = getChildLibs();
		return childLibs != null ? childLibs.getAddrQuestion(): -1;
	}
	
}
