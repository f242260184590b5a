/*
 * Draws a right floor bracket from a right-hand upright and a bottom bar, sized from the box's
 * height and chosen by the handle's scale; its MathML tag is the rfloor entity.
 */
package com.dortevio.application.np2600.GongshiView.com.symbol.bracket;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.application.np2600.GongshiView.com.Handle;

public class RightFloorBracket extends Bracket
{
	private Paint mPaint = null;

	public RightFloorBracket(Handle handle)
	{
		super(handle);
		this.setMathTag("<mo>&rfloor;</mo>");
		mPaint = new Paint();
	}

	/**
	 * In each branch the upright is drawn before the bar. At scale 2 the upright stops at height-2
	 * and the bar sits at height-3. At scale 3 both reach height-1, so with height 20 they meet at
	 * y+19. Any other scale moves the upright to x+4 and uses half-pixel offsets.
	 */
	public void paint(Canvas g)
	{
		super.paint(g);
		if (this.handle.getScale() == 2)
		{
			g.drawLine(this.x + 8, this.y + 1, this.x + 8, this.y + this.height - 2, this.mPaint);
			g.drawLine(this.x + 3, this.y + this.height - 3, this.x + 8, this.y + this.height - 3, this.mPaint);
		}
		else
		{
			if (this.handle.getScale() == 3)
			{
				g.drawLine(this.x + 8, this.y + 1, this.x + 8, this.y + this.height - 1, this.mPaint);
				g.drawLine(this.x + 3, this.y + this.height - 1, this.x + 8, this.y + this.height - 1, this.mPaint);
			}
			else
			{
				g.drawLine(this.x + 4, (float) (this.y + 0.5), this.x + 4, (float) (this.y + this.height - 0.5),
						this.mPaint);
				g.drawLine((float) (this.x + 1.5), (float) (this.y + this.height - 0.5), this.x + 4,
						(float) (this.y + this.height - 0.5), this.mPaint);
			}
		}
	}
}
