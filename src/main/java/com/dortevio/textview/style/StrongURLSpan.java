/*
 * A clickable span whose look is set only in updateDrawState: either the paint's own link color or
 * a color given at construction, with underline on or off. A click only writes a verbose log line.
 */
package com.dortevio.textview.style;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;

public class StrongURLSpan extends ClickableSpan {
    private static final String TAG = "StrongURLSpan";
    private String mUrl;
    private int mColor;
    private boolean mUnderline;
    private boolean mUseDefaultColor;

    /**
     * Constructors without a color keep the paint's linkColor, the ones with a color use it
     * instead, and underline defaults to true.
     */
    public StrongURLSpan(String url) {
        this(url, true);
    }

    public StrongURLSpan(String url, boolean underline) {
        mUrl = url;
        mUseDefaultColor = true;
        mUnderline = underline;
    }

    public StrongURLSpan(String url, int color) {
        this(url, color, true);
    }

    public StrongURLSpan(String url, int color, boolean underline) {
        mUrl = url;
        mUseDefaultColor = false;
        mColor = color;
        mUnderline = underline;
    }

    @Override
    public void onClick(View widget) {
        Log.v(TAG, "onclick............");
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        if(mUseDefaultColor) {
            ds.setColor(ds.linkColor);
        } else {
            ds.setColor(mColor);
        }
        ds.setUnderlineText(mUnderline);
    }
}
