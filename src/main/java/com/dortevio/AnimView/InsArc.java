/*
 * Draws an elliptical arc from a CmdArc, either whole or partly swept for an elapsed time, with an
 * optional bitmap marking the moving end.
 */
package com.dortevio.AnimView;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.dortevio.learning.miaohong.CmdArc;

public class InsArc extends Ins {
	protected RectF r;
	protected CmdArc arc;
	protected Bitmap bmp;
	
	public InsArc(CmdArc arc, Bitmap bmp) {
		this.arc = arc;
		this.bmp = bmp;
		if(arc != null){
			// Only arcs with a positive time are marked retained.
			setRetain(arc.getTime() > 0);
			r = new RectF(arc.getLeft(), arc.getTop(), arc.getRight(), arc.getBottom());
			// sort swaps reversed edges, so the oval given to drawArc never has negative width or
			// height.
			r.sort();
		}
	}
	
	public InsArc(CmdArc arc) {
		this(arc, null);
	}
	
	@Override
	protected void draw(Canvas canvas, Paint paint) {
		if(arc != null){
			paint.setColor(arc.getColor());
			paint.setStrokeWidth(arc.getThickness());
			canvas.drawArc(r, arc.getStartAngle(), arc.getSweepAngle(), false, paint); // drawArc
		}
	}
	
	@Override
	protected int getTime() {
		return arc != null ? arc.getTime() : 0;
	}
	
	@Override
	public String toString() {
		return "ImplAnimArc [arc=" + arc + "]";
	}
	@Override
	protected void draw(Canvas canvas, Paint paint, long timeGone) {
		super.draw(canvas, paint, timeGone);
		if(arc != null){
			paint.setColor(arc.getColor());
			paint.setStrokeWidth(arc.getThickness());
			
			// Draws the share of the sweep that has elapsed. For example, time 1000, timeGone 250
			// and sweep 180 draw 45 degrees. A time of 0, or an elapsed time that has reached the
			// total, draws the full arc.
			if(getTime() > 0 && timeGone < getTime()){
				float rate = timeGone * 1f / getTime();
				float startAngle = arc.getStartAngle();
				float sweepAngle = rate * arc.getSweepAngle();
				
				canvas.drawArc(r, startAngle, sweepAngle, false, paint);
				if(bmp != null){
					// Finds the arc's current end on the ellipse: the center plus half the width
					// times the cosine and half the height times the sine of the end angle. The
					// bitmap's bottom-left corner is placed at that point.
					double d = Math.toRadians(startAngle + sweepAngle);
					float startX = (r.left + r.right) / 2f;
					float startY = (r.top + r.bottom) / 2f;

					float stopX = (float) (r.width() * Math.cos(d) / 2) + startX;
					float stopY = startY + (float) (r.height() * Math.sin(d) / 2);						
					
					canvas.drawBitmap(bmp, stopX, stopY - bmp.getHeight(), paint);
				}				
			}else{
				canvas.drawArc(r, arc.getStartAngle(), arc.getSweepAngle(), false, paint); // drawArc
			}			
		}
	}	
}
