package com.dortevio.primaryexam.video.search;

import java.util.List;

/**
 * What a file search looks for: the folders to look in, the file suffixes, and which file is the
 * one wanted.
 */
public interface ISearchCondition extends IAccept {
	List<SearchDir> getDir();

	String[] getSuffix();
}
