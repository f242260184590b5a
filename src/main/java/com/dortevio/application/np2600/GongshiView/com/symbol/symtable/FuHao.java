/*
 * Shows one symbol looked up in SymTable by key. The factories resolve the key, size the box from
 * that symbol and the handle's scale, and store the key. paint looks the key up again to draw the
 * glyph horizontally centred.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symtable;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;
import com.dortevio.application.np2600.GongshiView.font.InputFont;

/**
 * 显示符号表中一个符号的盒子。
 * 
 */
public class FuHao extends SymbolBox {
	private Paint mPaint = null;
	private String key;

	public FuHao(Handle handle, String symbol) {
		super(handle);
		mPaint = new Paint();
		mPaint.setTextSize((InputFont.getSymbolFontSize(handle)));
		int scale = handle.getScale();
		if (symbol == null)
			symbol = "";
		// Only scale 2 sizes from the measured text, adding 4 to width and height, so an empty
		// symbol is 4 wide. Scale 3 and any other scale use fixed sizes.
		if (scale == 2) {
			setSize(mPaint.measureText(symbol) + 4, mPaint.getTextSize() + 4);
			setminiSize(mPaint.measureText(symbol) + 1, mPaint.getTextSize());
		} else if (scale == 3) {
			setSize(24, 32);
			setminiSize(24, 32);
		} else {
			setSize(12, 14);
			setminiSize(12, 14);
		}
		setFont(InputFont.getSymbolFontSize(handle));
		addBox();
		resize();
	}

	public static FuHao createFuHao(Handle handle, String key) {
		String symbol = SymTable.getValue(key);
		FuHao fuHao = new FuHao(handle, symbol);
		fuHao.setKey(key);
		return fuHao;
	}

	public static FuHao createFuHao(Handle handle, String key, String mathtag) {
		String symbol = SymTable.getValue(key);
		FuHao fuHao = new FuHao(handle, symbol);
		fuHao.setKey(key);
		fuHao.setMathTag(mathtag);
		return fuHao;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void paint(Canvas g) {
		super.paint(g);
		// key must be set first, as the factories do, because Hashtable rejects a null key. A key
		// missing from the table leaves only what super.paint drew.
		String symbol = SymTable.getValue(key);
		if (symbol == null)
			return;
		mPaint.setAntiAlias(true);
		double textWidth = mPaint.measureText(symbol);
		double textSize = mPaint.getTextSize();
		float dx = 0;
		Rect rect = new Rect();
		mPaint.getTextBounds(symbol, 0, symbol.length(), rect);
		// Centres the glyph bounds when they are narrower than the box: width 24 and bounds 14
		// give dx 5. The baseline sits at y plus the text size minus 4.
		if (rect.width() < width) {
			dx = (width - rect.width()) / 2.0F;
		}
		float yOffset = (height - rect.height()) / 2.0F;
		if(handle.getScale() == 3){
			g.drawText(symbol, x + dx, (float) (y + textSize - 4), mPaint);
		}else{
			g.drawText(symbol, x + dx, (float) (y + textSize - 4), mPaint);
		}
	}

}
