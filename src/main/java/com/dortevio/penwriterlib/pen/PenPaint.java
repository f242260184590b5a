package com.dortevio.penwriterlib.pen;

import android.graphics.Color;
import android.graphics.Paint;

/**
 * The pen: colour, thickness, and the pen style and effect a stroke keeps. Strokes and text are
 * outlines, so the pen fills.
 */
public class PenPaint extends Paint {
    public static final int DEFAULT_PEN_STYLE = 1;
    public static final int DEFAULT_PEN_EFFECT = 0;
    public static final float DEFAULT_THICKNESS = 4f;

    private int mPenStyleId = DEFAULT_PEN_STYLE;
    private int mPenEffectId = DEFAULT_PEN_EFFECT;

    public PenPaint() {
        super(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        setStyle(Paint.Style.FILL);
        setColor(Color.BLACK);
        setStrokeWidth(DEFAULT_THICKNESS);
    }

    /**
     * Takes over another pen's colour, thickness, style and effect.
     */
    public void set(PenPaint pen) {
        super.set(pen);
        mPenStyleId = pen.mPenStyleId;
        mPenEffectId = pen.mPenEffectId;
    }

    public void setPenThickness(float thickness) {
        setStrokeWidth(thickness);
    }

    public void setPenStyle(int styleId) {
        mPenStyleId = styleId;
    }

    public int getPenStyleId() {
        return mPenStyleId;
    }

    public void setPenEffect(int effectId) {
        mPenEffectId = effectId;
    }

    public int getPenEffectId() {
        return mPenEffectId;
    }
}
