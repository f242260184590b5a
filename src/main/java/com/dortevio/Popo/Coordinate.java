/*
 * Mutable pair of float x and y values set by the constructor.
 */
package com.dortevio.Popo;

public class Coordinate {
	public float mX;
	public float mY;
	
	public Coordinate(float x, float y)
	{
		mX = x;
		mY = y;
	}
}
