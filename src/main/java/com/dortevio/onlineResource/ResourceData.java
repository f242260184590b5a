package com.dortevio.onlineResource;

import org.json.JSONObject;

/**
 * One courseware of a search result ("keys" of the server's answer): its id, which names it on
 * the download server, and the name of its file.
 */
public class ResourceData {

	public String mID;
	public String mFileName;

	public ResourceData(JSONObject item) {
		mID = item.optString("id", null);
		mFileName = item.optString("fileName", null);
	}
}
