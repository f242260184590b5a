/*
 * Read-only holder of one resource's detail, exposing its LibInfoLearningHanzi, which is null
 * until filled; toString nests it.
 */
package com.dortevio.gameplatform.engine.sync;

/**
 * 资源的详细信息：学汉字资源的生字和同步字区间
 */
public class DataInfo {
	private LibInfoLearningHanzi libInfoLearningHanzi;

	public LibInfoLearningHanzi getLibInfoLearningHanzi() {
		return libInfoLearningHanzi;
	}

	@Override
	public String toString() {
		return "DataInfo [libInfoLearningHanzi=" + libInfoLearningHanzi + "]";
	}
}
