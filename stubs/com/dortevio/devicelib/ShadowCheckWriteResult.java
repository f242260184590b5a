// Stand-in for the device's "check_write_result" library (the handwriting checker): the engine
// opens the DeviceLibrary records of the hanzi stroke-data file (the 描红 library that
// CheckWriteResult.findHanziMiaoHongFile finds, records as JniMiaoHongHanzi reads them: "search"
// gives a hanzi's index, "getMHLetter" its strokes). A check counts the strokes written (runs of
// points, each ended by a pair with x -1) and compares them with the hanzi's strokes: the same
// number is right, another number a stroke-number error. Nothing else of the writing is judged.
package com.dortevio.devicelib;

import com.dortevio.copybook.util.CheckWriteResult;
import com.dortevio.learning.miaohong.MHLetter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(value = CheckWriteResult.class, isInAndroidSdk = false)
public class ShadowCheckWriteResult {

	@Implementation
	protected static long initCheckWriteEngine(String strNoahHzkaiti) {
		return DeviceLibrary.open(strNoahHzkaiti, 0);
	}

	@Implementation
	protected static long uninitCheckWriteEngine(long engine) {
		DeviceLibrary.close(engine);
		return 0;
	}

	/** @return null when the engine is not open or the library has no such hanzi */
	@Implementation
	protected static CheckWriteResult.Result CheckWriteEngine_GetResult(long engine,
			String desHannzi, CheckWriteResult.WriteInfo writeinfo) {
		DeviceLibrary lib = DeviceLibrary.of(engine);
		MHLetter hanzi = lib != null
				? lib.<MHLetter>get("getMHLetter", lib.getInt("search", -1, desHannzi)) : null;
		if (hanzi == null) {
			return null;
		}
		int written = 0;
		boolean inStroke = false;
		short[] points = (short[]) DeviceLibrary.getField(writeinfo, "samplePt");
		for (int i = 0; i + 1 < points.length; i += 2) {
			if (points[i] == -1) {
				inStroke = false;
			} else if (!inStroke) {
				inStroke = true;
				written++;
			}
		}
		String recognized = (String) DeviceLibrary.getField(writeinfo, "resultString");
		CheckWriteResult.Result result = new CheckWriteResult().new Result();
		DeviceLibrary.setField(result, "errorType", written == hanzi.getMHStrokeCount()
				? CheckWriteResult.WRITEERROR_TYPE_NO_ERROR : CheckWriteResult.WRITEERROR_TYPE_STROKE_NUM);
		DeviceLibrary.setField(result, "writeStroke", written);
		DeviceLibrary.setField(result, "miaoHongStroke", hanzi.getMHStrokeCount());
		DeviceLibrary.setField(result, "aMiaoHong", desHannzi);
		DeviceLibrary.setField(result, "aWrite", recognized != null ? recognized.replace("\0", "") : null);
		return result;
	}
}
