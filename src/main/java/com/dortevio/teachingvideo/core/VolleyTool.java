/*
 * Keeps one shared pair of Volley request queues, a plain one and one built by VolleyHttps, both
 * created on the first getInstance call. release stops both queues and clears the instance, so the
 * next getInstance builds new queues.
 */
package com.dortevio.teachingvideo.core;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.dortevio.https.VolleyHttps;

/**
 * volley 工具<p>
 * 初始化只能使用 {@link VolleyTool#getInstance(Context)}
 *
 */

public class VolleyTool {
	/** 实例 */
	private static VolleyTool mInstance = null;

	/** volley-请求队列 */
	private RequestQueue mRequestQueue;
	private RequestQueue httpsRequestQueue;
	
	private VolleyTool(Context context) {
		mRequestQueue = Volley.newRequestQueue(context);
		httpsRequestQueue = VolleyHttps.newRequestQueue(context);
	}

	/** 实例 */
	public static VolleyTool getInstance(Context context) {
		// Only the context from the first call builds the queues; later calls ignore their
		// argument.
		if(mInstance == null) {
			mInstance = new VolleyTool(context);
		}
		return mInstance;
	}

	/**
	 * Returns null on an instance that has been released.
	 */
	public RequestQueue getRequestQueue() {
		return mRequestQueue;
	}
	public RequestQueue getHttpsRequestQueue(){
		return httpsRequestQueue;
	}

	/** 释放 */
	public void release() {
		if (mRequestQueue != null) {
			mRequestQueue.stop();
		}
		if (httpsRequestQueue != null) {
			httpsRequestQueue.stop();
		}
		mRequestQueue = null;
		httpsRequestQueue = null;
		mInstance = null;
	}
}
