/*
 * Keeps one shared Volley RequestQueue for the process, created lazily by getInstance with
 * double-checked locking on the volatile instance field; release stops that queue so the next
 * getInstance builds a fresh one.
 */
package com.elravo.noahmvp.presenter;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class SingletonVolleyRQ {

    private static volatile SingletonVolleyRQ mInstance = null;
    private RequestQueue mRequestQueue;


    private SingletonVolleyRQ(Context context) {
        String[] needcheckurl={"rand","sign"};
        mRequestQueue = Volley.newRequestQueue(
                context);
    }

 

    /**
     * 向外提供单例方法
     */
    public static SingletonVolleyRQ getInstance(Context context) {
        // The unlocked null check keeps later calls cheap, and the locked re-check stops two
        // racing threads from each building a queue; only the first caller's context is ever used,
        // and later context arguments are ignored.
        if (mInstance == null) {
            synchronized (SingletonVolleyRQ.class) {
                if (mInstance == null) {
                    mInstance = new SingletonVolleyRQ(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 获得Volley请求队列
     */
    public RequestQueue getRequestQueue() {
        // Returns null after release until getInstance is called again.
        return mRequestQueue;
    }


    public void release(){
    	// This stops the queue and drops the references, and the next getInstance
    	// builds a new one.
    	if (mRequestQueue != null) {
    		mRequestQueue.stop();
    	}
    	mRequestQueue = null;
    	mInstance = null;
    }
    
}
