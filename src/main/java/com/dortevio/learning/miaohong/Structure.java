package com.dortevio.learning.miaohong;

/**
 * 汉字线段数（结构）数据，由 JniMiaoHongHanzi.native_getStructureByAddr 读出
 */
public class Structure {
}
