/*
 * A read-only catalog tree node with its position, parent position, type, name stored as bytes,
 * and content info. getName converts the bytes with Util.getText on every call, and toString uses
 * it too.
 */
package com.dortevio.gameplatform.engine.sync;

/**
 * 目录树的一个节点：节点位置（数组下标）、父节点位置、类型、名称和内容信息，由 JniSync.init 读出
 */
public class CatalogStructNode {
	private int pos;
	private int parentPos;
	private int type;
	private byte[] pName;
	private ContentInfo contentInfo;

	public int getPos() {
		return pos;
	}

	public int getParentPos() {
		return parentPos;
	}

	public int getType() {
		return type;
	}

	public String getName() {
		return Util.getText(pName);
	}

	public ContentInfo getContentInfo() {
		return contentInfo;
	}

	@Override
	public String toString() {
		return "CatalogStructNode [pos=" + pos + ", parentPos=" + parentPos + ", type=" + type
				+ ", name=" + getName() + ", contentInfo=" + contentInfo + "]";
	}
}
