/*
 * Draws a short note string one line above the spanned text, centering both within a width that
 * fits the wider string plus padding on each side. getSize measures both strings, stores their
 * horizontal offsets in fields and asks for two font spacings of ascent. draw uses those stored
 * offsets, so it relies on getSize having run for the same paint and text; before that both
 * offsets are 0.
 */
package com.dortevio.textview.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

/**
 * A span which draws a note above the spanned text, both centered in the
 * replacement width.
 */
public class NoteSpan extends ReplacementSpan {
    private String mNote;
    private int mPadding;
    private float mNoteOffset, mTextOffset;

    public NoteSpan(String note) {
        this(note, -1);
    }

    public NoteSpan(String note, int padding) {
        mNote = note;
        mPadding = padding;
        mNoteOffset = 0.0f;
        mTextOffset = 0.0f;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        canvas.drawText(mNote, x + mNoteOffset, y - paint.getFontSpacing(),
                paint);
        canvas.drawText(text, start, end, x + mTextOffset, y, paint);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        float[] textw = new float[end - start];
        paint.getTextWidths(text, start, end, textw);
        float[] pinyinw = new float[mNote.length()];
        paint.getTextWidths(mNote, 0, mNote.length(), pinyinw);

        float tw = 0.0f;
        float pw = 0.0f;
        for (float i : textw)
            tw += i;
        for (float j : pinyinw)
            pw += j;

        /* A padding of -1 means an eighth of the text size. */
        float padding = (mPadding == -1) ? (paint.getTextSize() / 8)
                : (float) mPadding;
        // Example: text 30 px wide, note 50 px wide and padding 2 give w = ceil(50 + 4) = 54, a
        // text offset of 12 and a note offset of 2.
        int w = (int) Math.ceil(Math.max(tw, pw) + padding * 2);
        mTextOffset = (w - tw) / 2.0f;
        mNoteOffset = (w - pw) / 2.0f;

        /* Text is to be placed two-lines. */
        if (fm != null) {
            // The cast binds before the minus sign, so a font spacing of 20.6 becomes -20 * 2 =
            // -40; descent 0 leaves nothing below the baseline.
            fm.ascent = -(int)paint.getFontSpacing() * 2;
            fm.descent = 0;
            fm.top = fm.ascent;
            fm.bottom = fm.descent;
        }

        return w;
    }
}
