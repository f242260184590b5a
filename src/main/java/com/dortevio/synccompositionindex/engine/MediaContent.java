package com.dortevio.synccompositionindex.engine;

import com.dortevio.middleschoolsync.index.Util;

/**
 * 媒体: its type flag, id, name and the address of its picture (a LibOther record).
 */
public class MediaContent {
	private byte flag;
	private byte[] id;
	private byte[] name;
	private int addrPic;

	public byte getFlag() {
		return flag;
	}

	public byte[] getId() {
		return id;
	}

	public byte[] getName() {
		return name;
	}

	public int getAddrPic() {
		return addrPic;
	}

	@Override
	public String toString() {
		return "MediaContent [flag=" + flag + ", id=" + Util.getText(id) + ", name="
				+ Util.getText(name) + ", addrPic=" + addrPic + "]";
	}
}
