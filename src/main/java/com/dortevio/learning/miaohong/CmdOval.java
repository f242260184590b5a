package com.dortevio.learning.miaohong;

/**
 * 椭圆
 */
public class CmdOval extends CmdRect{
	
}
