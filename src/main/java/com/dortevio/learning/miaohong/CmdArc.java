/*
 * Arc drawing command that reuses the bounds, stroke and fill fields of CmdRect and adds a start
 * angle and a sweep angle. It inherits CmdRect.scale, so scaling changes the bounds and thickness
 * but leaves both angles untouched.
 */
package com.dortevio.learning.miaohong;

/**
 * 圆弧
 */
public class CmdArc extends CmdRect {
	
	//start angle of an arc
	private short startAngle; 
	//Sweep angle of an arc
	private short sweepAngle; 

	
	public short getStartAngle() {
		return startAngle;
	}

	public void setStartAngle(short startAngle) {
		this.startAngle = startAngle;
	}

	/**
	 * Angles are stored exactly as given, with no wrapping into a 0 to 360 range.
	 */
	public short getSweepAngle() {
		return sweepAngle;
	}

	public void setSweepAngle(short sweepAngle) {
		this.sweepAngle = sweepAngle;
	}
	
	@Override
	public String toString() {
		return "CmdArc [left=" + left + ", top=" + top + ", right=" + right
				+ ", bottom=" + bottom + ", thickness=" + thickness + ", type="
				+ type + ", color=" + color + ", fillColor=" + fillColor
				+ ", size=" + size + ", code=" + code + ", time=" + time
				+ ", startAngle=" + startAngle + ", sweepAngle=" + sweepAngle
				+ "]";
	}	
}
