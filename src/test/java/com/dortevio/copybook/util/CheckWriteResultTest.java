/*
 * Builds a small 描红 library file in which "search" maps 十 to index 3 and getMHLetter(3) gives a
 * letter of two empty strokes. It then judges two writings against that letter: one stroke gives a
 * stroke-count error, and two strokes give no error. init must succeed on the file before
 * getResult is called.
 */
package com.dortevio.copybook.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dortevio.devicelib.DeviceLibrary;
import com.dortevio.learning.miaohong.MHLetter;
import com.dortevio.learning.miaohong.MHStroke;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** 十 (two strokes, in a 描红 library made here) written with one stroke, then with both. */
@RunWith(RobolectricTestRunner.class)
public class CheckWriteResultTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void judgesTheStrokesWritten() throws Exception {
		File file = tmp.newFile("汉字描红.hzmh");
		MHLetter shi = new MHLetter();
		shi.mMHStroke = new MHStroke[] {new MHStroke(), new MHStroke()};
		// The two MHStroke entries are what getMiaoHongStroke later reports as 2.
		DeviceLibrary.create(file.getPath()).put("search", 3, "十").put("getMHLetter", shi, 3);
		CheckWriteResult checker = new CheckWriteResult();
		assertTrue(checker.init(file.getPath()));

		// a stroke ends with (-1, 0), the writing with (-1, -1)
		CheckWriteResult.Result wrong = checker.getResult("十", "一\0", 100, 100,
				new short[] {10, 50, 50, 50, 90, 50, -1, -1});
		// The points (10,50) (50,50) (90,50) end with (-1,-1) and have no (-1,0) break, so only
		// one stroke is written against the two expected.
		assertEquals(CheckWriteResult.WRITEERROR_TYPE_STROKE_NUM, wrong.getErrorType());
		assertEquals(1, wrong.getWriteStroke());
		assertEquals(2, wrong.getMiaoHongStroke());

		// The first stroke runs from (10,50) to (90,50) and ends at (-1,0). The second runs from
		// (50,10) to (50,90) and ends at (-1,-1). That makes two strokes, matching the letter.
		CheckWriteResult.Result right = checker.getResult("十", "十\0", 100, 100,
				new short[] {10, 50, 90, 50, -1, 0, 50, 10, 50, 90, -1, -1});
		assertEquals(CheckWriteResult.WRITEERROR_TYPE_NO_ERROR, right.getErrorType());
		assertEquals(2, right.getWriteStroke());
		assertEquals("十", right.getHanziMiaoHong());
	}
}
