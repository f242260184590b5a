/*
 * Replaces the spanned text with a box holding a smaller note string one line above the text, both
 * centred in a shared width. getSize measures text and note, sets the box width to the wider of
 * the two plus padding on both sides, and stores that width and both centring offsets in fields.
 * draw then relies on those fields, so it needs getSize to have run on the same span first. draw
 * paints an optional background and one underline style from the paint, then the note at reduced
 * size and the text at full size, restoring the paint state it changed.
 */
package com.dortevio.textpage.text.style;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class NoteSpan extends ReplacementSpan {
    private String mNote;
    private int    mPadding;
    
    private float mNoteRelativeSize;
    private float mNoteOffset;
    /**
     * Centring offsets and mWidth are written only by getSize and stay 0 until it runs.
     */
    private float mTextOffset;
    
    private int   mWidth;
    
    /**
     * Extra paint flag bits that select the underline style in draw, tested alongside
     * Paint.UNDERLINE_TEXT_FLAG.
     */
    static final int UNDERDOUBLELINE_TEXT_FLAG = 0x800;
    static final int UNDERWAVELINE_TEXT_FLAG = 0x1000;
    static final int UNDERPOINTERSLINE_TEXT_FLAG = 0x2000;
    
    /**
     * Note size as a fraction of the text size, e.g. 16px text gives a 12px note.
     */
    private final static float DEFAULT_NOTE_RS = 0.75f;
    private final static int DEFAULT_PADDING = 2;
    
    private final static Typeface DEFAULT_TYPEFACE = Typeface.DEFAULT;
    
    private Typeface mNoteTypeface = DEFAULT_TYPEFACE;

    public NoteSpan(String note) {
        this(note,DEFAULT_PADDING,DEFAULT_NOTE_RS);
    }
    
    public NoteSpan(String note, int padding) {
        this(note,padding,DEFAULT_NOTE_RS);
    }
    
    public NoteSpan(String note, int padding, float noteRelativeSize) {
        mNote = note;
        mPadding = padding;
        mNoteRelativeSize = noteRelativeSize;
        mNoteOffset = 0.0f;
        mTextOffset = 0.0f;
    }
    
    
    public void setNoteTypeface(Typeface noteTypeface) {
        mNoteTypeface = noteTypeface;
    }

    /**
     * Note: text color, bg color, line color in paint is based in current textcolors of span.
     */
    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end,
            float x, int top, int y, int bottom, Paint paint) {
        // Kept to pick the line style below and to restore the paint at the end, since the flags
        // are changed before the text is drawn.
        int oriFlags = paint.getFlags();
        
        //clear line flags for the text drawing
        int textFlags = oriFlags & ~UNDERDOUBLELINE_TEXT_FLAG & ~UNDERWAVELINE_TEXT_FLAG 
                & ~UNDERPOINTERSLINE_TEXT_FLAG 
                & ~Paint.UNDERLINE_TEXT_FLAG;
        
        // bgColor and underlineColor exist only on TextPaint, so a plain Paint gets no background
        // or line.
        if(paint instanceof TextPaint){
            TextPaint textPaint = (TextPaint)paint;
            int paddingS = mPadding;
            int paddingE = mPadding;
            
            int w = mWidth;
            int textColor = 0;
            Paint.Style paintStyle = null;
            /* Draw background */
            if (textPaint.bgColor != 0) {     
                textColor = textPaint.getColor();
                paintStyle = textPaint.getStyle();
                textPaint.setColor(textPaint.bgColor);
                textPaint.setStyle(Paint.Style.FILL);
                // The fill extends mPadding past the box on each side and stops one descent above
                // the line bottom.
                canvas.drawRect(x - paddingS, top, x + w +paddingE, bottom - textPaint.descent(), 
                    textPaint);
               
                textPaint.setStyle(paintStyle);
                textPaint.setColor(textColor);
            }
            /* Draw line */
            if (textPaint.underlineColor != 0) { 
                textColor = textPaint.getColor();
                paintStyle = textPaint.getStyle();
                boolean bAntiAlias = textPaint.isAntiAlias();
                textPaint.setStyle(Paint.Style.FILL);
                textPaint.setAntiAlias(true);
                // The line starts this far below the baseline, e.g. 18px text with no baseline
                // shift and baseline at 100 puts its top at 102.
                float thick = textPaint.getTextSize() * 0.11111111f;                
                textColor = textPaint.getColor();
                textPaint.setColor(textPaint.underlineColor);
                float lW = y + textPaint.baselineShift + thick;
                
                // Plain underline is checked first, so when several flags are set only the first
                // match in this order is drawn.
                if ((oriFlags & Paint.UNDERLINE_TEXT_FLAG) == Paint.UNDERLINE_TEXT_FLAG) {
                    canvas.drawRect(x - paddingS, lW, x + w+ paddingE, lW+textPaint.underlineThickness, textPaint);
                } else if ((oriFlags & UNDERPOINTERSLINE_TEXT_FLAG) == UNDERPOINTERSLINE_TEXT_FLAG) {
                    // A single radius 2 dot centred under the box, 4px above the line bottom,
                    // drawn in the underline colour just set on the same paint.
                    canvas.drawCircle(x + mWidth/2, bottom - 2*2, 2.0f, paint); 
                } else if ((oriFlags & UNDERWAVELINE_TEXT_FLAG) == UNDERWAVELINE_TEXT_FLAG) {
                    // wave line is not drawn
                } else if ((oriFlags & UNDERDOUBLELINE_TEXT_FLAG) == UNDERDOUBLELINE_TEXT_FLAG) {
                    canvas.drawRect(x - paddingS, lW, x + w + paddingE, lW+textPaint.underlineThickness, textPaint);
                    // Second bar one pixel below the first, with the same thickness.
                    canvas.drawRect(x - paddingS, lW+textPaint.underlineThickness+1, x + w + paddingE, lW+textPaint.underlineThickness*2+1, textPaint);
                }
                
                textPaint.setStyle(paintStyle);
                textPaint.setColor(textColor);
                textPaint.setAntiAlias(bAntiAlias);                
            }
                
            //end of inline draw
        }
        /* get some info which is used for drawing text or note */
        float prevDescent = paint.getFontSpacing();        
        // prevDescent above was read at the full text size, so the note baseline lands one full
        // line spacing above the text baseline.
        paint.setFlags(textFlags);
        float fontSize = paint.getTextSize();
        
        paint.setTextSize(fontSize * mNoteRelativeSize);
        
        Typeface oldTypeface = null;
        if (mNoteTypeface != null) {
            oldTypeface = paint.getTypeface();
            paint.setTypeface(mNoteTypeface);
        }
        
        // Fake bold is turned off for the note only and switched back on before the text is drawn.
        boolean bold = paint.isFakeBoldText();
        if (bold) {
            paint.setFakeBoldText(false);
        }
        /* draw note */
        canvas.drawText(mNote,x + mNoteOffset,y-prevDescent, paint);
        
        if (bold) {
            paint.setFakeBoldText(true);
        }
        if (oldTypeface != null) {
            paint.setTypeface(oldTypeface);
        }
        // Full size is restored before drawing the text so only the note is scaled.
        paint.setTextSize(fontSize);
        
        /* draw text */        
        canvas.drawText(text, start, end, x + mTextOffset, y, paint);
        
        // Restores the original flags, including the underline bits cleared for text drawing.
        paint.setFlags(oriFlags);     
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end,
            Paint.FontMetricsInt fm) {        
        // Per-character widths of the replaced text at the current paint size.
        float[] textg = new float[end-start];
        paint.getTextWidths(text, start, end, textg);
        float[] noteg = new float[mNote.length()];
        
        float textSize = paint.getTextSize();
        paint.setTextSize(textSize * mNoteRelativeSize);
        
        Typeface oldTypeface = null;
        if (mNoteTypeface != null) {
            oldTypeface = paint.getTypeface();
            paint.setTypeface(mNoteTypeface);
        }
        
        boolean bold = paint.isFakeBoldText();
        if (bold) {
            paint.setFakeBoldText(false);
        }
        
        // Unlike in draw, this spacing is taken at the reduced note size.
        float prevDescent = paint.getFontSpacing();
        
        paint.getTextWidths(mNote, 0, mNote.length(), noteg);
        
        if (bold) {
            paint.setFakeBoldText(true);
        }
        if (oldTypeface != null) {
            paint.setTypeface(oldTypeface);
        }
        paint.setTextSize(textSize);
        
        float tw = 0, nw = 0;
        for (float t : textg) {
            tw += t;
        }
        
        for (float n : noteg) {
            nw += n;
        }
        
        // E.g. text width 30, note width 40 and padding 2 give w=44, text offset 7 and note offset
        // 2.
        int w = (int)Math.ceil(Math.max(tw, nw) + mPadding * 2);

        mTextOffset = (w - tw) / 2.0f;
        mNoteOffset = (w - nw) / 2.0f;
        
        if (fm != null) {
            // Ascent covers full spacing plus note spacing, e.g. 20 + 15 gives -35, making room
            // for the note line; descent is 0.
            fm.ascent = -(int)(paint.getFontSpacing()+ prevDescent);
            fm.descent = 0;

            fm.top = fm.ascent;
            fm.bottom = 0;
        }
        // Kept for draw, which sizes the background and lines from it.
        mWidth = w;
        return w;
    }

}
