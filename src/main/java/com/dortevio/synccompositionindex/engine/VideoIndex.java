package com.dortevio.synccompositionindex.engine;

import java.util.Arrays;

/**
 * 视频索引: the addresses of the index's videos.
 */
public class VideoIndex {
	private int count;
	private int[] addr;

	@Override
	public String toString() {
		return "VideoIndex [count=" + count + ", addr=" + Arrays.toString(addr) + "]";
	}
}
