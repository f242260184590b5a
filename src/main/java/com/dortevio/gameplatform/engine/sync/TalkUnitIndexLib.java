/*
 * Package-private holder of a unit count and a per-unit index array.
 */
package com.dortevio.gameplatform.engine.sync;

public class TalkUnitIndexLib {
	
	// Unit的数量
	int unitCount;
	
	// 每个Unit的索引
	int[] pUnitIndex;
}
