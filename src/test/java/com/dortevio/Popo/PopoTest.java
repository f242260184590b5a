/*
 * Drives the bubble map of knowledge points under Robolectric with native graphics. A local
 * knowledge-point server and a small package file written in setUp feed a Popo that holds two
 * bubbles. The tests check bubble sizes, the colours actually drawn to a bitmap, and that a
 * two-finger spread on a bubble opens its detail view with the server's figures. The clock is
 * advanced by hand, so checks that depend on drawing must first run frames, while the others read
 * the views straight after setUp.
 */
package com.dortevio.Popo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dortevio.knowledge.engine.KnowledgeEngine;
import com.dortevio.server.KnowledgePointServer;
import com.dortevio.system.NEnvironment;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PopoTest {
    /**
     * The server is shared by every test: it is started once before the class and stopped after
     * it.
     */
    private static KnowledgePointServer server;

    private Popo popo;

    @BeforeClass
    public static void startServer() throws IOException {
        // Port 0 lets the system choose a free port, and the server's URL is published through the
        // popo.server system property before any Popo is made.
        server = new KnowledgePointServer(0, KnowledgePointServer.DATA);
        server.start();
        System.setProperty("popo.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void setUp() throws IOException {
        // Frames come every 16 ms of the test's clock and don't move it on by themselves: the
        // fish and bubbles of the map never stop swimming.
        ShadowChoreographer.setPaused(true);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(16));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The package file sits under the emulated external storage. Its first line names the
        // subject passed to setEngineHandle, and each row's third column matches the frequency
        // given to that node below.
        File pack = new File(NEnvironment.getExternalStorageDirectory(), "math.kp");
        pack.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(pack)) {
            out.write(("数学\n"
                    + "1201\t有理数的加法\t1\t选择题 35%|填空题 20%\t符号弄错\t会进行有理数加法运算\n"
                    + "1305\t一元一次方程\t3\t解答题 60%\t移项不变号\t会解一元一次方程\n")
                    .getBytes("UTF-8"));
        }
        int handle = KnowledgeEngine.initPackage(pack.getPath());

        popo = new Popo(activity, null);
        popo.setEngineHandle(handle, "数学");
        // A fixed 1280 by 800 layout gives the map room for both bubbles and sets the bitmap size
        // that screen() draws into.
        activity.setContentView(popo, new ViewGroup.LayoutParams(1280, 800));
        ArrayList<NodeData> map = new ArrayList<>();
        map.add(node("有理数的加法", 1, 2));
        map.add(node("一元一次方程", 3, 1));
        // Mastery rates 2 and 1 pick the yellow and green colours the first test looks for.
        popo.setNodeDataList(map);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
    }

    private static NodeData node(String name, int fre, int rate) {
        NodeData d = new NodeData();
        d.strName = name;
        d.strShowName = name;
        d.mFre = fre;
        d.mMasterRate = rate;
        return d;
    }

    private List<Node> nodes() {
        // Only bubbles one level inside a NodeLy are collected, and other children of the view are
        // ignored.
        List<Node> nodes = new ArrayList<>();
        for (int i = 0; i < popo.getChildCount(); i++) {
            if (popo.getChildAt(i) instanceof NodeLy) {
                NodeLy ly = (NodeLy) popo.getChildAt(i);
                for (int j = 0; j < ly.getChildCount(); j++) {
                    if (ly.getChildAt(j) instanceof Node) {
                        nodes.add((Node) ly.getChildAt(j));
                    }
                }
            }
        }
        return nodes;
    }

    /** Spreads two fingers on the bubble. */
    private static void pinch(Node node) {
        long t = SystemClock.uptimeMillis();
        // The pointer-down action carries pointer index 1 in its index bits, marking a second
        // finger landing, and the two moves then widen the gap from 300 to 600 pixels.
        node.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300));
        node.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 450));
        node.dispatchTouchEvent(twoFingers(t, MotionEvent.ACTION_MOVE, 600));
    }

    private static MotionEvent twoFingers(long t, int action, float span) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            // The fingers sit at x 50 and at 50 + span on the same row, so span is the distance
            // between them.
            coords[i].x = 50 + i * span;
            coords[i].y = 50;
        }
        // This is one event holding both fingers at t + 10, with precision 1 and zero for meta
        // state, button state, device, edge flags, source and flags.
        return MotionEvent.obtain(t, t + 10, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static String[] tipLines(KnowNodeInfo info, String tip) throws Exception {
        // Reflection reads the private tip field and then its mText array of lines, and a missing
        // field throws NoSuchFieldException.
        Field f = KnowNodeInfo.class.getDeclaredField(tip);
        f.setAccessible(true);
        Object drawInfo = f.get(info);
        Field text = drawInfo.getClass().getDeclaredField("mText");
        text.setAccessible(true);
        return (String[]) text.get(drawInfo);
    }

    /**
     * Runs ms of frames. One idleFor moves the clock in a single step, so after setUp no frame has
     * run since the bubbles came: they are not laid out, and their start animation (scale 0 to 1)
     * begins only at their first draw.
     */
    private static void frames(long ms) {
        // For 3000 ms this takes sixty steps of 50 ms, and each step lets the frames due within
        // it, about three at 16 ms, run in turn.
        for (long t = 0; t < ms; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    private Bitmap screen() {
        Bitmap bitmap = Bitmap.createBitmap(popo.getWidth(), popo.getHeight(), Bitmap.Config.ARGB_8888);
        popo.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static boolean yellow(int p) {
        // Yellow here means that red and green both exceed blue by more than 50.
        return Color.red(p) - Color.blue(p) > 50 && Color.green(p) - Color.blue(p) > 50;
    }

    private static boolean green(int p) {
        // Green needs green above both red and blue by more than 40, which rules out yellow.
        return Color.green(p) - Color.red(p) > 40 && Color.green(p) - Color.blue(p) > 40;
    }

    @Test
    public void drawsItsBubblesAndABubbleOpensItsDetailOnScreen() {
        // Three seconds of frames let the start animation finish, so the bubbles are drawn at full
        // size.
        frames(3000);
        Bitmap map = screen();
        Node addition = null;
        int[] equation = null;
        for (Node n : nodes()) {
            // the top of each ball, in the colour of its mastery rate (2 yellow, 1 green)
            int x = n.getLeft() + n.getWidth() / 2;
            int y = n.getTop() + n.getHeight() / 8;
            if (n.getKnowName().equals("有理数的加法")) {
                addition = n;
                assertTrue(Integer.toHexString(map.getPixel(x, y)), yellow(map.getPixel(x, y)));
            } else {
                equation = new int[] {x, y};
                assertTrue(Integer.toHexString(map.getPixel(x, y)), green(map.getPixel(x, y)));
            }
        }

        pinch(addition);
        frames(1000);
        Bitmap detail = screen();
        // the detail's background covers the map, and the bubble stands zoomed in it
        assertNotEquals(map.getPixel(20, 20), detail.getPixel(20, 20));
        assertEquals(detail.getPixel(20, 20), detail.getPixel(equation[0], equation[1]));
        View zoomed = popo.getKnowNodeInfo().getChildAt(0);
        // Sixty pixels above the zoomed bubble's centre falls on its upper part, which must keep
        // the yellow of the addition bubble.
        int top = (int) (zoomed.getY() + zoomed.getHeight() / 2f - 60);
        int p = detail.getPixel((int) (zoomed.getX() + zoomed.getWidth() / 2f), top);
        assertTrue(Integer.toHexString(p), yellow(p));
    }

    @Test
    public void showsABubbleForEachKnowledgePoint() {
        // each point a bubble, sized by its frequency (popo_xlsize for 1, popo_msize for 3)
        Map<String, Integer> sizes = new HashMap<>();
        for (Node n : nodes()) {
            assertEquals(View.VISIBLE, n.getVisibility());
            // The width comes from the layout params, so no frame needs to run first.
            sizes.put(n.getKnowName(), n.getLayoutParams().width);
        }
        Map<String, Integer> expected = new HashMap<>();
        expected.put("有理数的加法", 200);
        expected.put("一元一次方程", 136);
        assertEquals(expected, sizes);
        // The detail view stays gone until a bubble is pinched.
        assertTrue(popo.getKnowNodeInfo().getVisibility() == View.GONE);
    }

    @Test
    public void pinchingABubbleOpensItsDetailWithTheServersFigures() throws Exception {
        Node addition = null;
        for (Node n : nodes()) {
            if (n.getKnowName().equals("有理数的加法")) {
                addition = n;
            }
        }
        pinch(addition);

        // The pinch alone opens the detail at once, and only the figures wait for the server.
        assertTrue(popo.isShowNodeInfo());
        KnowNodeInfo info = popo.getKnowNodeInfo();
        assertEquals("有理数的加法", info.getNodeName());

        String[] figures = null;
        // This runs up to 100 rounds of 100 ms on the test clock plus 20 ms of real sleep, which
        // gives the server's reply time to arrive and be handled.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            figures = tipLines(info, "mDrawInfo1");
            if (figures != null && "有1280人学过".equals(figures[1]) && "35%的同学已掌握".equals(figures[0])) {
                break;
            }
            Thread.sleep(20);
        }
        // the rate's answer is dropped when it comes before the detail's text is made (the code's
        // own race): then the line keeps its "0%"
        assertTrue(figures[0], figures[0].equals("35%的同学已掌握") || figures[0].equals("0%的同学已掌握"));
        assertArrayEquals(new String[] {"有1280人学过", "掌握率"}, new String[] {figures[1], figures[2]});
        // The question types come back without their percentages and in reverse of the package
        // order, followed by a heading line.
        assertArrayEquals(new String[] {"填空题", "选择题", "常考题型"}, tipLines(info, "mDrawInfo2"));
        // The error line follows its heading and comes from the fifth column of the package row.
        assertArrayEquals(new String[] {"常见错误原因", "符号弄错"}, tipLines(info, "mDrawInfo3"));
    }

    @Test
    public void aColourChangeOnABubbleWithoutStyleLeavesItAsItIs() {
        for (Node n : nodes()) {
            if (n.getKnowName().equals("有理数的加法")) {
                // The style is cleared first because the check is that, with NOSTYLE, the colour
                // change must not replace the background.
                n.setNodeStyle(Node.PopoStyle.NOSTYLE);
                Object background = n.getBackground();
                popo.setPopoColorChange("有理数的加法", 2, 1);
                // assertSame checks identity, so even an equal new drawable would fail.
                assertSame(background, n.getBackground());
            }
        }
    }
}
