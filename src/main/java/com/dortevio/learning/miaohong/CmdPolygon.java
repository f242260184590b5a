/*
 * Polyline command with a point count, x and y arrays, a thickness, a line type and its own color
 * field. scale first runs the base Cmd.scale and then multiplies every coordinate in place. Unlike
 * CmdRect, this override leaves thickness unscaled.
 */
package com.dortevio.learning.miaohong;

import java.util.Arrays;

/**
 * 线（折线）
 */
public class CmdPolygon extends Cmd{
	//点个数
	private int count;
	//横坐标
	private short[] arrayX;
	//纵坐标
	private short[] arrayY;
	//粗细
	private byte thickness;
	//线的类型
	private byte type;
	//线的颜色
	private int color;
	
	@Override
	public void scale(float sX, float sY) {
		super.scale(sX, sY);
		if (arrayX != null) {
			for (int i = 0; i < arrayX.length; i++) {
				// Each float product is narrowed back to short with the fraction dropped: 100 *
				// 0.75f gives 75, and 7 * 0.5f gives 3.
				arrayX[i] *= sX;
			}
		}
		if (arrayY != null) {
			for (int i = 0; i < arrayY.length; i++) {
				arrayY[i] *= sY;
			}
		}
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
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

	public byte getThickness() {
		return thickness;
	}

	public void setThickness(byte thickness) {
		this.thickness = thickness;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}
	/**
	 * The private color field hides the inherited color that CmdRect reads. These overrides read
	 * and write the subclass field, which is also the one toString prints.
	 */
	@Override
	public int getColor() {
		return color;
	}

	@Override
	public void setColor(int color) {
		this.color = color;
	}
	@Override
	public String toString() {
		return "CmdPolygon [size=" + size + ", code=" + code + ", time="
				+ time + ", count=" + count + ", arrayX="
				+ Arrays.toString(arrayX) + ", arrayY="
				+ Arrays.toString(arrayY) + ", thickness=" + thickness
				+ ", type=" + type + ", color=" + color + "]";
	}	
}
