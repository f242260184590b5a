/*
 * Decodes a UTF-8 JSON search reply into page counters, match statistics and a list of
 * ResourceData items, and builds download URLs by appending an item's mID to a configurable
 * prefix. Each parse call overwrites every field; on any exception all of them return to 0 or
 * null, so a failed parse leaves no results from an earlier one.
 */
package com.dortevio.onlineResource;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchResultParser {

	public int mPageSizeRequest;
	public int mPageSizeReturn;
	public int mTotalCount;
	public int mPageNo;
	public int mTotalPage;
	public String mSTotalCount;
	public String mCostTime;
	public ArrayList<ResourceData> mResourceDataList;
	// The courseware download server; the setting "onlineResource.download" points it elsewhere.
	private final String mDownloadPrefix = System.getProperty("onlineResource.download",
			"http://dl.resource-site.example/download/courseware/");
	
	
	public SearchResultParser() {
	}

	public void parse(byte[] result,int length) {
		try {
			// Only the first length bytes are decoded, matching the realLength passed to
			// onSearchStop.
			String jsonText = new String(result, 0, length, "UTF-8");
			JSONObject jsn = new JSONObject(jsonText);
			System.out.println("json="+jsn.toString());
			// getInt throws on a missing or non-numeric key, which lands in the catch below and
			// clears everything.
			mPageSizeRequest = jsn.getInt("size");
			mPageSizeReturn = jsn.getInt("count");
			mTotalCount = jsn.getInt("totalCount");
			mPageNo = jsn.getInt("pageNo");
			mTotalPage = jsn.getInt("totalPage");
			JSONObject jsn_prop = jsn.getJSONObject("props");

			// get().toString() accepts both numeric and string values for these two keys.
			mSTotalCount = jsn_prop.get("sTotalCount").toString();
			mCostTime = jsn_prop.get("time").toString();
			JSONArray jsnArray = jsn.getJSONArray("keys");
			// An empty keys array leaves the list null rather than empty, so the index accessors
			// then return null.
			if (jsnArray.length() > 0) {
				mResourceDataList = new ArrayList<ResourceData>();
				for (int i = 0; i < jsnArray.length(); i++) {
					// An element that is not a JSON object throws here and fails the whole parse.
					JSONObject item = (JSONObject) jsnArray.get(i);
					ResourceData data = new ResourceData(item);
					mResourceDataList.add(data);
				}
				System.out.println("load:"+mResourceDataList.size()+",cost time:"+mCostTime+",match:"+mSTotalCount);
			} else {
				mResourceDataList = null;
			}
		} catch (Exception e) {
			System.err.println("search result parse failed: " + e);
			mPageSizeRequest = 0;
			mPageSizeReturn = 0;
			mTotalCount = 0;
			mPageNo = 0;
			mTotalPage = 0;
			mSTotalCount = null;
			mCostTime = null;
			mResourceDataList = null;
		}

	}
	
	public String getResourceURL(int index){
		// Out-of-range indexes and a missing list both give null instead of throwing.
		if(mResourceDataList!=null && index>=0 && mResourceDataList.size()>index)		
			return getResourceURL(mResourceDataList.get(index));
		
		return null;
	}
	
	public String getResourceFileName(int index){
		if(mResourceDataList!=null && index>=0 && mResourceDataList.size()>index)
			return getResourceFileName(mResourceDataList.get(index));
		
		
		return null;
	}

	public String getResourceURL(ResourceData rd) {
		// No separator is added; the default prefix ends with a slash, so an mID of 42 gives the
		// prefix followed directly by 42.
		return rd==null ? null : mDownloadPrefix+rd.mID;
	}

	public String getResourceFileName(ResourceData rd) {
		return rd==null ? null : rd.mFileName;
	}

}
