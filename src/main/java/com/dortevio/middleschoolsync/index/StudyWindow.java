/*
 * Title and URL of a study window, parsed from one node string. The two parts are split on the
 * character that the single byte 0x07 decodes to in GBK.
 */
package com.dortevio.middleschoolsync.index;

import java.io.UnsupportedEncodingException;

/**
 * 学习窗口
 * 
 */
public class StudyWindow {

	private String title;
	private String url;

	public StudyWindow(String title, String url) {
		super();
		this.title = title;
		this.url = url;
	}

	/**
	 * Returns null for a null input, for a string without the separator, and for fewer than two
	 * parts; any parts after the second are ignored. For example, A then separator then B gives
	 * title A and url B. A followed only by the separator gives null, because split drops the
	 * trailing empty part.
	 */
	public static StudyWindow instanceStudyWindow(String nodeByteString) {
		if (nodeByteString != null) {

			String flagString = null;
			try {
				flagString = new String(new byte[] { 0x07 }, "GBK");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			if (nodeByteString.indexOf(flagString) >= 0) {
				String[] studyWindow = nodeByteString.split(flagString);
				if (studyWindow != null && studyWindow.length >= 2) {
					return new StudyWindow(studyWindow[0], studyWindow[1]);
				}
			}
		}
		return null;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	@Override
	public String toString() {
		return "StudyWindow [title=" + title + ", url=" + url + "]";
	}
}
