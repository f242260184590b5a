/*
 * Linear interpolation along a segment: getX and getY map a rate to a position. For example, rate
 * 0.25 from (0,0) to (8,4) gives (2,1).
 */
package com.dortevio.AnimView;

public class LineObtainPoint
	implements
		IObtainPoint
{

	
	protected float startX,startY,endX,endY;
	
	
	public LineObtainPoint(float startX,float startY,float endX,float endY)
	{
		this.startX = startX;
		this.startY = startY;
		this.endX = endX;
		this.endY = endY;
	}
	
	
	/**
	 * Reads the first four values as start x, start y, end x, end y.
	 */
	public LineObtainPoint(float[] pts)
	{
		startX = pts[0];
		startY = pts[1];
		endX = pts[2];
		endY = pts[3];
	}

	
	@Override
	public float getX( float rate )
	{
		return startX+(endX-startX)*rate;
	}

	
	@Override
	public float getY( float rate )
	{
		return startY+(endY-startY)*rate;
	}

	
}
