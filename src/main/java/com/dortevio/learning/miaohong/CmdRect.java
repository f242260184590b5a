/*
 * Rectangle command with two corner points, a stroke thickness and type, and a fill color, on top
 * of the fields inherited from Cmd; CmdArc and CmdOval extend it. scale runs the base scale first,
 * then multiplies left and right by sX and top and bottom by sY in place. The fields are protected
 * so that subclasses such as CmdArc can print them.
 */
package com.dortevio.learning.miaohong;

/**
 * 矩形
 */
public class CmdRect extends Cmd{
	
	//矩形左上角
	protected short left;
	protected short top;
	//矩形右下角
	protected short right;
	protected short bottom;
	//线的粗细
	protected byte thickness;
	//线的类型
	protected byte type;
	//中心填充颜色
	protected int fillColor;
	
	@Override
	public void scale(float sX, float sY) {
		super.scale(sX, sY);
		// Each product is narrowed back to short with the fraction dropped: left 10 at sX 1.5f
		// becomes 15, and right 25 becomes 37.
		this.left *= sX;
		this.top *= sY;
		this.right *= sX;
		this.bottom *= sY;
		// Thickness follows only the horizontal factor and narrows to a byte: 3 at sX 0.5f becomes
		// 1, and 1 at the same factor becomes 0.
		this.thickness *= sX;
	}
	public short getLeft() {
		return left;
	}

	public void setLeft(short left) {
		this.left = left;
	}

	public short getTop() {
		return top;
	}

	public void setTop(short top) {
		this.top = top;
	}

	public short getRight() {
		return right;
	}

	public void setRight(short right) {
		this.right = right;
	}

	public short getBottom() {
		return bottom;
	}

	public void setBottom(short bottom) {
		this.bottom = bottom;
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
	
	public int getFillColor() {
		return fillColor;
	}

	public void setFillColor(int fillColor) {
		this.fillColor = fillColor;
	}

	@Override
	public String toString() {
		return "CmdRect [size=" + size + ", code=" + code + ", time=" + time
				+ ", left=" + left + ", top=" + top + ", right=" + right
				+ ", bottom=" + bottom + ", thickness=" + thickness + ", type="
				+ type + ", color=" + color + ", fillColor=" + fillColor + "]";
	}
	
}
