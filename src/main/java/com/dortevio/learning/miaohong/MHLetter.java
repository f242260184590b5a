/*
 * Holds one letter's strokes, raw info bytes and HanziInfo. scale passes its factors to every
 * non-null stroke, and the accessors bound-check so callers get 0 or null rather than an
 * exception.
 */
package com.dortevio.learning.miaohong;

public class MHLetter {
    public MHStroke[]  mMHStroke   = null;
    public byte[]      mLetterInfo = null;
    public HanziInfo   mHanziInfo  = null;
    
    /**
     * Scaling changes the point arrays in place, so calling it twice multiplies the factors; 0.5
     * twice leaves a quarter.
     */
    public void scale(float sX, float sY) {
        if(mMHStroke != null) {
            for(MHStroke s : mMHStroke) {
                if(s != null) {
                    s.scale(sX, sY);
                }
            }
        }
    }
    
    public int getMHStrokeCount() {
        return mMHStroke == null ? 0 : mMHStroke.length;
    }
    
    /**
     * A null stroke array or an index outside 0..count-1 gives null.
     */
    public MHStroke getMHStroke(int index) {
        return (index >= 0 && index < getMHStrokeCount()) ? mMHStroke[index] : null;
    }
    
    public HanziInfo getHanziInfo() {
        return mHanziInfo;
    }
}
