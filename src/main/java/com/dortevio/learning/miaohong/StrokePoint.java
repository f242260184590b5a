package com.dortevio.learning.miaohong;

/**
 * 汉字开合点数据，由 JniMiaoHongHanzi.native_getStrokePointByAddr 读出
 */
public class StrokePoint {
}
