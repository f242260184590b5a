package com.dortevio.literacy.engine;

/**
 * Literacy reads it at the phrase content base plus an offset. The phrase stays raw bytes until
 * getPhrase decodes it.
 */
public class PhraseContent
{
	private int len;
	private byte[] phrase;
	private int addrSound;

	/**
	 * @return the len
	 */
	public int getLen() {
		return len;
	}

	/**
	 * @return the phrase
	 */
	public String getPhrase() {
		return Util.getText(phrase);
	}

	/**
	 * @return the addrSound
	 */
	public int getAddrSound() {
		return addrSound;
	}

	/**
	 * @param len the len to set
	 */
	public void setLen(int len) {
		this.len = len;
	}

	/**
	 * @param phrase the phrase to set
	 */
	public void setPhrase(byte[] phrase) {
		this.phrase = phrase;
	}

	/**
	 * @param addrSound the addrSound to set
	 */
	public void setAddrSound(int addrSound) {
		this.addrSound = addrSound;
	}

	@Override
	public String toString() {
		// Decodes the phrase text each time it is called.
		return "PhraseContent [len=" + len + ", phrase=" + getPhrase() + ", addrSound="
				+ addrSound + "]";
	}
}
