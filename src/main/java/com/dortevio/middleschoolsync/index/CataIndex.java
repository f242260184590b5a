package com.dortevio.middleschoolsync.index;

public class CataIndex {
	//000-003	长度	U32	某一条索引的长度
	//004-007	父节点地址	U32	父节点的地址索引，根节点的父节点为0xFFFFFFFF
	private int addrParent;
	//008-009	字节数组	U16	根据Flag决定其长度
	private short count;
	//0A-END	Flag	BYTE[]	见Flag数组
	private byte flag[];
	//xxx-xxx	子节点地址	U32[]	子节点的地址数组，根据Flag决定其长度
	private int addrContent[];
	//xxx-xxx	节点名称地址	U32[]	子节点的地址数组，根据Flag决定其长度
	private int addrNext[];
	
	public int getAddrParent() {
		return addrParent;
	}
	public short getCount() {
		return count;
	}
	/**
	 * These getters hand out the stored arrays themselves, so writes by callers change this index.
	 */
	public byte[] getFlag() {
		return flag;
	}
	public int[] getAddrContent() {
		return addrContent;
	}
	public int[] getAddrNext() {
		return addrNext;
	}

}
