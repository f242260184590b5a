package com.dortevio.dragview;

/**
 * The launcher work space whose screens the indicators follow. It tells its indicator the screen
 * it shows through Indicator.setLevel.
 */
public class WorkSpace
{
	public interface Indicator
	{
		/**
		 * level is the zero-based index of the screen now shown.
		 */
		void setLevel(int level);
	}
}
