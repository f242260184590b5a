/*
 * Holds one library resource entry: a flag selecting which resource it is, its offset and size in
 * an index file, a length, and raw name and data bytes. getName decodes the name bytes as GBK.
 * getData returns a fresh copy, so callers cannot change the stored bytes.
 */
package com.dortevio.gameplatform.engine.travelparadise;

import java.io.UnsupportedEncodingException;

public class LibOther {
	private int flag;		// 1为游戏获取全称为：x:/NOAHGAME/Libraries/Game Libraries/game_0_0_34081aef7b/icon.png
							// 2为游戏获取全称为：x:/NOAHGAME/Libraries/Game Libraries/game_0_0_34081aef7b/audio.nssa
							// 3为游戏获取全称为：x:/NOAHGAME/Libraries/Game Libraries/game_0_0_34081aef7b/data.nssd
							// 4为游戏获取全称为：x:/NOAHGAME/Libraries/Game Libraries/game_0_0_34081aef7b/hechen_action0.nssm

							// 1为体验乐园获取全称为：x:/NOAHGAME/Libraries/Travel Paradise Libraries/TPL_game_0000/icon.png 
							// 2为体验乐园获取全称为：x:/NOAHGAME/Libraries/Travel Paradise Libraries/TPL_game_0000/audio.nssa 
							// 3~36为体验乐园获取全称为：x:/NOAHGAME/Libraries/Travel Paradise Libraries/TPL_game_0000/image0.nssi ~ x:/NOAHGAME/Libraries/Travel Paradise Libraries/TPL_game_0000/image33.jpg
							// 37为体验乐园获取全称为：x:/NOAHGAME/Libraries/Travel Paradise Libraries/TPL_game_0000/map.nssm

	private int offset;		// 对应infoByKnowledgePoint的表项在config.dat/infoIndexByPlayMenu.dat中的偏移值
	private int size;		// 对应infoByKnowledgePoint的表项在config.dat/infoIndexByPlayMenu.dat中的大小
	
	private int len;
	private byte[] pName;
	private byte[] pData;
	
	public LibOther() {
		
	}

	public int getFlag() {
		return flag;
	}
	
	public int getLen() {
		return len;
	}
	
	/**
	 * Returns null when pName is null or the GBK charset is unavailable; in the latter case the
	 * exception is printed, not rethrown.
	 */
	public String getName() {
		String name = null;
		
		if (null != pName) {
			try {
				name = new String(pName, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}

		return name;
	}

	/**
	 * Returns null for both a null and an empty pData, never a zero-length array.
	 */
	public byte[] getData() {
		byte[] buf = null;

		if (pData != null && pData.length > 0) {
			int size = pData.length;
			buf = new byte[size];
			System.arraycopy(pData, 0, buf, 0, size);
		}

		return buf;
	}
	
	public int getOffset() {
		return offset;
	}
	
	public int getSize() {
		return size;
	}
	
}
