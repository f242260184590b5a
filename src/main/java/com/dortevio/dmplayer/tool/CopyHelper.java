package com.dortevio.dmplayer.tool;

import com.dortevio.dmplayer.engine.EleFrame;
import com.dortevio.dmplayer.engine.EleGroup;
import com.dortevio.dmplayer.engine.EleTrack;

import java.util.Arrays;

/**
 * Copies of the arrays that the engine hands out, so that an instruction helper keeps its own
 * after the engine's instruction is dropped. The elements are read-only and are shared.
 */
public class CopyHelper {

	public static EleGroup[] copyEleGroupArray(EleGroup[] src) {
		return src != null ? Arrays.copyOf(src, src.length) : null;
	}

	public static EleFrame[] copyEleFrameArray(EleFrame[] src) {
		return src != null ? Arrays.copyOf(src, src.length) : null;
	}

	public static EleTrack[] copyEleTrackArray(EleTrack[] src) {
		return src != null ? Arrays.copyOf(src, src.length) : null;
	}

	public static int[] copyIntBufferData(int[] src) {
		return src != null ? Arrays.copyOf(src, src.length) : null;
	}
}
