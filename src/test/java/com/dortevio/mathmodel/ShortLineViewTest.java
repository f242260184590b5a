/*
 * Builds type-9 map files of named points joined by weighted roads, opens each, and checks the
 * shortest-route button. The checks cover the formula drawn under the map, the role animation, a
 * repaint when the file has no role picture, and that a dead-end branch is left out of the sum.
 * fourPointMap builds the shared four-point file, formula reads text draw calls through
 * ShadowCanvas, and screen copies the window's pixels with PixelCopy.
 */
package com.dortevio.mathmodel;

import static com.dortevio.mathmodel.ModelFile.concat;
import static com.dortevio.mathmodel.ModelFile.fields;
import static com.dortevio.mathmodel.ModelFile.gbk;
import static com.dortevio.mathmodel.ModelFile.sized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.Window;

import com.dortevio.mathmodel.shortline.ShortLineView;
import com.dortevio.res.Res;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowCanvas;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-mdpi")
public class ShortLineViewTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A point: name id, position, x, y, no picture. */
    private static byte[] point(int nameId, int x, int y) {
        // Each point record is 24 bytes: two 2-byte fields, the 4-byte x and y, then six 2-byte
        // zeros.
        return fields(nameId, 2, 0, 2, x, 4, y, 4, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2, 0, 2);
    }

    /** The calculation drawn under the map, or null. */
    private static String formula(View map) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));
        map.draw(canvas);
        ShadowCanvas shadow = shadowOf(canvas);
        for (int i = 0; i < shadow.getTextHistoryCount(); i++) {
            String text = shadow.getDrawnTextEvent(i).text;
            // The first drawn text with this prefix is returned; null means no formula was drawn
            // in this pass.
            if (text.startsWith("计算公式：")) {
                return text;
            }
        }
        return null;
    }

    /**
     * Opens a map of four points with role picture 1 (two frames of 20 x 20, taken from imgs);
     * the way runs from point 0 to point 3.
     */
    private ShortLineView fourPointMap(String name, byte[][] imgs) throws Exception {
        byte[] command = sized(concat(fields(1, 2, 0, 2, 0, 2, 0, 2, 1, 2, 20, 2, 20, 2, 0, 2, 2, 2, 1, 2),
                fields(1, 2, 0, 2, 3, 2), fields(4, 2),
                point(1, 50, 50), point(2, 150, 50), point(3, 50, 150), point(4, 150, 150)));
        // roads: 0-1 3, 1-3 4, 0-2 2, 2-3 6, 0-3 10
        byte[] roads = concat(fields(0, 4, 5, 2), fields(3, 4, 0, 2, 1, 2), fields(4, 4, 1, 2, 3, 2),
                fields(2, 4, 0, 2, 2, 2), fields(6, 4, 2, 2, 3, 2), fields(10, 4, 0, 2, 3, 2));
        byte[][] names = ModelFile.table(gbk("甲"), gbk("乙"), gbk("丙"), gbk("丁"));
        // Section order: command, roads, the name index and library, the picture index and
        // library, then an empty table.
        File path = ModelFile.write(tmp.getRoot(), name, ModelFile.file(9, command, roads,
                names[0], names[1], imgs[0], imgs[1], fields(0, 4), new byte[0], new byte[0]));
        return (ShortLineView) ModelScreen.open(path).getChildAt(0);
    }

    @Test
    public void theShortestRouteButtonWalksItAndShowsItsSum() throws Exception {
        ShortLineView map = fourPointMap("shortline.lib", ModelFile.table(ModelFile.png(40, 20, 0xff6600)));

        assertEquals(View.VISIBLE, map.findViewById(Res.id.line3).getVisibility());
        assertEquals(null, formula(map));

        map.findViewById(Res.id.lineshort).performClick();
        // From point 0 to 3, 0-1-3 sums to 3 + 4 = 7, 0-2-3 to 2 + 6 = 8 and the direct road to
        // 10, so the formula must list the legs 3 and 4.
        assertEquals("计算公式：3 + 4 = 7", formula(map));
        // The role is taken as the map's last child, and the click must have set an animation on
        // it.
        View role = map.getChildAt(map.getChildCount() - 1);
        assertNotNull(role.getAnimation());
    }

    /**
     * Native graphics mode is needed so the PixelCopy below yields real pixels that getPixel can
     * check.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickingARouteWithoutARolePictureRedrawsTheMap() throws Exception {
        // the file has no role picture
        ShortLineView map = fourPointMap("norole.lib", ModelFile.table());
        // The map's position in the window turns map coordinates into coordinates in the
        // window-sized screenshot.
        int[] at = new int[2];
        map.getLocationInWindow(at);
        // A first copy captures the map as drawn before the route is picked.
        screen(map);

        // the screen shows the blue first leg of the shortest route's number line (180 to 383 at y 390)
        map.findViewById(Res.id.lineshort).performClick();
        Bitmap shown = screen(map);
        assertEquals(Color.BLUE, shown.getPixel(at[0] + 200, at[1] + 390));
    }

    /** What the window shows, as PixelCopy takes it from the drawn frame. */
    private static Bitmap screen(View view) {
        Window window = ((Activity) view.getContext()).getWindow();
        Bitmap shot = Bitmap.createBitmap(window.getDecorView().getWidth(), window.getDecorView().getHeight(),
                Bitmap.Config.ARGB_8888);
        // The result code is ignored; idling the main looper afterwards lets the posted copy
        // finish before the bitmap is returned.
        PixelCopy.request(window, shot, result -> { }, new Handler(Looper.getMainLooper()));
        ModelScreen.idle();
        return shot;
    }

    @Test
    public void aDeadEndOnTheWayDoesNotCountInTheShortestRoute() throws Exception {
        byte[] command = sized(concat(fields(1, 2, 0, 2, 0, 2, 0, 2, 1, 2, 20, 2, 20, 2, 0, 2, 2, 2, 1, 2),
                fields(1, 2, 0, 2, 3, 2), fields(5, 2),
                point(1, 50, 50), point(2, 150, 50), point(3, 50, 150), point(4, 150, 150), point(5, 250, 50)));
        // roads: 0-1 3, 1-4 5 (a dead end), 1-3 4, 0-3 9
        byte[] roads = concat(fields(0, 4, 4, 2), fields(3, 4, 0, 2, 1, 2), fields(5, 4, 1, 2, 4, 2),
                fields(4, 4, 1, 2, 3, 2), fields(9, 4, 0, 2, 3, 2));
        byte[][] names = ModelFile.table(gbk("甲"), gbk("乙"), gbk("丙"), gbk("丁"), gbk("戊"));
        byte[][] imgs = ModelFile.table(ModelFile.png(40, 20, 0xff6600));
        File path = ModelFile.write(tmp.getRoot(), "deadend.lib", ModelFile.file(9, command, roads,
                names[0], names[1], imgs[0], imgs[1], fields(0, 4), new byte[0], new byte[0]));
        ShortLineView map = (ShortLineView) ModelScreen.open(path).getChildAt(0);

        map.findViewById(Res.id.lineshort).performClick();
        // Against 0-1-3 = 7 and the direct road of 9, the 5-long road to point 4 leads nowhere
        // further, so it must not join the sum.
        assertEquals("计算公式：3 + 4 = 7", formula(map));
    }
}
