/*
 * Stores a stroke as parallel x and y int arrays and draws it on an Android Canvas as line
 * segments. scale rewrites the stored points, while the draw overloads map points on the fly with
 * per-axis scales and offsets. Every overload funnels into one of the two static draw methods.
 */
package com.dortevio.learning.miaohong;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;

public class MHStroke {
    public int mPointX[] = null;
    public int mPointY[] = null;

    /**
     * The count comes from mPointX alone, so mPointY must be at least as long for getMHPoint and
     * draw.
     */
    public int getMHPointCount()
    {
        return mPointX == null ? 0 : mPointX.length;
    }

    public Point getMHPoint(int index)
    {
        return (index >= 0 && index < getMHPointCount()) ? new Point(mPointX[index], mPointY[index]) : null;
    }

    public void scale(float sX, float sY) {
        if(mPointX != null) {
            for(int i = 0, size = mPointX.length; i < size; i++) {
                // The compound assignment casts the float product back to int, which cuts toward
                // zero: 15 * 0.5 = 7.5 becomes 7.
                mPointX[i] *= sX;
            }
        }
        
        if(mPointY != null) {
            for(int i = 0, size = mPointY.length; i < size; i++) {
                mPointY[i] *= sY;
            }
        }
    }

    public void draw(Canvas canvas, Paint paint) {
        draw(this, canvas, paint);
    }
    
    public static void draw(MHStroke stroke, Canvas canvas, Paint paint) {
        paint.setStyle(Paint.Style.FILL);
        // Each segment joins an even-indexed point to the next; the loop runs while i < size - 2,
        // so with 6 points it draws 0 to 1 and 2 to 3.
        for (int i = 0, size = stroke.getMHPointCount(); i < size - 2; i = i + 2) {
            canvas.drawLine(stroke.mPointX[i], stroke.mPointY[i], stroke.mPointX[i + 1], stroke.mPointY[i + 1], paint);
        }
        // The paint is left in STROKE style afterwards, whatever style it had before.
        paint.setStyle(Paint.Style.STROKE);
    }
    
    public static void draw(MHStroke stroke, Canvas canvas, Paint paint, float s) {
        draw(stroke, canvas, paint, s, 0, 0);
    }
    
    /**
     * One factor scales both axes.
     */
    public static void draw(MHStroke stroke, Canvas canvas, Paint paint, float s, int offset_x, int offset_y) {
        draw(stroke, canvas, paint, s, s, offset_x, offset_y);
    }
    
    public static void draw(MHStroke stroke, Canvas canvas, Paint paint, float sx, float sy) {
        draw(stroke, canvas, paint, sx, sy, 0, 0);
    }
    
    public static void draw(MHStroke stroke, Canvas canvas, Paint paint, float sx, float sy, int offset_x, int offset_y) {
        paint.setStyle(Paint.Style.FILL);
        for (int i = 0, size = stroke.getMHPointCount(); i < size - 2; i = i + 2) {
            // Each coordinate is scaled first, then offset: x = 10 with sx = 2 and offset_x = 5
            // lands at 25.
            canvas.drawLine(stroke.mPointX[i] * sx + offset_x, stroke.mPointY[i] * sy + offset_y, offset_x + stroke.mPointX[i + 1] * sx, offset_y + stroke.mPointY[i + 1] * sy, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
    }
}
