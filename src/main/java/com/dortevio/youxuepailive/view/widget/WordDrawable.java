package com.dortevio.youxuepailive.view.widget;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

/**
 * Placeholder art of a button that has no word of its own: the art of its child element (a
 * colour, or a selector of pictures) with android:text across the middle in dark grey, which stays
 * readable on the light placeholder colours. A drawable file names it as its root element.
 */
public class WordDrawable extends Drawable {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Drawable mArt;
    private String mWord;

    @Override
    public void inflate(Resources r, XmlPullParser parser, AttributeSet attrs, Resources.Theme theme)
            throws XmlPullParserException, IOException {
        TypedArray a = r.obtainAttributes(attrs, new int[]{android.R.attr.text});
        mWord = a.getString(0);
        a.recycle();
        mPaint.setColor(0xFF212121);
        mPaint.setTextAlign(Paint.Align.CENTER);
        int depth = parser.getDepth();
        int type;
        while ((type = parser.next()) != XmlPullParser.END_DOCUMENT
                && (type != XmlPullParser.END_TAG || parser.getDepth() > depth)) {
            if (type == XmlPullParser.START_TAG) {
                mArt = Drawable.createFromXmlInner(r, parser, attrs, theme);
            }
        }
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        mArt.draw(canvas);
        // at most half the height, and the whole word within nine tenths of the width
        mPaint.setTextSize(Math.min(b.height() / 2f, b.width() * 0.9f / mWord.length()));
        canvas.drawText(mWord, b.exactCenterX(), b.exactCenterY() - (mPaint.ascent() + mPaint.descent()) / 2, mPaint);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        mArt.setBounds(bounds);
    }

    @Override
    public boolean isStateful() {
        return mArt.isStateful();
    }

    @Override
    protected boolean onStateChange(int[] state) {
        return mArt.setState(state);
    }

    @Override
    public void setAlpha(int alpha) {
        mArt.setAlpha(alpha);
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mArt.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
