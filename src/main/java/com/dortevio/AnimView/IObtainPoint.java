package com.dortevio.AnimView;

/**
 * The point reached on a path at a progress rate (0 = start, 1 = end).
 */
public interface IObtainPoint {
	float getX(float rate);

	float getY(float rate);
}
