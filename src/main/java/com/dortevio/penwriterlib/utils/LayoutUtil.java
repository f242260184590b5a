package com.dortevio.penwriterlib.utils;

import android.graphics.Path;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

/**
 * Lays text out in lines and turns the lines into one outline path, so a text box draws like any
 * other node.
 */
public final class LayoutUtil {

    private LayoutUtil() {
    }

    public static Layout makeLayout(String text, float textSize, int width, float spacingMult,
                                    float spacingAdd, boolean includePad) {
        TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
        paint.setTextSize(textSize);
        return new StaticLayout(text, paint, Math.max(width, 0), Layout.Alignment.ALIGN_NORMAL,
                spacingMult, spacingAdd, includePad);
    }

    /**
     * Glyph outlines of every line that ends within maxHeight, placed at (x, y).
     */
    public static Path getTextPath(Layout layout, float x, float y, int maxHeight) {
        Path path = new Path();
        Path linePath = new Path();
        CharSequence text = layout.getText();
        String string = text.toString();
        for (int line = 0; line < layout.getLineCount(); line++) {
            if (layout.getLineBottom(line) > maxHeight) {
                break;
            }
            int start = layout.getLineStart(line);
            int end = layout.getLineEnd(line);
            linePath.reset();
            layout.getPaint().getTextPath(string, start, end, x + layout.getLineLeft(line),
                    y + layout.getLineBaseline(line), linePath);
            path.addPath(linePath);
        }
        return path;
    }
}
