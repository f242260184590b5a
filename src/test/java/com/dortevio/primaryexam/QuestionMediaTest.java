package com.dortevio.primaryexam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dortevio.primaryexam.net.DownLoadUtil;
import com.dortevio.primaryexam.widget.PicFillColorActorView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * A question's picture comes from a server (here the JDK's HttpServer on 127.0.0.1): PaperView
 * fetches it through DownLoadUtil and builds the question again once it is there. The question
 * then reads it from its file.
 */
@RunWith(RobolectricTestRunner.class)
public class QuestionMediaTest {
    private Application app;
    private HttpServer server;
    private final AtomicInteger hits = new AtomicInteger();
    private byte[] png;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        InputStream in = getClass().getResourceAsStream("pic.png");
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; ) {
            bytes.write(buf, 0, n);
        }
        png = bytes.toByteArray();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                hits.incrementAndGet();
                boolean found = exchange.getRequestURI().getPath().equals("/pic.png");
                exchange.sendResponseHeaders(found ? 200 : 404, found ? png.length : -1);
                OutputStream out = exchange.getResponseBody();
                if (found) {
                    out.write(png);
                }
                out.close();
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void pictureFillShowsItsDownloadedPicture() throws Exception {
        new File(DownLoadUtil.CACHEPATH, "0pic.png").delete();
        PaperContent.SingleQuestion q = new PaperContent.SingleQuestion();
        q.type = 65;
        q.question = "<img src=\"" + DownLoadUtil.CACHEPATH + "0pic.png\"/>";
        q.blank = "2,2,16,12\u000620,2,16,12";
        q.answer = "cat\u0005dog";
        q.score = "2";
        PaperDoInfo.SubDoInfo info = new PaperDoInfo.SubDoInfo();
        info.subID = 7;
        info.subType = 65;
        info.subData = q;
        info.userTrackName = "M7";
        info.urlMap.put("0pic.png", url("/pic.png"));

        PaperView view = new PaperView(app);
        view.setData(info);
        ViewGroup picture = (ViewGroup) blanks(view)[0].getParent();
        assertEquals("no picture yet", null, picture.getBackground());

        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            picture = (ViewGroup) blanks(view)[0].getParent();
            if (picture.getBackground() != null) {
                break;
            }
            Thread.sleep(20);
        }
        assertNotNull("picture shown after the download", picture.getBackground());
        assertEquals(40, picture.getLayoutParams().width);

        EditText[] blanks = blanks(view);
        blanks[0].setText("cat");
        blanks[1].setText("cow");
        view.saveUserTrack();
        assertEquals(50, view.checkUserScore());
    }

    /**
     * A colour-fill question shows its picture read from a file (BitmapFactory.decodeFile), here
     * under native graphics.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void colourFillShowsItsPictureReadFromAFile() throws Exception {
        File file = new File(app.getCacheDir(), "fill.png");
        Files.write(file.toPath(), png);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PicFillColorActorView fill = new PicFillColorActorView(activity, null, file.getPath(), 600);
        activity.setContentView(fill);
        shadowOf(Looper.getMainLooper()).idle();

        View picture = fill.getChildAt(0);
        assertEquals(40, picture.getWidth());
        assertEquals(30, picture.getHeight());
        Bitmap screen = Bitmap.createBitmap(fill.getWidth(), fill.getHeight(), Bitmap.Config.ARGB_8888);
        fill.draw(new Canvas(screen));
        // its corner away from the press mark (a red dot of 30 px at 0,0 before any touch)
        assertEquals(0xff42a5f5, screen.getPixel(picture.getLeft() + 38, picture.getTop() + 28));
    }

    private static EditText[] blanks(PaperView view) {
        View container = view.findViewById(R.id.exercise_paper_qustioncontainer);
        java.util.List<EditText> found = new java.util.ArrayList<EditText>();
        collect(container, found);
        return found.toArray(new EditText[0]);
    }

    private static void collect(View v, java.util.List<EditText> found) {
        if (v instanceof EditText) {
            found.add((EditText) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), found);
            }
        }
    }

    @Test
    public void downloadFinishesOnFailureAndKeepsOrRefreshesTheCache() {
        final AtomicInteger finished = new AtomicInteger();
        DownLoadUtil util = new DownLoadUtil();
        util.setOnDownFinishListener(new DownLoadUtil.OnFinishListener() {
            @Override
            public void downFinish() {
                finished.incrementAndGet();
            }
        });
        File missing = new File(DownLoadUtil.CACHEPATH, "missing.png");
        util.download(app, url("/missing.png"), "missing.png", DownLoadUtil.MODE_REFRESH);
        assertEquals(1, finished.get());
        assertFalse(missing.exists());

        File cached = new File(DownLoadUtil.CACHEPATH, "cached.png");
        cached.delete();
        util.download(app, url("/pic.png"), "cached.png", DownLoadUtil.MODE_KEEP_CACHED);
        assertEquals(png.length, cached.length());
        int before = hits.get();
        util.download(app, url("/pic.png"), "cached.png", DownLoadUtil.MODE_KEEP_CACHED);
        assertEquals("a cached file is kept", before, hits.get());
        util.download(null, url("/pic.png"), "cached.png", DownLoadUtil.MODE_REFRESH);
        assertEquals(before + 1, hits.get());
        assertTrue(cached.exists());
        assertEquals(4, finished.get());
    }
}
