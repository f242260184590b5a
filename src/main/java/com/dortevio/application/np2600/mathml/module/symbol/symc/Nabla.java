/*
 * Renders a "▽" glyph followed by one standard-size operand box, vertically centered on the
 * symbol. setSpace splits the operand height evenly above and below the baseline.
 * getMathMLParseTemplet supplies one "mo" template keyed "#001#" for loading the operand from
 * MathML.
 */
package com.dortevio.application.np2600.mathml.module.symbol.symc;

import android.graphics.Canvas;

import com.dortevio.application.np2600.mathml.font.InputFont;
import com.dortevio.application.np2600.mathml.graphics.CommonPaint;
import com.dortevio.application.np2600.mathml.module.BoxBasic;
import com.dortevio.application.np2600.mathml.module.HandleMathML;
import com.dortevio.application.np2600.mathml.module.MathMLParseTemplet;
import com.dortevio.application.np2600.mathml.module.SymbolBox;

public class Nabla extends SymbolBox {
	BoxBasic operandBox = null;
	private CommonPaint mPaint = null;

	public Nabla(HandleMathML handle) {
		super(handle);
		// 50 by 20 at every scale except 1, where it is 10 by 10.
		float w = 50;
		float h = 20;
		int scale = handle.getScale();
		if (1 == scale) {
			w = 10;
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

		// The operand starts 2 units right of x plus a scale-dependent gap: x+22 at scale 2, x+25
		// at scale 3 and x+18 otherwise.
		float forward = x + 2;
		if (2 == handle.getScale()) {
			g.drawText("▽", x, y + 17 + (height - 15) / 2, mPaint);
			forward += 20;
			// Centered vertically, so symbol height 20 and operand height 10 put the box at y+5.
			operandBox.setLocation(forward, y
					+ (height - operandBox.getHeight()) / 2);
			operandBox.paint(g);
		} else if (3 == handle.getScale()) {
			g.drawText("▽", x, y + 17 + (height - 15) / 2, mPaint);
			forward += 23;
			operandBox.setLocation(forward, y
					+ (height - operandBox.getHeight()) / 2);
			operandBox.paint(g);

		} else {
			g.drawText("▽", x, y + (height - 12) / 2 + 14, mPaint);

			forward += 16;
			operandBox.setLocation(forward, y
					+ (height - operandBox.getHeight()) / 2);
			operandBox.paint(g);

		}
	}

	@Override
	public void setSpace() {
		// The horizontal space is 22 from scale 2 up and 12 at scale 1. Vertical space is zero at
		// every scale.
		if (handle.getScale() >= 2) {
			operandBox.setHspace(22);
		} else {
			operandBox.setHspace(12);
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
