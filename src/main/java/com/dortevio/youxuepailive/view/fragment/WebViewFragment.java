/*
 * Shows a web page in a WebView bound from the fragment's layout and keeps the page address,
 * currentUrl, across saved instance state. setCurrentUrl may be called before or after the view
 * exists: it always stores the address but loads it only when the WebView is already bound, and
 * dataInit loads any non-empty stored address. onSaveInstanceState writes the address under the
 * key "url", and onViewStateRestored reads it back and reloads it, looking the WebView up by id if
 * the bound field is empty.
 */
package com.dortevio.youxuepailive.view.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;

import butterknife.BindView;

import com.lidroid.xutils.util.LogUtils;
import com.dortevio.teachingvideo.utils.EmptyUtil;
import com.dortevio.youxuepailive.R;

public class WebViewFragment extends BaseFragment {

    /**
     * Creates the fragment with the given bundle as its arguments; the page address itself comes
     * through setCurrentUrl or restored state.
     */
    public static WebViewFragment newInstance(Bundle extras) {
        WebViewFragment fragment = new WebViewFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @BindView(R.id.web_content)
    WebView        webContent;
    /**
     * Address to display; shared by dataInit, setCurrentUrl and the save/restore pair, and may be
     * null until set.
     */
    private String currentUrl;

    @Override
    int getLayoutID() {
        return R.layout.fragment_web;
    }

    @Override
    void viewInit(View parentView) {
        // Starts at 100 percent scale and lets the page fit its overview to the view width.
        webContent.setInitialScale(100);
        webContent.getSettings().setLoadWithOverviewMode(true);
    }

    @Override
    void dataInit() {
        // A null or empty address loads nothing, leaving the WebView blank until setCurrentUrl
        // supplies one.
        if (!TextUtils.isEmpty(currentUrl)) {
            webContent.loadUrl(currentUrl);
        }
        webContent.getSettings().setJavaScriptEnabled(true);
    }

    @Override
    void eventInit() {

    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * Stores the address; if the WebView is not bound yet, it is only kept for a later load or for
     * saving.
     */
    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
        Log.v("LEM","setCurrentUrl currentUrl=" + currentUrl);
        Log.v("LEM","setCurrentUrl webContent=" + webContent);
        if(webContent != null) {
            webContent.loadUrl(currentUrl);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // Runs only when state was actually saved; the address comes from the "url" key written in
        // onSaveInstanceState.
        if (savedInstanceState != null) {
            currentUrl = savedInstanceState.getString("url");
            if (!EmptyUtil.isEmpty(webContent)) {
                LogUtils.e("restor");
                webContent.loadUrl(currentUrl);
            } else {
                LogUtils.e("restor UI = null");
                // With no bound WebView and no fragment view, nothing is loaded; otherwise the
                // WebView is found by id and bound first.
                if (getView() == null) return;
                webContent = (WebView) getView().findViewById(R.id.web_content);
                webContent.loadUrl(currentUrl);
            }
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "url" key that onViewStateRestored reads back.
        outState.putString("url", currentUrl);
    }


}
