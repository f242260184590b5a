package com.dortevio.https;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.Volley;

/**
 * The request queue for HTTPS addresses: Volley's URL stack, which speaks HTTPS through the
 * platform's trusted certificates.
 */
public class VolleyHttps {

	private VolleyHttps() {
	}

	public static RequestQueue newRequestQueue(Context context) {
		return Volley.newRequestQueue(context, new HurlStack());
	}
}
