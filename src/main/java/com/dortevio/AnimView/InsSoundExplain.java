/*
 * Plays an explanation sound, looked up by name, when the instruction is played. It reports zero
 * duration and draws nothing, and the sound data is fetched at play time rather than at
 * construction.
 */
package com.dortevio.AnimView;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.dortevio.learning.miaohong.HanziExplainSound;
import com.dortevio.learning.miaohong.LibFileName;
import com.dortevio.learning.miaohong.Util;

import java.util.ArrayList;
import java.util.Iterator;

public class InsSoundExplain extends InsSound {
	private ArrayList<HanziExplainSound> hanziExplainSound;
	private String name;

	public InsSoundExplain(ArrayList<HanziExplainSound> hanziExplainSound, String name, IPlaySound playSound) {
		super(playSound);
		this.hanziExplainSound = hanziExplainSound;
		this.name = name;
	}

	@Override
	protected int getTime() {
		return 0;
	}

	@Override
	protected void draw(Canvas canvas, Paint paint) {
	}

	@Override
	protected void playSound() {
		super.playSound();
		byte[] data = null;
		if (hanziExplainSound != null) {
			HanziExplainSound e;
			LibFileName fileName;
			if (hanziExplainSound != null) {
				// Sources are searched in list order, and the first non-null one that finds the
				// name supplies the data; the rest are skipped.
				for (Iterator<HanziExplainSound> i = hanziExplainSound.iterator(); i.hasNext();) {
					if ((e = i.next()) != null && (fileName = e.search(name)) != null) {
						data = e.getSoundByAddr(fileName.getAddrSound());
						break;
					}
				}
			}
			// If no source matches, or the sound data comes back null, nothing is played.
			if (data != null && playSound != null) {
				playSound.setDataSource(data);
				playSound.play();
			}
		}
	}

	@Override
	public String toString() {
		return "InsSoundExplain [name=" + name + "]";
	}

	protected static void log(int level, String msg) {
		Util.log(level, "InsSoundExplain", msg);
	}

	protected static void log(String msg) {
		log(0, msg);
	}
}
