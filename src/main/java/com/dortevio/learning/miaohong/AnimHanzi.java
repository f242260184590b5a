/*
 * Anim subtype adding no fields; toString prints inherited type, size, timeLen.
 */
package com.dortevio.learning.miaohong;

public class AnimHanzi extends Anim {	
	@Override
	public String toString() {
		return "AnimHanzi [type=" + type + ", size=" + size + ", timeLen="
				+ timeLen + "]";
	}
}
