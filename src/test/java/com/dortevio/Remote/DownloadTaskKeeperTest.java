/*
 * Drives DownloadTaskKeeper end to end against a local ResourceSiteServer, or a bare HttpServer,
 * that serves a seeded random file. Each test gets a fresh site folder, server and keeper from
 * setUp, starts a task, and then blocks on the Recorder's finished queue until the keeper calls
 * onFinish from its own thread. The Recorder's lists then show what was reported along the way.
 * The tests cover resuming a cancelled download from its partial file, a refused connection, an
 * existing target that is left alone, and a server that ignores the resume and sends the whole
 * body again.
 */
package com.dortevio.Remote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dortevio.onlineResource.server.ResourceSiteServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** DownloadTaskKeeper against the resource-site stand-in serving a file of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class DownloadTaskKeeperTest {

	/**
	 * Holds the site folder, the keeper's partial folder and the download targets; JUnit deletes
	 * it after each test.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private ResourceSiteServer server;
	/**
	 * The 102400 bytes the server hands out; the downloaded target is compared against it byte for
	 * byte.
	 */
	private byte[] content;
	private String url;
	private DownloadTaskKeeper keeper;
	private Recorder recorder;

	/** Records what the keeper reports; cuts the download at its first block when asked to. */
	private class Recorder implements DownloadCallBack {
		/**
		 * These are thread-safe because the keeper calls back on its download thread while the
		 * test thread reads them.
		 */
		final List<Long> progress = new CopyOnWriteArrayList<Long>();
		final List<Long> totals = new CopyOnWriteArrayList<Long>();
		/**
		 * Gets one entry per onFinish, so each awaitFinish consumes exactly one finished run.
		 */
		final LinkedBlockingQueue<Boolean> finished = new LinkedBlockingQueue<Boolean>();
		volatile boolean connected;
		/**
		 * Set by a test before it starts a task, then read and cleared on the download thread.
		 */
		volatile boolean cutAtFirstBlock;

		public void onPrepare(int taskID) {
		}

		public void onConnected(int taskID) {
			connected = true;
		}

		public void onLoadStart(int taskID, long totalBytes) {
			totals.add(totalBytes);
		}

		public void onLoading(int taskID, long loadedBytes) {
			progress.add(loadedBytes);
			if (cutAtFirstBlock) {
				// The flag is cleared before cancelling, so only the first run is cut and a
				// restarted task runs to its end.
				cutAtFirstBlock = false;
				keeper.cancelTask(taskID);
			}
		}

		public void onLoadStop(int taskID, boolean success) {
		}

		public void onFinish(int taskID, boolean success) {
			finished.add(success);
		}

		boolean awaitFinish() throws InterruptedException {
			// Waits at most 20 s, so a keeper that never calls onFinish fails the test instead of
			// hanging it; a null from poll means the wait timed out.
			Boolean success = finished.poll(20, TimeUnit.SECONDS);
			assertTrue("the task never finished", success != null);
			return success;
		}
	}

	@Before
	public void setUp() throws IOException {
		File data = tmp.newFolder("site");
		new File(data, "files").mkdirs();
		content = new byte[100 * 1024];
		// Seed 7 makes the content the same bytes on every run.
		new Random(7).nextBytes(content);
		write(new File(data, "files/lesson.dms"), content);
		// The listing pairs id 42 with lesson.dms, and the URL below asks for id 42.
		write(new File(data, "courseware.json"),
				"[{\"id\": \"42\", \"fileName\": \"lesson.dms\", \"title\": \"lesson\"}]".getBytes("UTF-8"));
		server = new ResourceSiteServer(data);
		// Port 0 lets the system pick a free port, which start returns for building the URL.
		int port = server.start(0);
		url = "http://127.0.0.1:" + port + "/download/courseware/42";

		keeper = new DownloadTaskKeeper(RuntimeEnvironment.getApplication(), "downloads.log");
		// Partial files go to their own folder, apart from the targets, and tests locate them
		// through tempFileName.
		keeper.setTempDir(tmp.newFolder("partial").getPath());
		recorder = new Recorder();
		keeper.setCallBack(recorder);
	}

	@After
	public void tearDown() {
		// Cancels first, so no task is still running when its server goes away.
		keeper.cancelAllTask();
		server.stop();
	}

	private static void write(File file, byte[] bytes) throws IOException {
		FileOutputStream out = new FileOutputStream(file);
		out.write(bytes);
		out.close();
	}

	@Test
	public void downloadCutMidwayResumesFromItsPartAndReportsProgress() throws Exception {
		// The courseware folder does not exist beforehand, so reading the finished target shows
		// that the folder was made for it.
		File target = new File(tmp.getRoot(), "courseware/lesson.dms");
		File partial = new File(keeper.tempFileName(target.getPath()));
		// IF_SUCCESS keeps the task after the cancelled run, so startTask(id) can restart it under
		// the same id.
		keeper.setTaskRemoveStrategy(DownloadTaskKeeper.RemoveStrategy.IF_SUCCESS);
		recorder.cutAtFirstBlock = true;

		int id = keeper.startTask(url, target.getPath());
		assertFalse(recorder.awaitFinish());
		assertFalse(target.exists());
		long kept = partial.length();
		// The cut run must leave a part strictly between 0 and 102400 bytes.
		assertTrue("part kept: " + kept, kept > 0 && kept < content.length);

		// Clearing the list leaves only the second run's reports, so the checks below see where
		// that run began.
		recorder.progress.clear();
		keeper.startTask(id);
		assertTrue(recorder.awaitFinish());

		assertArrayEquals(content, Files.readAllBytes(target.toPath()));
		assertFalse(partial.exists());
		// The last total is the whole file's 102400 bytes, not the 102400 minus kept that is still
		// to be fetched.
		assertEquals(Long.valueOf(content.length), recorder.totals.get(recorder.totals.size() - 1));
		// the second run goes on from the kept part and counts up to the whole file
		assertTrue(recorder.progress.get(0) > kept);
		// Each report must be strictly larger than the one before it.
		for (int i = 1; i < recorder.progress.size(); i++) {
			assertTrue(recorder.progress.get(i) > recorder.progress.get(i - 1));
		}
		assertEquals(Long.valueOf(content.length), recorder.progress.get(recorder.progress.size() - 1));
	}

	@Test
	public void badAddressFailsAndTheTaskIsRemoved() throws Exception {
		File target = new File(tmp.getRoot(), "missing.dms");
		// With the server stopped the connection is refused, so onConnected must never fire.
		server.stop();

		int id = keeper.startTask(url, target.getPath());

		assertFalse(recorder.awaitFinish());
		assertFalse(recorder.connected);
		waitUntilRemoved(id, new File(keeper.tempFileName(target.getPath())));
		assertFalse(target.exists());
	}

	@Test
	public void existingTargetIsNotDownloadedOver() throws Exception {
		// newFile makes the target exist before the task starts.
		File target = tmp.newFile("done.dms");
		write(target, "mine".getBytes("UTF-8"));

		keeper.startTask(url, target.getPath());

		// The task ends unsuccessfully without ever connecting, and the file keeps its four bytes.
		assertFalse(recorder.awaitFinish());
		assertFalse(recorder.connected);
		assertArrayEquals("mine".getBytes("UTF-8"), Files.readAllBytes(target.toPath()));
	}

	@Test
	public void aServerThatSendsTheWholeFileOnResumeStillGivesTheFile() throws Exception {
		// This server answers every request with status 200 and the full body, whatever range the
		// keeper asks for.
		HttpServer whole = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		whole.createContext("/", exchange -> {
			exchange.sendResponseHeaders(200, content.length);
			exchange.getResponseBody().write(content);
			exchange.close();
		});
		whole.start();
		try {
			File target = new File(tmp.getRoot(), "whole.dms");
			// Seeds a 1000-byte partial file, as if an earlier run had stopped there.
			write(new File(keeper.tempFileName(target.getPath())), Arrays.copyOf(content, 1000));

			keeper.startTask("http://127.0.0.1:" + whole.getAddress().getPort() + "/", target.getPath());

			assertTrue(recorder.awaitFinish());
			// A match means the keeper started over on the 200 reply; appending that body to the
			// part would give 1000 + 102400 bytes.
			assertArrayEquals(content, Files.readAllBytes(target.toPath()));
		} finally {
			whole.stop(0);
		}
	}

	/** The task leaves the keeper and its task log, and its partial file goes. */
	private void waitUntilRemoved(int id, File partial) throws InterruptedException {
		// Polls every 10 ms, up to 200 times (about 2 s), until three things hold: the task is
		// gone from the keeper, the list loaded from the task log is empty, and the partial file
		// is deleted. The asserts after the loop report which of the three never happened.
		for (int i = 0; i < 200 && (keeper.getTask(id) != null || !keeper.loadTaskDataList(0).isEmpty()
				|| partial.exists()); i++) {
			Thread.sleep(10);
		}
		assertNull(keeper.getTask(id));
		assertTrue(keeper.loadTaskDataList(0).isEmpty());
		assertFalse(partial.exists());
	}
}
