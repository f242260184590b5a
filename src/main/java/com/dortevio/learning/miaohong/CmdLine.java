/*
 * Line drawing command that adds two end points, a thickness and a line type to the base command's
 * time and color; scale stretches only the end points.
 */
package com.dortevio.learning.miaohong;

/**
 * 线
 */
public class CmdLine extends Cmd {
	protected short startX;
	protected short startY;
	protected short endX;
	protected short endY;
	//线的粗细
	protected byte thickness;
	//线的类型
	protected byte type;

	@Override
	public void scale(float sX, float sY) {
		super.scale(sX, sY);
		// Compound assignment multiplies as float, then narrows back to short by truncating toward
		// zero: startX 100 with sX 1.5 gives 150, and 3 with 0.5 gives 1.
		this.startX *= sX;
		this.startY *= sY;
		this.endX *= sX;
		this.endY *= sY;
	}

	public short getStartX() {
		return startX;
	}

	public short getStartY() {
		return startY;
	}

	public short getEndX() {
		return endX;
	}

	public short getEndY() {
		return endY;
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

	@Override
	public String toString() {
		return "CmdLine [startX=" + startX + ", startY=" + startY + ", endX=" + endX + ", endY=" + endY
				+ ", thickness=" + thickness + ", type=" + type + ", time=" + time + ", color=" + color + "]";
	}
}
