/*
 * Runs a manual walk-through of a SyncCompositionIndex engine opened on a fixed index file path,
 * starting as soon as an instance is constructed. It reads the video index and looks up one book
 * identifier. It then goes through every book-id entry and every tag entry, turning stored
 * addresses into composition indexes, tag info and media content, and logs the decoded text. For
 * each media item it fetches the picture resource and writes it under /tmp with an extension
 * chosen from the resource's type flag. The engine is recycled as the last step.
 */
package com.dortevio.synccompositionindex.engine.test;

import com.dortevio.gameplatform.PrintLog;
import com.dortevio.middleschoolsync.index.LibIndex;
import com.dortevio.middleschoolsync.index.LibOther;
import com.dortevio.middleschoolsync.index.Util;
import com.dortevio.synccompositionindex.engine.BookIdIndex;
import com.dortevio.synccompositionindex.engine.CompositionIndex;
import com.dortevio.synccompositionindex.engine.MediaContent;
import com.dortevio.synccompositionindex.engine.SyncCompositionIndex;
import com.dortevio.synccompositionindex.engine.TagInfo;
import com.dortevio.synccompositionindex.engine.VideoIndex;

public class Test {
	/**
	 * Runtime class name, so a subclass logs under its own name.
	 */
	final String tag = getClass().getName();

	public Test() {
		// The whole run happens inside the constructor, so creating a Test reads the index file
		// and may write files under /tmp.
		test();
	}

	@SuppressWarnings("unused")
	private void test() {
		String path = "/mnt/sdcard/同步作文相关索引.sain";
		SyncCompositionIndex engine = new SyncCompositionIndex(path);

		/* Video Index */
		{
			VideoIndex videoIndex = engine.getVideoIndex();
			log("videoIndex: " + videoIndex);
		}

		/* 根据bookId找到作文相关索引 */
		{
			String bookId = "人教-小学-语文-二年级-上学期";
			// m is only logged; searchCompositionIndex repeats the lookup on the same bookId
			// instead of reusing it.
			int m = engine.searchBookId(bookId);
			log("m = " + m);

			CompositionIndex ci = engine.searchCompositionIndex(bookId);
			testCompositionIndex(engine, ci);
		}

		BookIdIndex bookIdIndex = engine.getBookIdIndex();
		if (bookIdIndex != null) {
			log("Count: " + bookIdIndex.getCount());
			// Each entry i carries two addresses, one for the book id text and one for that book's
			// composition index, read with the same i.
			for (int i = 0; i < bookIdIndex.getCount(); i++) {
				int addrContent = bookIdIndex.getAddrContent(i);
				byte[] data = engine.getBookIdByAddr(addrContent);
				String text = Util.getText(data);
				log(0, i + ": " + text);

				int addrCompositionIndex = bookIdIndex
						.getAddrCompositionIndex(i);
				CompositionIndex compositionIndex = engine
						.getCompositionIndexByAddr(addrCompositionIndex);
				testCompositionIndex(engine, compositionIndex);
			}
		}

		LibIndex tagIndex = engine.getTagIndex();
		if (tagIndex != null) {
			log("Tag Count: " + tagIndex.getCount());
			for (int j = 0; j < tagIndex.getCount(); j++) {
				int addr = tagIndex.getIndex(j);
				TagInfo tagInfo = engine.getTagInfoByAddr(addr);
				testTagInfo(engine, tagInfo);
			}
		}

		boolean testMedia = false;
		if (testMedia) {
			LibIndex mediaIndex = engine.getMediaIndex();
			log("Media Count: " + mediaIndex.getCount());
			for (int j = 0; j < mediaIndex.getCount(); j++) {
				int addr = mediaIndex.getIndex(j);
				log("addr: " + addr);
				MediaContent mediaContent = engine.getMediaContentByAddr(addr);
				testMediaContent(engine, mediaContent);
			}
		}

		log("-------------------- test search!");
		{
			String str = "作文3年级-我的课余生活-名师视频01";
			TagInfo tagInfo = engine.search(str);
			testTagInfo(engine, tagInfo);
		}

		// Last engine call in the run; nothing after this point touches the engine.
		engine.recyle();
	}

	private void testCompositionIndex(SyncCompositionIndex engine,
			CompositionIndex compositionIndex) {
		if (compositionIndex != null) {
			for (int j = 0; j < compositionIndex.getCount(); j++) {
				int index = compositionIndex.getAddrIndex(j); // 跳转标识
				int addrInfo = compositionIndex.getAddrInfo(j); // 链接主题信息的地址
				byte[] dataLinkTheme = engine.getLinkThemeByAddr(addrInfo);
				String textLinkTheme = Util.getText(dataLinkTheme);
				log(j + " textLinkTheme: " + textLinkTheme + " index: " + index);
			}
		} else {
			log(3, "compositionIndex is null");
		}
	}

	private void testTagInfo(SyncCompositionIndex engine, TagInfo tagInfo) {
		if (tagInfo != null) {
			byte[] d = tagInfo.getTag();
			String tag = Util.getText(d);
			log("tag: " + tag);
			for (int k = 0; k < tagInfo.getCount(); k++) {
				// Tag entries hold media indexes rather than addresses, so they are resolved with
				// getMediaContentByIndex.
				int index = tagInfo.getIndex(k);
				log("index: " + index);
				MediaContent mediaContent = engine
						.getMediaContentByIndex(index);
				log("mediaContent: " + mediaContent);
				testMediaContent(engine, mediaContent);
			}
		} else {
			log(3, "tagInfo is null");
		}
	}

	private void testMediaContent(SyncCompositionIndex engine,
			MediaContent mediaContent) {
		if (mediaContent != null) {
			byte flag = mediaContent.getFlag();
			byte[] id = mediaContent.getId();
			byte[] name = mediaContent.getName();
			String textId = Util.getText(id);
			String textName = Util.getText(name);
			log(" flag = " + flag + " textId = " + textId + " textName = "
					+ textName);

			int addrPic = mediaContent.getAddrPic(); // 图片信息的地址
			log(" addrPic = " + addrPic);
			// testOther appends the address again, so addrPic 120 with flag 2 is saved as
			// /tmp/pic_120_120.png.
			testOther(engine, addrPic, "pic_" + addrPic);
		} else {
			log(3, "mediaContent is null!");
		}
	}

	private void testOther(SyncCompositionIndex engine, int addrOther,
			String head) {
		LibOther otherAnim = engine.getLibOtherByAddr(addrOther);
		if (otherAnim != null) {
			String path = "/tmp/" + head + "_" + addrOther + "."
					+ createS(otherAnim.getFlag());
			com.dortevio.middleschoolsync.index.Util.saveFile(path, otherAnim.getData());
		}
	}

	// Maps the resource type flag to a file extension.
	private String createS(short flag) {
		// Any flag outside 1 to 4, including 0 or a negative value, gives the extension "unknown".
		switch (flag) {
		case 1:
			return "jpg";
		case 2:
			return "png";
		case 3:
			return "bmp";
		case 4:
			return "gif";
		}

		return "unknown";
	}

	/**
	 * Level goes straight to PrintLog: ordinary messages use 1, the book id listing uses 0, and
	 * null results use 3.
	 */
	protected void log(int level, String msg) {
		PrintLog.printLog(tag, msg, level);
	}

	protected void log(String msg) {
		log(1, msg);
	}
}
