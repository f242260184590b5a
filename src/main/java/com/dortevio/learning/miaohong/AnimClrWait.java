/*
 * Anim subtype adding no fields; toString prints inherited type, size, timeLen.
 */
package com.dortevio.learning.miaohong;

public class AnimClrWait extends Anim {
	@Override
	public String toString() {
		return "AnimClrWait [type=" + type + ", size=" + size + ", timeLen="
				+ timeLen + "]";
	}
		
}
