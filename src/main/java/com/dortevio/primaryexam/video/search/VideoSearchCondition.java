/*
 * Supplies a search condition that looks for ".avy" files with a matching video ID under the USB
 * and SD card roots. getDir lists ten directories under each root: the root and three subfolders
 * flagged false, then six knowledge-search subfolders flagged true. accept decides each candidate
 * path by delegating to a VideoAccept built from the stored ID.
 */
package com.dortevio.primaryexam.video.search;

import com.dortevio.AnimView.Storage;

import java.util.ArrayList;
import java.util.List;

//视频搜索条件
public class VideoSearchCondition implements ISearchCondition {
	protected final String avy = ".avy";
	private String videoID;
	
	//要匹配的视频 id
	public VideoSearchCondition(String videoID) {
		this.videoID = videoID;
	}
	
	//搜索目录：USB 和 SD卡
	@Override
	public List<SearchDir> getDir() {
		// Both roots get the same ten entries in the same order, USB first, so any folder added
		// here should be added under both roots.
		String PATH_USB = Storage.PATH_USB;
		String PATH_SDCARD = Storage.PATH_SDCARD;
		List<SearchDir> searchLst = new ArrayList<SearchDir>();
		
		//需要进行搜索的目录
		searchLst.add(new SearchDir(PATH_USB, false));
		searchLst.add(new SearchDir(PATH_USB + "中学/", false));
		searchLst.add(new SearchDir(PATH_USB + "综合/", false));
		searchLst.add(new SearchDir(PATH_USB + "小学/", false));
		searchLst.add(new SearchDir(PATH_USB + "中学知识点搜学/", true));
		searchLst.add(new SearchDir(PATH_USB + "中学/中学知识点搜学/", true));
		searchLst.add(new SearchDir(PATH_USB + "综合/中学知识点搜学/", true));
		searchLst.add(new SearchDir(PATH_USB + "小学知识搜学/", true));
		searchLst.add(new SearchDir(PATH_USB + "小学/小学知识搜学/", true));
		searchLst.add(new SearchDir(PATH_USB + "综合/小学知识搜学/", true));
		//SD卡
		searchLst.add(new SearchDir(PATH_SDCARD, false));
		searchLst.add(new SearchDir(PATH_SDCARD + "中学/", false));
		searchLst.add(new SearchDir(PATH_SDCARD + "综合/", false));
		searchLst.add(new SearchDir(PATH_SDCARD + "小学/", false));
		searchLst.add(new SearchDir(PATH_SDCARD + "中学知识点搜学/", true));
		searchLst.add(new SearchDir(PATH_SDCARD + "中学/中学知识点搜学/", true));
		searchLst.add(new SearchDir(PATH_SDCARD + "综合/中学知识点搜学/", true));
		searchLst.add(new SearchDir(PATH_SDCARD + "小学知识搜学/", true));
		searchLst.add(new SearchDir(PATH_SDCARD + "小学/小学知识搜学/", true));
		searchLst.add(new SearchDir(PATH_SDCARD + "综合/小学知识搜学/", true));
		return searchLst;
	}

	//根据文件后缀名过滤
	@Override
	public String[] getSuffix() {
		// A fresh one-element array is returned on each call, so callers cannot change the suffix
		// seen by later calls.
		return new String[]{avy};
	}

	@Override
	public boolean accept(String path) {
		// A new VideoAccept is built on every call, so nothing is cached between the paths being
		// checked.
		IAccept accept = new VideoAccept(videoID);
		return accept.accept(path);
	}
}
