/*
 * Point-path animation holding a count and separate x and y coordinate arrays. scale multiplies
 * the arrays in place, so calling it twice compounds the factor, while count is left unchanged.
 */
package com.dortevio.learning.miaohong;

import java.util.Arrays;

public class AnimPoint extends Anim {
	
	private short count;
	private short[] arrayX;
	private short[] arrayY;

	public void scale(float sX, float sY) {
		if (arrayX != null) {
			for (int i = 0; i < arrayX.length; i++) {
				// The compound assignment multiplies as float and then narrows to short, dropping
				// the fraction: 15 * 1.5f = 22.5 becomes 22. Results beyond the short range wrap.
				arrayX[i] *= sX;
			}
		}
		if (arrayY != null) {
			for (int i = 0; i < arrayY.length; i++) {
				arrayY[i] *= sY;
			}
		}
	}

	public short getCount() {
		return count;
	}

	public void setCount(short count) {
		this.count = count;
	}

	public short[] getArrayX() {
		return arrayX;
	}

	public void setArrayX(short[] arrayX) {
		this.arrayX = arrayX;
	}

	public short[] getArrayY() {
		return arrayY;
	}

	public void setArrayY(short[] arrayY) {
		this.arrayY = arrayY;
	}

	@Override
	public String toString() {
		return "AnimPoint [type=" + type + ", size=" + size + ", timeLen="
				+ timeLen + ", count=" + count + ", arrayX="
				+ Arrays.toString(arrayX) + ", arrayY="
				+ Arrays.toString(arrayY) + "]";
	}
	
}
