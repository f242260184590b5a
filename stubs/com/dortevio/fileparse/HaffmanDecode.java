// Stand-in for the device's native "HaffmanDecode" (not in the tree, not rebuilt): the lecture
// files' question text is Huffman-packed with the file's own tables and their media encrypted by
// a key. This stand-in unpacks nothing and decrypts nothing: it hands the stored bytes on as they
// are, so FileParse runs on files whose chains hold plain GB2312 text and whose media are stored
// as they are.
package com.dortevio.fileparse;

public class HaffmanDecode {

	/**
	 * Copies the srcLen bytes of src into dest (at most destLen of them) and returns the count.
	 * The code tables singleList and doubleList are not used.
	 */
	public static int HuffmanUnzip(byte[] src, int srcLen, byte[] dest, int destLen,
			byte[] singleList, byte[] doubleList) {
		int count = Math.max(0, Math.min(Math.min(srcLen, src.length), Math.min(destLen, dest.length)));
		System.arraycopy(src, 0, dest, 0, count);
		return count;
	}

	/** Leaves the media data as it is. */
	public static void DecryptMediaData(int key, byte[] data, int length) {
	}

	/** Leaves the data as it is. */
	public static void DecryptMediaOneData(byte key, byte[] data, int length) {
	}
}
