package com.dortevio.middleschoolsync.index;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** A sync index (paper.znz, in the stand-in reader's form) read into question JSON. */
@RunWith(RobolectricTestRunner.class)
public class PaperDataTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private String index() throws Exception {
		return new File(getClass().getResource("paper.znz").toURI()).getPath();
	}

	@Test
	public void paperOfTheIndexGivesItsQuestionsAsJson() throws Exception {
		String media = tmp.getRoot().getPath() + "/media/";

		PaperContent paper = PaperData.getPaperContent(media, 0, index());
		JSONObject json = new JSONObject(paper.writeToJsonString());

		assertEquals(7001, json.getInt("paperID"));
		assertEquals("数学", json.getString("subject"));
		assertEquals("初一", json.getString("grade"));
		JSONArray questions = json.getJSONObject("quiz").getJSONArray("questions");
		assertEquals(2, questions.length());

		JSONObject single = questions.getJSONObject(0);
		assertEquals("Q1", single.getString("ID"));
		assertEquals("B", single.getString("answer"));
		assertEquals("A．锐角三角形\tB．直角三角形\tC．钝角三角形", single.getString("options"));
		// the picture marker becomes an image saved from the index
		Matcher img = Pattern.compile("看图：<img src=\"([^\"]+)\"/>图中是什么三角形？")
				.matcher(single.getString("question"));
		assertTrue(single.getString("question"), img.matches());
		assertTrue(img.group(1).startsWith(media + "Q1-question-"));
		assertArrayEquals("直角三角形的图".getBytes("GB18030"), Files.readAllBytes(new File(img.group(1)).toPath()));

		JSONObject set = questions.getJSONObject(1);
		assertEquals("S1", set.getString("ID"));
		JSONArray children = set.getJSONArray("questions");
		assertEquals(2, children.length());
		assertEquals("(−4) × 3 = ____", children.getJSONObject(1).getString("question"));
		assertEquals("−12", children.getJSONObject(1).getString("answer"));
	}

	/** The test's index with some of its text replaced: pairs of what and by what. */
	private String index(String... replace) throws Exception {
		String text = new String(Files.readAllBytes(new File(index()).toPath()), "UTF-8");
		for (int i = 0; i < replace.length; i += 2) {
			text = text.replace(replace[i], replace[i + 1]);
		}
		File index = tmp.newFile("changed.znz");
		Files.write(index.toPath(), text.getBytes("UTF-8"));
		return index.getPath();
	}

	@Test(timeout = 60000)
	public void unclosedMarkupMissingMediaAndBackslashesInTheTextAreConverted() throws Exception {
		String index = index(
				// a <math>, a link and a formula marker that are never closed
				"三角形是直角三角形。\"", "三角形是直角三角形。<math>x\"",
				"\"3 + (−5) = ____\"", "\"3 + (−5) = ____<margin\"",
				"\"−12\"", "\"−1\\f\\u00192\"",
				// a movie whose record is missing, links whose content cannot be read
				"\"根据算式填空。\"", "\"根据算式填空。\\f\\u000399\\f\\u0003\"",
				"\"(−4) × 3 = ____\"",
				"\"(−4) × 3 = ____<margin type=\\\"6\\\" addr=\\\"5\\\"/><margin type=\\\"12\\\" addr=\\\"5\\\"/>\"",
				// a backslash followed by r, as in formula markup
				"\"−2\"", "\"x \\\\rightarrow y\"");

		PaperContent paper = PaperData.getPaperContent(tmp.getRoot().getPath() + "/media/", 0, index);
		JSONArray questions = new JSONObject(paper.writeToJsonString()).getJSONObject("quiz")
				.getJSONArray("questions");

		assertEquals("有一个角是直角的三角形是直角三角形。<math>x", questions.getJSONObject(0).getString("analyse"));
		JSONObject set = questions.getJSONObject(1);
		assertEquals("根据算式填空。", set.getString("question"));
		JSONArray children = set.getJSONArray("questions");
		assertEquals("3 + (−5) = ____<margin", children.getJSONObject(0).getString("question"));
		assertEquals("x \\rightarrow y", children.getJSONObject(0).getString("answer"));
		assertEquals("(−4) × 3 = ____", children.getJSONObject(1).getString("question"));
		assertEquals("−1\f\u00192", children.getJSONObject(1).getString("answer"));
	}

	@Test
	public void indexReadsItsHeadAndCover() throws Exception {
		MiddleSchoolSyncIndex index = new MiddleSchoolSyncIndex(index());
		assertTrue(index.isValid());
		assertEquals("数学", index.getSubject());
		assertEquals("数学辅导", index.getHead().getTutorshipFileName());
		index.recyle();

		assertArrayEquals("LOGO".getBytes("GB18030"), MiddleSchoolSyncIndex.getCoverData(index()));
	}

	@Test
	public void indexWithAnotherDataFlagIsNotRead() throws Exception {
		File other = tmp.newFile("other.znz");
		Files.write(other.toPath(), new String(Files.readAllBytes(new File(index()).toPath()), "UTF-8")
				.replace("\"dataFlag\": \"znz\"", "\"dataFlag\": \"zzz\"").getBytes("UTF-8"));

		MiddleSchoolSyncIndex index = new MiddleSchoolSyncIndex(other.getPath());
		assertTrue(index.isNativeObjAlive());
		assertFalse(index.isValid());
		index.recyle();
		assertNull(PaperData.getPaperContent(tmp.getRoot().getPath() + "/", 0, other.getPath()));
		assertNull(MiddleSchoolSyncIndex.getCoverData(other.getPath()));
	}

	/** A ".bin" tutorship file of version 2.1: child libraries at 2000, the coding 64 bytes into them. */
	@Implements(value = JniMiddleSchoolSyncTutorship.class, isInAndroidSdk = false)
	public static class ShadowTutorshipFile {
		@Implementation
		protected static long native_create(String path, int offset) {
			return 1;
		}

		@Implementation
		protected static TutorshipHead native_getTutorshipHeadByAddr(long obj, int addr) throws Exception {
			TutorshipHead head = new TutorshipHead();
			for (String[] field : new String[][] {{"dataFlag", ".bin"}, {"versionCode", "V2.1"}}) {
				Field f = TutorshipHead.class.getDeclaredField(field[0]);
				f.setAccessible(true);
				f.set(head, field[1].getBytes("GB18030"));
			}
			head.setAddrChildLibs(2000);
			return head;
		}

		@Implementation
		protected static TutorshipChildLibs native_getTutorshipChildLibsByAddr(long obj, int addr) {
			TutorshipChildLibs libs = new TutorshipChildLibs();
			libs.setAddrTeachingMaterialCoding(64);
			return addr == 2000 ? libs : null;
		}

		@Implementation
		protected static InternalCoding native_getInternalCodingByAddr(long obj, int addr) {
			return addr == 2064 ? new InternalCoding() : null;
		}
	}

	@Test
	@Config(shadows = ShadowTutorshipFile.class)
	public void tutorshipFileGivesItsTeachingMaterialCoding() throws Exception {
		MiddleSchoolSyncTutorship tutorship = new MiddleSchoolSyncTutorship(tmp.newFile("tutorship.dat").getPath());
		assertTrue(tutorship.isValid());
		assertNotNull(tutorship.getInternalCoding());
		tutorship.recyle();
	}
}
