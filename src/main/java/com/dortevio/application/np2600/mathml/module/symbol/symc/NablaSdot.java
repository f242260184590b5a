/*
 * Renders "▽" and a dot "·" followed by one standard-size operand box, vertically centered. paint
 * chooses glyph and operand offsets per scale. setSpace reports half the operand height above and
 * half below. getMathMLParseTemplet gives one "mo" template keyed "#001#" for loading the operand.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class NablaSdot extends SymbolBox {
	private BoxBasic operandBox;
	private CommonPaint mPaint = null;

	public NablaSdot(HandleMathML handle) {
		super(handle);
		// 46 by 20 at every scale except 1, where it is 22 by 10.
		float w = 46;
		float h = 20;
		int scale = handle.getScale();
		if (1 == scale) {
			w = 22;
			h = 10;
		}
		setSize(w, h);
		setminiSize(w, h);
		addBox();
		resize();
		mainChild = operandBox;
		mPaint = new CommonPaint();
	}

	@Override
	public void addBox() {
		operandBox = BoxBasic.createStandardBox(handle);
		operandBox.setID("#001#");
		operandBox.setParent(this);
		children.put(operandBox.getID(), operandBox);
	}

	@Override
	public void paint(Canvas g) {
		super.paint(g);
		mPaint.setTextSize(InputFont.getSymbolFontSize(handle));

		// The glyphs advance the x position in turn. At scales 2 and 3 the dot is 18 past x+1 and
		// the operand 7 further, at x+26. Otherwise the dot is at x+14 and the operand at x+21.
		float forward = x + 1;
		if (2 == handle.getScale()) {
			// Scale 2 and the default branch cast coordinates to int, so fractional positions are
			// truncated before drawing.
			g.drawText("▽", (int) forward,
					(int) y + 17 + (int) (height - 15) / 2, mPaint);
			forward += 18;
			g.drawText("·", (int) forward,
					(int) y + 16 + (int) (height - 15) / 2, mPaint);
			forward += 7;
			// The operand is centered on the symbol height, so height 20 and operand height 10
			// give y+5.
			operandBox.setLocation(forward, y
					+ (height - operandBox.getHeight()) / 2);
		} else if (3 == handle.getScale()) {
			g.drawText("▽", forward, y + 17 + (height - 15) / 2,
					mPaint);
			forward += 18;
			g.drawText("·", forward, y + 16 + (height - 15) / 2,
					mPaint);
			forward += 7;
			operandBox.setLocation(forward, y
					+ (height - operandBox.getHeight()) / 2);
			operandBox.paint(g);

		} else {
			g.drawText("▽", (int) forward, (int) y + 14 + (int) (height - 12) / 2,
					mPaint);

			forward += 13;
			g.drawText("·", (int) forward, (int) y + 13 + (int) (height - 12) / 2,
					mPaint);

			forward += 7;
			operandBox.setLocation(forward, y
					+ (height - operandBox.getHeight()) / 2);

		}
		operandBox.paint(g);
	}

	@Override
	public void setSpace() {
		// The horizontal space is 22 from scale 2 up and 17 at scale 1. Vertical space is zero.
		if (handle.getScale() >= 2) {
			operandBox.setHspace(22);
		} else {
			operandBox.setHspace(17);
		}
		operandBox.setVspace(0);
		// An operand height of 30 gives 15 above and 15 below.
		setOverh(operandBox.getHeight() / 2);
		setUnderh(operandBox.getHeight() / 2);
	}

	@Override
	public MathMLParseTemplet[] getMathMLParseTemplet() {
		MathMLParseTemplet mathmlparsetemplet = new MathMLParseTemplet(
				"#001#",
				new String[] {},
				(byte) -1,
				"mo",
				null,
				new String[] {});

		return new MathMLParseTemplet[] { mathmlparsetemplet };

	}

}
