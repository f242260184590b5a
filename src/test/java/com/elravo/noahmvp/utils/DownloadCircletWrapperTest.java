/*
 * Drives DownloadCircletWrapper against a LiveServer that is started before each test and stopped
 * after it. A listener records how often the all-done callback fires and the last progress
 * percent, and the tests wait on those counters with Screens.waitUntil. One test compares the
 * fetched bytes with what the server returns, then checks that a second request for the same files
 * finishes without rewriting them. The other checks that a list given while paused is not fetched
 * until onResume.
 */
package com.elravo.noahmvp.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import com.dortevio.server.LiveServer;
import com.dortevio.testing.Screens;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** DownloadCircletWrapper: a list of files fetched into place, with one call when all are there. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCircletWrapperTest {

    private LiveServer server;
    private Application app;
    /**
     * Written by the listener and read by the waitUntil conditions; JUnit 4 builds a new test
     * instance for each test, so both start at 0 every time.
     */
    private final int[] done = new int[1];
    private final int[] progress = new int[1];

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        server = LiveServer.start(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private DownloadCircletWrapper wrapper() {
        DownloadCircletWrapper wrapper = new DownloadCircletWrapper(app, new DownCircleView(app, null));
        wrapper.setOnDownloadAllListener(new OnDownloadAllListener() {
            @Override
            public void onDownloadAll() {
                done[0]++;
            }

            @Override
            public void onDownloadProgress(int percent) {
                progress[0] = percent;
            }
        });
        return wrapper;
    }

    private List<DownParams> files(File dir) {
        List<DownParams> list = new ArrayList<>();
        // page1.png is listed twice, so the wrapper is given a duplicate entry with the same URL
        // and target path.
        for (String name : new String[]{"page1.png", "page2.png", "page1.png"}) {
            list.add(new DownParams(server.baseUrl() + "img/" + name, name, new File(dir, name).getAbsolutePath()));
        }
        return list;
    }

    private byte[] served(String name) throws Exception {
        try (InputStream in = new URL(server.baseUrl() + "img/" + name).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // read returns -1 at end of stream, which ends the loop; bytes are copied in chunks of
            // up to 4096.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    @Test
    public void fetchesEachFileOnceAndTellsWhenAllAreThereAndAgainWithoutFetchingWhenTheyAre() throws Exception {
        File dir = new File(app.getFilesDir(), "pages");
        wrapper().download(files(dir));
        Screens.waitUntil(() -> done[0] == 1, 5000);
        for (String name : Arrays.asList("page1.png", "page2.png")) {
            assertArrayEquals(served(name), Files.readAllBytes(new File(dir, name).toPath()));
        }

        // the files are complete and known: a second list is done without a download
        long before = new File(dir, "page2.png").lastModified();
        // Backdating by 60 s makes a rewrite visible: if the second download wrote page2.png
        // again, its modified time would no longer equal before - 60000.
        new File(dir, "page2.png").setLastModified(before - 60000);
        wrapper().download(files(dir));
        Screens.waitUntil(() -> done[0] == 2, 5000);
        assertEquals(before - 60000, new File(dir, "page2.png").lastModified());
    }

    @Test
    public void aListGivenWhilePausedWaitsForResumeAndCountsUpTo100() throws Exception {
        File dir = new File(app.getFilesDir(), "paused");
        DownloadCircletWrapper wrapper = wrapper();
        wrapper.onPause();
        wrapper.download(files(dir));
        // After a second of settling the file must still be missing, so nothing was fetched while
        // paused.
        Screens.settle(1000);
        assertFalse(new File(dir, "page1.png").exists());

        wrapper.onResume();
        Screens.waitUntil(() -> done[0] == 1, 5000);
        assertEquals(100, progress[0]);
    }
}
