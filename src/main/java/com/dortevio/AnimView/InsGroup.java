/*
 * Groups child instructions so they are drawn together in the order they were added, skipping null
 * entries; the group itself reports a duration of zero.
 */
package com.dortevio.AnimView;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.learning.miaohong.Util;

import java.util.ArrayList;

/**
 * 动画组指令
 */
public class InsGroup extends Ins {
	private ArrayList<Ins> list;

	/**
	 * 添加一个动画
	 * 
	 * @param ia
	 *            动画
	 */
	public void addAnim(Ins ia) {
		// The list is created on the first add, so getList returns null until something has been
		// added.
		if (list == null) {
			list = new ArrayList<Ins>();
		}
		list.add(ia);
	}

	/**
	 * Returns null for null input; otherwise a new group holding the same child references, minus
	 * nulls, rather than copies of them.
	 */
	public static InsGroup instance(InsGroup g) {
		InsGroup ig = null;
		if (g != null) {
			ig = new InsGroup();
			ArrayList<Ins> l = g.getList();
			if (l != null) {
				for (Ins i : l) {
					if (i != null) {
						ig.addAnim(i);
					}
				}
			}
		}
		return ig;
	}

	/**
	 * @return the list
	 */
	public ArrayList<Ins> getList() {
		return list;
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
		if (list != null) {
			for (Ins a : list) {
				if (a != null) {
					a.draw(canvas, paint);
				}
			}
		}
	}

	@Override
	protected int getTime() {
		return 0;
	}

	@Override
	public String toString() {
		return "ImplAnimGroup [list=" + list + "]";
	}

	protected static void log(int level, String msg) {
		Util.log(level, "ImplAnimGroup", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}
}
