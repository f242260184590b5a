/*
 * Holds a flag character and a content-info address behind getters only; toString prints both.
 */
package com.dortevio.gameplatform.engine.sync;

public class LibIndex {
	private char flag;
	private int addrContentInfo;

	public char getFlag() {
		return flag;
	}
	public int getAddrContentInfo() {
		return addrContentInfo;
	}
	
	@Override
	public String toString() {
		return "LibIndex [flag=" + flag + ", addrContentInfo="
				+ addrContentInfo + "]";
	}
	
	
}
