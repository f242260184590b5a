package com.dortevio.mathmodel.clock;

/**
 * Plain holder for clock run settings; fields default to zero.
 */
class EditTimeSave {
	int runTime;     // 表盘走的总时间
	int timeGoStyle; // 时间流逝的方式
	int endTime;     // 走时的终止时间
	int startTime;   // 走时的起始时间
}
