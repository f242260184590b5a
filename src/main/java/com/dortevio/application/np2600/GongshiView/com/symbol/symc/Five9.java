/*
 * Draws a triangle glyph and a dot, then one editable child box to their right, with glyph offsets
 * and spacing chosen by the handle's scale. The constructor sizes the symbol and creates the child
 * through addBox. Only after that does it make the child mainChild, because the field is still
 * null before addBox runs. paint sets the child's location on every call, and setSpace reports the
 * horizontal space the glyphs take up.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.symc;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Box;
import com.dortevio.application.np2600.GongshiView.com.Handle;
import com.dortevio.application.np2600.GongshiView.com.MathMLParseTemplet;
import com.dortevio.application.np2600.GongshiView.com.SymbolBox;
import com.dortevio.application.np2600.GongshiView.font.InputFont;

public class Five9 extends SymbolBox {
	private Box child;

	private Paint mPaint = null;

	public Five9(Handle handle) {
		super(handle);

		// The default size is 46 by 20, and scale 1 shrinks it to 22 by 10.
		float w = 46;
		float h = 20;
		if (handle.getScale() == 1) {
			w = 22.0f;
			h = 10.0f;
		}

		setSize(w, h);
		setminiSize(w, h);
		addBox();
		resize();
		mainChild = child;

		mPaint = new Paint();
	}

	@Override
	public void addBox() {
		child = Box.createStandardBox(handle);
		child.setID("#1#");
		child.setParent(this);
		children.put(child.getID(), child);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);

		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));
		// forward is the running x position. It starts one unit right of the symbol and advances
		// past each glyph, so at scale 2 the child starts at x + 1 + 18 + 7 = x + 26.
		float forward = this.x + 1;
		if (handle.getScale() == 2) {
			g.drawText("▽", (int) forward, 17 + (int) y
					+ (int) ((height - (float) 15) / 2), mPaint);
			forward += 18;
			g.drawText("·", (int) (forward), 16 + (int) y
					+ (int) ((height - (float) 15) / 2), mPaint);
			forward += 7;
			// This centres the child vertically: with height 20 and a child 10 high, the child's
			// top sits 5 below y.
			child.setLocation(forward, y + (height - child.getHeight()) / 2);
		} else if (handle.getScale() == 3) {
			g.drawText("▽", forward, 17 + y + ((height - (float) 15) / 2), mPaint);
			forward += 18;
			g.drawText("·", (forward), 16 + y + ((height - (float) 15) / 2), mPaint);
			forward += 7;
			child.setLocation(forward, y + (height - child.getHeight()) / 2);
			child.paint(g);
		} else {
			g.drawText("▽", (int) forward, 14 + (int) y
					+ (int) ((height - (float) 12) / 2), mPaint);
			forward += 13;
			g.drawText("·", (int) forward, 13 + (int) y
					+ (int) ((height - (float) 12) / 2), mPaint);
			forward += 7;
			child.setLocation(forward, y + (height - child.getHeight()) / 2);
		}

		child.paint(g);
	}

	@Override
	public void setSpace() {
		// Scale 2 reports 22 of horizontal space for the glyphs and other scales report 17.
		// Vertical space is zero because the child is centred on a single line.
		if (handle.getScale() == 2)
			child.setHspace(22f);
		else
			child.setHspace(17f);
		child.setVspace(0f);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		// The one template maps the child ID "#1#" to an mo element.
		return new MathMLParseTemplet[] { new MathMLParseTemplet("#1#", new String[0],
				(byte) -1, "mo", null, new String[0]) };
	}
}
