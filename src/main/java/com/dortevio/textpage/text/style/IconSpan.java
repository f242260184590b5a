/*
 * Implements a leading margin that indents the start of a paragraph by a Drawable's intrinsic
 * width plus 20 and paints the drawable at its intrinsic size in that space. The drawable is
 * painted only when the framework reports the first line, and the span reports that the margin
 * covers 3 lines.
 */
package com.dortevio.textpage.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;
import android.util.Log;

public class IconSpan implements LeadingMarginSpan.LeadingMarginSpan2 {
    private Drawable mBitmap;

    private int mLines;
    
    public IconSpan(Drawable b){       
        Log.v("IconSpan", "IconSpan:"+b);
        mBitmap = b;
        mLines = 0;
    }

    @Override
    public void drawLeadingMargin(Canvas c, Paint p, int x, int dir,
            int top, int baseline, int bottom, CharSequence text, int start,
            int end, boolean first, Layout layout) {
        Log.v("IconSpan", "drawLeadingMargin");
        if (first) {
            // Number of whole line heights the icon covers, e.g. a 60px icon over 20px lines gives
            // 3.
            mLines = mBitmap.getIntrinsicHeight() / (bottom - top);
            // The bounds span the drawable's intrinsic height, starting at the first line's top.
            mBitmap.setBounds(x, top, x + mBitmap.getIntrinsicWidth(), top + mBitmap.getIntrinsicHeight());
            mBitmap.draw(c);
        }        
    }

    @Override
    public int getLeadingMargin(boolean first) {
        Log.v("IconSpan", "getLeadingMargin");
        // Only the first line gets the indent, e.g. a 48px wide icon yields a 68px margin.
        return first ? mBitmap.getIntrinsicWidth()+20 : 0;
    }

    @Override
    public int getLeadingMarginLineCount() {
        Log.v("IconSpan", "getLeadingMarginLineCount");
        // Fixed at 3, independent of the icon height or mLines.
        return 3;
    }
}
