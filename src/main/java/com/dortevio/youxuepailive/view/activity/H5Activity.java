/*
 * Shows a web page in a WebView with JavaScript enabled, loading the URL from the intent extra
 * "uri" and closing with a short toast when that extra is missing.
 */
package com.dortevio.youxuepailive.view.activity;

import android.content.Intent;
import android.util.Log;
import android.webkit.WebView;
import android.widget.Toast;

import com.dortevio.youxuepailive.R;

/**
 * H5展示Activity
 */
public class H5Activity extends AbsBaseActivity {

    private String uri = "";
    WebView mWebView=null;

    @Override
    int getLayoutID() {
        return R.layout.activity_h5;
    }

    @Override
    void viewInit() {

    }

    @Override
    void dataInit() {
        Intent intent = getIntent();
        if (intent != null){
            uri = intent.getStringExtra("uri");
            Log.e("---------",String.valueOf(uri));
            // A missing extra returns before findViewById, so mWebView stays null and nothing is
            // loaded.
            if (uri==null){
                Toast.makeText(this, "无资源", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }

            mWebView = (WebView) findViewById(R.id.web_content);
            mWebView.getSettings().setJavaScriptEnabled(true);
            mWebView.loadUrl(uri);
        }

    }

    @Override
    void eventInit() {

    }
}
