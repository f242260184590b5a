/*
 * Anim subtype adding no fields; toString prints inherited type, size, timeLen.
 */
package com.dortevio.learning.miaohong;

public class AnimWait extends Anim {

	@Override
	public String toString() {
		return "AnimWait [type=" + type + ", size=" + size + ", timeLen="
				+ timeLen + "]";
	}	
		
}
