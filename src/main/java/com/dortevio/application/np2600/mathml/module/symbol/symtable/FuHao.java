/*
 * Draws one math symbol as a box whose text comes from SymTable by key. The constructor sizes the
 * box from that text, and paint looks the key up again on every draw. The factories build the box
 * from the looked-up string and only then store the key, so sizing and drawing use the same table
 * entry.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symtable;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.graphics.CommonRect;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class FuHao extends SymbolBox {
    private CommonPaint mPaint = null;
    private String key;

    public FuHao(HandleMathML handle, String mSymbolStr) {
        super(handle);
        mPaint = new CommonPaint();
        mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
        // Width is the measured text width plus 4 and height is the text size plus 4, so a 20-wide
        // symbol at text size 30 gives a 24 by 34 box.
        setSize(mPaint.measureText(mSymbolStr) + 4, mPaint.getTextSize() + 4);
        setminiSize(mPaint.measureText(mSymbolStr) + 4, mPaint.getTextSize() + 4);
        setFont(InputFont.getSymbolFontSize(handle));
        addBox();
        resize();
    }

    public static FuHao createFuHao(HandleMathML handle, String key) {
        String _str = SymTable.getValue(key);
        // An unknown key is measured as an empty string, so the box is only the 4-unit padding
        // wide.
        FuHao fuhao = new FuHao(handle, _str == null ? "" : _str);
        fuhao.setKey(key);
        return fuhao;
    }
    
    /**
     * 新建FuHao组件
     * @param key   	输入键盘的键值
     * @param mathtag	FuHao在解析树中的标签
     */
    public static FuHao createFuHao(HandleMathML handle, String key, String mathtag) {
        String _str = SymTable.getValue(key);
        FuHao fuhao = new FuHao(handle, _str == null ? "" : _str);
        fuhao.setKey(key);
        fuhao.setMathTag(mathtag);
        return fuhao;
    }


    public void setKey(String key) {
        this.key = key;
    }

    @Override
    public void paint(Canvas canvas) {
        super.paint(canvas);
        String _str = SymTable.getValue(key);
        // A key with no table entry leaves only what the superclass painted.
        if (_str == null) return;
        mPaint.setTextSize((float) mFontSize);
        mPaint.setAntiAlias(true);

        double x0 = mPaint.measureText(_str);
        double h0 = mPaint.getTextSize();

        CommonRect r = new CommonRect();
        mPaint.getTextBounds(_str, 0, _str.length(), r);

        float dx = 0;
        if (r.width() < width) {
            dx = (width - r.width()) / 2.0f;
        }

        float dy = (height - r.height()) / 2.0f;
        if (handle.getScale() == 3){
            // The text starts at x with its baseline at y plus the text size minus 4; at size 30
            // and y 10 that is 36.
            canvas.drawText(_str, x, (float) (y + h0 - 4), mPaint);
        }else{
            canvas.drawText(_str, x, (float) (y + h0 - 4), mPaint);
        }


    }
}
