/*
 * Holds one example entry: a length, two text fields kept as raw bytes, and a sound address. The
 * text getters convert those bytes only when called.
 */
package com.dortevio.literacy.engine;

public class ExampleContent
{
	private int len;

	private byte[] example;

	private byte[] exampleExplain;

	private int addrSound;

	public int getLen() {
		return this.len;
	}

	/**
	 * The bytes go through Util.getText on every call. toString calls both text getters, so it
	 * converts them as well.
	 */
	public String getExample() {
		return Util.getText(this.example);
	}

	public String getExampleExplain() {
		return Util.getText(this.exampleExplain);
	}

	public int getAddrSound() {
		return this.addrSound;
	}

	public void setLen(int len) {
		this.len = len;
	}

	public void setExample(byte[] example) {
		this.example = example;
	}

	public void setExampleExplain(byte[] exampleExplain) {
		this.exampleExplain = exampleExplain;
	}

	public void setAddrSound(int addrSound) {
		this.addrSound = addrSound;
	}

	@Override
	public String toString() {
		return "ExampleContent [len=" + len + ", example=" + getExample() + ", exampleExplain="
				+ getExampleExplain() + ", addrSound=" + addrSound + "]";
	}
}
