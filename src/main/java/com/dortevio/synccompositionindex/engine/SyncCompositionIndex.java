/*
 * Opens a sync-composition index file through native calls and reads its books, compositions,
 * tags, media and videos by address. The handle from native_create is kept in nativeObj, and
 * isNativeObjAlive guards every native call, so all accessors return null if the open failed or
 * after recyle. searchBookId and search binary-search the book-id and tag tables, so those tables
 * must be sorted ascending by String.compareTo for any entry to be found.
 */
package com.dortevio.synccompositionindex.engine;

import com.dortevio.middleschoolsync.index.LibIndex;
import com.dortevio.middleschoolsync.index.LibOther;
import com.dortevio.middleschoolsync.index.Util;

import java.io.File;

/**
 * Reader of a sync-composition index (".sain"): the books it covers (BookIdIndex, sorted by book
 * id), each book's compositions (CompositionIndex), the tags (sorted by tag text) that name media
 * (MediaContent), and the videos. Like MiddleSchoolSyncIndex, every accessor gives null while the
 * index is not open, and recyle closes it.
 */
public class SyncCompositionIndex extends JniSyncCompositionIndex {

	/**
	 * True only between a native_create that gave a nonzero handle and the next recyle.
	 */
	private boolean isNativeObjAlive;
	private long nativeObj;

	public SyncCompositionIndex(String indexPath) {
		// A null path or a missing file leaves nativeObj at 0 and the flag false, so every later
		// accessor returns null.
		if (indexPath != null && new File(indexPath).exists()) {
			nativeObj = native_create(indexPath, 0);
			isNativeObjAlive = nativeObj != 0;
		}
	}

	public boolean isNativeObjAlive() {
		return isNativeObjAlive;
	}

	public void recyle() {
		if (isNativeObjAlive) {
			// The flag is cleared after closing, so a second recyle does not pass the released
			// handle to native code again.
			finalizer(nativeObj);
			isNativeObjAlive = false;
		}
	}

	public VideoIndex getVideoIndex() {
		return isNativeObjAlive ? native_getVideoIndex(nativeObj) : null;
	}

	public BookIdIndex getBookIdIndex() {
		return isNativeObjAlive ? native_getBookIdIndex(nativeObj) : null;
	}

	public LibIndex getTagIndex() {
		return isNativeObjAlive ? native_getTagIndex(nativeObj) : null;
	}

	public LibIndex getMediaIndex() {
		return isNativeObjAlive ? native_getMediaIndex(nativeObj) : null;
	}

	public byte[] getBookIdByAddr(int addr) {
		// Negative addresses are turned away before they reach native code; getLinkThemeByAddr
		// makes the same native read and differs only in what the address points at.
		return (isNativeObjAlive && addr >= 0) ? native_getTextByAddr(nativeObj, addr) : null;
	}

	public byte[] getLinkThemeByAddr(int addr) {
		return (isNativeObjAlive && addr >= 0) ? native_getTextByAddr(nativeObj, addr) : null;
	}

	public CompositionIndex getCompositionIndexByAddr(int addr) {
		return (isNativeObjAlive && addr >= 0) ? native_getCompositionIndexByAddr(nativeObj, addr) : null;
	}

	public TagInfo getTagInfoByAddr(int addr) {
		return (isNativeObjAlive && addr >= 0) ? native_getTagInfoByAddr(nativeObj, addr) : null;
	}

	public MediaContent getMediaContentByAddr(int addr) {
		return (isNativeObjAlive && addr >= 0) ? native_getMediaContentByAddr(nativeObj, addr) : null;
	}

	public LibOther getLibOtherByAddr(int addr) {
		return (isNativeObjAlive && addr >= 0) ? native_getLibOtherByAddr(nativeObj, addr) : null;
	}

	/**
	 * The index-th entry of the media index.
	 */
	public MediaContent getMediaContentByIndex(int index) {
		LibIndex mediaIndex = getMediaIndex();
		// With count 3, index 3 returns null without any native read; index 2 reads the media
		// entry at the third stored address.
		if (mediaIndex != null && index >= 0 && index < mediaIndex.getCount()) {
			return getMediaContentByAddr(mediaIndex.getIndex(index));
		}
		return null;
	}

	/**
	 * 二分查找书号，返回其在BookIdIndex中的位置，找不到为-1
	 */
	public int searchBookId(String bookId) {
		BookIdIndex bookIdIndex = getBookIdIndex();
		if (bookIdIndex == null || bookId == null) {
			return -1;
		}
		int start = 0;
		// With count 0, end is -1 and the loop is skipped, so an empty table returns -1.
		int end = bookIdIndex.getCount() - 1;
		while (start <= end) {
			// Example with count 5 and the wanted id at position 3: middle 2 compares smaller,
			// start becomes 3, then middle (3+4)/2 = 3 matches.
			int middle = (start + end) / 2;
			String text = Util.getText(getBookIdByAddr(bookIdIndex.getAddrContent(middle)));
			// A book id that cannot be read counts as smaller than the wanted one, so the search
			// moves to the right of it.
			int compare = (text != null) ? text.compareTo(bookId) : -1;
			if (compare == 0) {
				return middle;
			} else if (compare < 0) {
				start = middle + 1;
			} else {
				end = middle - 1;
			}
		}
		return -1;
	}

	public CompositionIndex searchCompositionIndex(String bookId) {
		int index = searchBookId(bookId);
		if (index >= 0) {
			// Fetches the book-id table again to read the composition-index address at the
			// position that was found.
			return getCompositionIndexByAddr(getBookIdIndex().getAddrCompositionIndex(index));
		}
		return null;
	}

	/**
	 * 二分查找标签
	 */
	public TagInfo search(String tag) {
		LibIndex tagIndex = getTagIndex();
		if (tagIndex == null || tag == null) {
			return null;
		}
		int start = 0;
		int end = tagIndex.getCount() - 1;
		while (start <= end) {
			int middle = (start + end) / 2;
			TagInfo tagInfo = getTagInfoByAddr(tagIndex.getIndex(middle));
			// A missing TagInfo or unreadable tag counts as smaller than the wanted tag, as in
			// searchBookId.
			String text = (tagInfo != null) ? Util.getText(tagInfo.getTag()) : null;
			int compare = (text != null) ? text.compareTo(tag) : -1;
			if (compare == 0) {
				return tagInfo;
			} else if (compare < 0) {
				start = middle + 1;
			} else {
				end = middle - 1;
			}
		}
		return null;
	}
}
