/*
 * Runs courseware searches against a ResourceSiteServer loaded with its default catalogue and
 * checks what SearchResultParser makes of the results. setUp starts the server before each test
 * and calls pointSettingsHere. tearDown stops the server and clears the onlineResource.search and
 * onlineResource.download system properties, so no test carries another's settings. The search
 * helper drives a SearchEngine and feeds the bytes handed to onSearchStop into a parser. It then
 * idles the main looper until onFinishSearch has reported.
 */
package com.dortevio.onlineResource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dortevio.onlineResource.server.ResourceSiteServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** A courseware search through the resource-site stand-in and its shipped catalogue. */
@RunWith(RobolectricTestRunner.class)
public class SearchEngineTest {

	private ResourceSiteServer server;

	@Before
	public void setUp() throws Exception {
		server = new ResourceSiteServer(new File(ResourceSiteServer.DEFAULT_DATA));
		// The expected download address below reads the port back through getPort, so the test
		// does not rely on any fixed port.
		server.start(0);
		server.pointSettingsHere();
	}

	@After
	public void tearDown() {
		server.stop();
		System.clearProperty("onlineResource.search");
		System.clearProperty("onlineResource.download");
	}

	/** Searches and parses what the engine hands over when the search stops. */
	private SearchResultParser search(SearchArg arg) throws InterruptedException {
		final SearchResultParser parser = new SearchResultParser();
		// A list lets the anonymous callback record into it, and its size also shows how many
		// times onFinishSearch came.
		final List<Boolean> finished = new ArrayList<Boolean>();
		SearchEngine engine = new SearchEngine();
		engine.setSearchCallBack(new SearchEngine.SearchCallBack() {
			public void onPrepareSearch() {
			}

			public void onSearchStart() {
			}

			public void onSearching() {
			}

			public void onSearchStop(byte[] data, int realLength) {
				parser.parse(data, realLength);
			}

			public void onFinishSearch(boolean finish) {
				finished.add(finish);
			}
		});
		engine.search(new ResourceSearchArgResolver().toSearchString(arg));
		// Waits at most 1000 rounds of 10 ms, about ten seconds, and idles the main looper each
		// round so callbacks posted to it run. The loop stops early once a finish flag has been
		// added.
		for (int i = 0; i < 1000 && finished.isEmpty(); i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		// Exactly one finish report is accepted, and it must say true, before the parser's content
		// is trusted.
		assertEquals(1, finished.size());
		assertTrue(finished.get(0));
		return parser;
	}

	@Test
	public void searchListsTheMatchingCoursewareWithDownloadAddresses() throws Exception {
		SearchArg arg = new SearchArg();
		arg.mGrade = "小三";
		arg.mSubject = "数学";
		arg.mFunction = "精品课件";
		arg.mProduct = "U8";

		SearchResultParser result = search(arg);

		// Grade, subject, function and product together must match two catalogue entries, listed
		// in this order.
		assertEquals(2, result.mTotalCount);
		assertEquals(2, result.mResourceDataList.size());
		assertEquals("g3-math-fractions.dms", result.getResourceFileName(0));
		assertEquals("g3-math-multiplication.dms", result.getResourceFileName(1));
		// The download address carries the port the server actually took, so it is built at run
		// time rather than written out.
		assertEquals("http://127.0.0.1:" + server.getPort() + "/download/courseware/1002",
				result.getResourceURL(1));
		// Index 2 is past the two results, and the parser answers null for it.
		assertNull(result.getResourceURL(2));
	}

	@Test
	public void searchWithoutMatchesListsNothing() throws Exception {
		SearchArg arg = new SearchArg();
		arg.mKeyWord = "无此课件";

		SearchResultParser result = search(arg);

		// With no match, the count is zero, the list stays null rather than empty, and a lookup by
		// index gives null.
		assertEquals(0, result.mTotalCount);
		assertNull(result.mResourceDataList);
		assertNull(result.getResourceFileName(0));
	}
}
