/*
 * Plain record of one point where two strokes meet: the shared point's coordinates, the ids of the
 * two strokes and a type code, plus a separate coordinate pair for each stroke. Every field is set
 * and read through its own accessor with no checks, and toString prints all nine fields in
 * declaration order.
 */
package com.dortevio.learning.miaohong;

public class CrossPointItem {
	/**
	 * Coordinates are shorts, so each must fit in -32768 to 32767; an int cast in wraps, for
	 * example 40000 becomes -25536.
	 */
	protected short x;
	protected short y;

	/**
	 * Stroke ids are signed bytes, limited to -128 through 127.
	 */
	protected byte strokeAId;
	protected byte strokeBId;

	// 相交点的类型，0为顶点与顶点相交，1为顶点与非顶点相交,2为非顶点与非顶点相交
	protected byte type;

	protected short strokeAX;
	protected short strokeAY;
	protected short strokeBX;
	protected short strokeBY;

	public short getX() {
		return x;
	}

	public void setX(short x) {
		this.x = x;
	}

	public short getY() {
		return y;
	}

	public void setY(short y) {
		this.y = y;
	}

	public byte getStrokeAId() {
		return strokeAId;
	}

	public void setStrokeAId(byte strokeAId) {
		this.strokeAId = strokeAId;
	}

	public byte getStrokeBId() {
		return strokeBId;
	}

	public void setStrokeBId(byte strokeBId) {
		this.strokeBId = strokeBId;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public short getStrokeAX() {
		return strokeAX;
	}

	public void setStrokeAX(short strokeAX) {
		this.strokeAX = strokeAX;
	}

	public short getStrokeAY() {
		return strokeAY;
	}

	public void setStrokeAY(short strokeAY) {
		this.strokeAY = strokeAY;
	}

	public short getStrokeBX() {
		return strokeBX;
	}

	public void setStrokeBX(short strokeBX) {
		this.strokeBX = strokeBX;
	}

	public short getStrokeBY() {
		return strokeBY;
	}

	public void setStrokeBY(short strokeBY) {
		this.strokeBY = strokeBY;
	}

	@Override
	public String toString() {
		return "CrossPointItem [x=" + x + ", y=" + y + ", strokeAId="
				+ strokeAId + ", strokeBId=" + strokeBId + ", type=" + type
				+ ", strokeAX=" + strokeAX + ", strokeAY=" + strokeAY
				+ ", strokeBX=" + strokeBX + ", strokeBY=" + strokeBY + "]";
	}

}
