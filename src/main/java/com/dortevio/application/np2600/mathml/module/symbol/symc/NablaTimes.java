/*
 * Renders "▽" and "×" followed by one standard-size operand box, vertically centered. paint
 * advances an x position past each glyph before placing the operand. setSpace reserves horizontal
 * room and splits the operand height evenly above and below. getMathMLParseTemplet offers one "mo"
 * template keyed "#001#" for loading the operand from MathML.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class NablaTimes extends SymbolBox {
	private BoxBasic operandBox = null;
	private CommonPaint mPaint = null;

	public NablaTimes(HandleMathML handle) {
		super(handle);
		// 40 by 20 at every scale except 1, where it is 18 by 10.
		float w = 40;
		float h = 20;
		int scale = handle.getScale();
		if (1 == scale) {
			w = 18;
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

		// At scales 2 and 3 the operand lands at x+2+18+10 = x+30. At scale 1 it lands at x+2+10+5
		// = x+17.
		float forward = x + 2;
		if (2 == handle.getScale()) {
			g.drawText("▽", forward, y + 15 + (height - 15) / 2, mPaint);
			forward += 18;
			g.drawText("×", forward, y + 15 + (height - 15) / 2, mPaint);
			forward += 10;
			// Vertical centering puts an operand of height 10 inside a symbol of height 20 at y+5.
			operandBox.setLocation(forward,
					y + (height - operandBox.getHeight()) / 2);
		} else if (3 == handle.getScale()) {
			g.drawText("▽", forward, y + 15 + (height - 15) / 2, mPaint);
			forward += 18;
			g.drawText("×", forward, y + 15 + (height - 15) / 2, mPaint);
			forward += 10;
			operandBox.setLocation(forward,
					y + (height - operandBox.getHeight()) / 2);
		} else {
			g.drawText("▽", forward, y + 12 + (height - 12) / 2, mPaint);
			forward += 10;
			g.drawText("×", forward, y + 12 + (height - 12) / 2, mPaint);

			forward += 5;
			operandBox.setLocation(forward,
					y + (height - operandBox.getHeight()) / 2);
		}
		operandBox.paint(g);
	}

	@Override
	public void setSpace() {
		// These values equal the operand offsets used in paint: 30 from scale 2 up and 17 at scale
		// 1.
		if (handle.getScale() >= 2) {
			operandBox.setHspace(30);
		} else {
			operandBox.setHspace(17);
		}
		operandBox.setVspace(0);
		// An operand height of 24 gives 12 above and 12 below.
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
