/*
 * Draws the replaced text unchanged and then a filled dot under each character, sizing the span to
 * the text's measured width. getSize deepens the line's descent so the dots have room below the
 * baseline.
 */
package com.dortevio.textpage.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class UnderBulletSpan extends ReplacementSpan {

    private final static int BULLET_RADIUS = 3;
    private final static int BULLET_MARGIN_BOTTOM = 2;
    
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        
        canvas.drawText(text, start, end, x, y, paint);
       
        // Style is forced to FILL for the dots and restored afterwards.
        Paint.Style style = paint.getStyle();
        paint.setStyle(Paint.Style.FILL);
        
        float textSize = paint.getTextSize();
        
        for (int i = start; i < end; i++) {
            // Dots are spaced by text size, not by glyph width, e.g. text size 20 at x=0 puts
            // centres at 10, 30, 50, each 5px above the line bottom.
            canvas.drawCircle(x + (i-start)*textSize + textSize/2.0f,
                    bottom - BULLET_RADIUS - BULLET_MARGIN_BOTTOM, BULLET_RADIUS, paint);
        }
        
        paint.setStyle(style);        
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {
        
        float[] textw = new float[end-start];
        paint.getTextWidths(text, start, end, textw);
        float w = 0.0f;
        for (float t : textw) {
            w += t;
        }
        
        if (fm != null) {
            // Descent becomes 2 + 3*2 = 8px, enough for the dot diameter plus margin.
            fm.descent = BULLET_MARGIN_BOTTOM + BULLET_RADIUS * 2;
            fm.bottom = fm.descent;
        }
        
        
        // Total glyph width rounded down to whole pixels.
        return (int)Math.floor(w);
    }

}
